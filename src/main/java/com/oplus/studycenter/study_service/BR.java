package com.oplus.studycenter.study_service;

/**
 * IDs of the data-binding variables of this module.
 */
public class BR {
    /**
     * _all (0) stands for every variable at once. The other IDs are the values setVariable
     * compares against.
     */
    public static final int _all = 0;
    public static final int dialog = 1;

    public static final int title = 2;

    public static final int viewModel = 3;
}
