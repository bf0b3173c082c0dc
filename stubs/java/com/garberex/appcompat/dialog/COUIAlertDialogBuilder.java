package com.garberex.appcompat.dialog;

import android.content.Context;
import androidx.appcompat.app.AlertDialog;

/**
 * Stand-in for the COUI UI kit's alert dialog builder: AppCompat's builder, plus the window
 * gravity the dialog is shown with.
 */
public class COUIAlertDialogBuilder extends AlertDialog.Builder {
    private Integer gravity;

    public COUIAlertDialogBuilder(Context context) {
        super(context);
    }

    public COUIAlertDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
    }

    public COUIAlertDialogBuilder setWindowGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    @Override
    public AlertDialog show() {
        AlertDialog dialog = super.show();
        if (gravity != null && dialog.getWindow() != null) dialog.getWindow().setGravity(gravity);
        return dialog;
    }
}
