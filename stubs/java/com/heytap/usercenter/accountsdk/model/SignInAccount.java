package com.heytap.usercenter.accountsdk.model;

/** Stand-in for the account SDK's signed-in account: whether one is signed in, its token and user. */
public class SignInAccount {
    public boolean isLogin;
    public String token;
    public UserInfo userInfo;

    /** The signed-in user: its id (ssoid), name, avatar and bound phone. */
    public static class UserInfo {
        public String ssoid;
        public String userName;
        public String avatarUrl;
        public String boundPhone;
    }

    @Override
    public String toString() {
        return "SignInAccount{isLogin=" + isLogin + ", ssoid=" + (userInfo == null ? null : userInfo.ssoid) + "}";
    }
}
