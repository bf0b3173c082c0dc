package com.garberex.appcompat.touchsearchview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Stand-in for the COUI UI kit's index bar (A-Z): a vertical column of its keys; a key that has
 * entries is shown dark and, when tapped, is handed to the listener's {@code onKey}.
 */
public class COUITouchSearchView extends LinearLayout {
    private TouchSearchActionListener listener;

    public COUITouchSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setTouchSearchActionListener(TouchSearchActionListener listener) {
        this.listener = listener;
    }

    public void setKeys(List<IndexIndicationKey> keys, String unionKey) {
        removeAllViews();
        for (IndexIndicationKey key : keys) {
            TextView view = new TextView(getContext());
            view.setText(key.keyText);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(10);
            view.setTextColor(key.hasValue ? 0xE5000000 : 0x42000000);
            view.setEnabled(key.hasValue);
            view.setOnClickListener(v -> {
                if (listener != null) listener.onKey(key.keyText);
            });
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
    }

    public interface TouchSearchActionListener {
        void onKey(CharSequence key);

        void onLongKey(CharSequence key);

        void onNameClick(CharSequence key);
    }

    /** One key of the bar. */
    public static class IndexIndicationKey {
        public String keyText;
        public boolean hasValue;
    }
}
