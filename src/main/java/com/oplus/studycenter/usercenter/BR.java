package com.oplus.studycenter.usercenter;

/**
 * IDs of the data-binding variables of this module (the same IDs as the other modules' BR).
 */
public class BR {
    public static final int _all = 0;

    public static final int dialog = 1;

    public static final int viewModel = 3;
}
