package com.garberex.appcompat.dialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.TextView;

/**
 * Stand-in for the COUI UI kit's choice list adapter of dialogs: one row a choice, inflated from
 * the given layout, whose {@code android.R.id.text1} shows the item and whose
 * {@code android.R.id.checkbox} (if any) shows whether it is checked; in a multiple choice a tap
 * on it checks or unchecks the row ({@link #getCheckBoxStates()}).
 */
public class ChoiceListAdapter extends BaseAdapter {
    private final Context context;
    private final int layout;
    private final CharSequence[] items;
    private final CharSequence[] summaries;
    private final boolean[] checked;
    private final boolean multiple;

    public ChoiceListAdapter(Context context, int layout, CharSequence[] items, CharSequence[] summaries,
            boolean[] checked, boolean[] disabled, boolean multiple) {
        this.context = context;
        this.layout = layout;
        this.items = items;
        this.summaries = summaries;
        this.checked = checked;
        this.multiple = multiple;
    }

    public ChoiceListAdapter(Context context, int layout, CharSequence[] items, CharSequence[] summaries,
            boolean[] checked, boolean multiple) {
        this(context, layout, items, summaries, checked, null, multiple);
    }

    /** Whether each row is checked now. */
    public boolean[] getCheckBoxStates() {
        return checked;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false);
        TextView text = row.findViewById(android.R.id.text1);
        text.setText(summaries == null ? items[position] : items[position] + "\n" + summaries[position]);
        View box = row.findViewById(android.R.id.checkbox);
        if (box instanceof Checkable) ((Checkable) box).setChecked(checked != null && checked[position]);
        if (box != null && multiple && checked != null) {
            box.setOnClickListener(v -> checked[position] = ((Checkable) v).isChecked());
        }
        return row;
    }
}
