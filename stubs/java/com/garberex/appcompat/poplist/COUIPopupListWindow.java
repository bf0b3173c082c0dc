package com.garberex.appcompat.poplist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/** Stand-in for the COUI UI kit's popup list: a plain popup window listing the entries' titles under its anchor. */
public class COUIPopupListWindow extends PopupWindow {
    private final ListView listView;

    public COUIPopupListWindow(Context context) {
        super(context);
        listView = new ListView(context);
        listView.setBackgroundColor(0xFFFFFFFF);
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private List<PopupListItem> itemList;

    public List<PopupListItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<PopupListItem> items) {
        itemList = items;
        listView.setAdapter(new ArrayAdapter<PopupListItem>(listView.getContext(), android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                PopupListItem item = getItem(position);
                view.setText(item.isChecked() ? "\u2713 " + item.getTitle() : item.getTitle());
                if (item.getTitleColorList() != null) view.setTextColor(item.getTitleColorList());
                return view;
            }
        });
    }

    public void setDismissTouchOutside(boolean dismiss) {
        setOutsideTouchable(dismiss);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public ListView getListView() {
        return listView;
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}
