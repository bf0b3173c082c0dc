package com.garberex.appcompat.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

/**
 * Stand-in for the maker's COUI alert dialog builder (UI kit, not served): an AppCompat
 * AlertDialog builder that can also place the dialog's window (e.g. at the bottom). A context
 * without an AppCompat theme (a service's) gets one, as the kit's own dialogs bring theirs.
 */
public class COUIAlertDialogBuilder extends AlertDialog.Builder {
    private int windowGravity = -1;

    public COUIAlertDialogBuilder(Context context) {
        super(themed(context));
    }

    public COUIAlertDialogBuilder(Context context, int themeResId) {
        super(themed(context), themeResId);
    }

    private static Context themed(Context context) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, value, true)) return context;
        return new ContextThemeWrapper(context, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert);
    }

    public COUIAlertDialogBuilder setWindowGravity(int gravity) {
        windowGravity = gravity;
        return this;
    }

    /** The blurred background is the kit's art: the plain dialog dims instead. */
    public COUIAlertDialogBuilder setBlurBackgroundDrawable(boolean blur) {
        return this;
    }

    @Override
    public AlertDialog create() {
        AlertDialog dialog = super.create();
        Window window = dialog.getWindow();
        if (windowGravity != -1 && window != null) window.setGravity(windowGravity);
        return dialog;
    }
}
