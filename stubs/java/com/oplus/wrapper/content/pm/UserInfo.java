package com.oplus.wrapper.content.pm;

/** Stand-in for the device's wrapper of a user's info: its id. */
public class UserInfo {
    public final int id;

    public UserInfo(int id) {
        this.id = id;
    }
}
