package com.garberex.appcompat.dialog;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * Stand-in for the COUI UI kit's "working" dialog builder: a dialog with a spinning progress and a
 * text, not cancelled by a touch outside.
 */
public class COUIRotatingDialogBuilder extends AlertDialog.Builder {
    public COUIRotatingDialogBuilder(Context context, CharSequence text) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setPadding(48, 48, 48, 48);
        content.addView(new ProgressBar(context));
        TextView message = new TextView(context);
        message.setText(text);
        content.addView(message);
        setView(content);
        setCancelable(false);
    }
}
