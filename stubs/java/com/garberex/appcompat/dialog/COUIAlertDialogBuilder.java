package com.garberex.appcompat.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/** Stand-in for the maker's COUI alert dialog builder (not served): the AppCompat builder. */
public class COUIAlertDialogBuilder extends AlertDialog.Builder {
    public COUIAlertDialogBuilder(Context context) {
        super(context);
    }

    public COUIAlertDialogBuilder(Context context, int style) {
        super(context, style);
    }
}
