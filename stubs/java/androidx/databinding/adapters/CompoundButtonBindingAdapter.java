package androidx.databinding.adapters;

import android.widget.CompoundButton;

/** Stand-in for the AndroidX data binding runtime, which no registry here serves. */
public class CompoundButtonBindingAdapter {
    public static void setChecked(CompoundButton view, boolean checked) {
        if (view.isChecked() != checked) view.setChecked(checked);
    }
}
