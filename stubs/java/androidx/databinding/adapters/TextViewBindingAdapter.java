package androidx.databinding.adapters;

import android.text.Spanned;
import android.widget.TextView;

/** Stand-in for the AndroidX data binding runtime, which no registry here serves. */
public class TextViewBindingAdapter {
    /** Sets the text unless it already shows the same characters (keeps the cursor of an EditText). */
    public static void setText(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        if (text == old || (text == null && old.length() == 0)) return;
        if (text instanceof Spanned) {
            if (text.equals(old)) return;
        } else if (text != null && old != null && text.toString().contentEquals(old)) {
            return;
        }
        view.setText(text);
    }
}
