package com.garberex.appcompat.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/** Stand-in for the COUI UI kit's alert dialog builder: the AppCompat one. */
public class COUIAlertDialogBuilder extends AlertDialog.Builder {
    public COUIAlertDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
    }
}
