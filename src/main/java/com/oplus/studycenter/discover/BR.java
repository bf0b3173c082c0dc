package com.oplus.studycenter.discover;

/**
 * IDs of the data-binding variables of this module (the same IDs as the other modules' BR).
 */
public class BR {
    public static final int _all = 0;

    public static final int viewModel = 3;
}
