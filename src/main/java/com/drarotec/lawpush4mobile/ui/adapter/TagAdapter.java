/*
 * Flow-layout tag adapter that fills its own list only through replaceItems, addItems, setTags and
 * clearTags, each ending in a notification. Each tag's getText result is bound into tv_tag.
 */
package com.drarotec.lawpush4mobile.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局(FlowTagLayout)的标签适配器。It keeps its own list; the layout marks a selected tag view
 * with setSelected(true).
 */
public class TagAdapter<T> extends SimpleListAdapter<T> {

    public TagAdapter(Context context) {
        this(context, R.layout.tag_item);
    }

    protected TagAdapter(Context context, int layoutId) {
        // Starts with an empty private list, so the view sees tags only after the methods below
        // add them.
        super(context, new ArrayList<T>(), layoutId);
    }

    @Override
    protected void bindView(View view, T item, int position) {
        ((TextView) view.findViewById(R.id.tv_tag)).setText(getText(item));
    }

    public void replaceItems(List<T> items) {
        data.clear();
        // Clearing first leaves the list equal to items, and addItems sends the single
        // notification.
        addItems(items);
    }

    public void addItems(List<T> items) {
        data.addAll(items);
        notifyDataSetChanged();
    }

    public void setTags(List<T> tags) {
        replaceItems(tags);
    }

    public void clearTags() {
        data.clear();
        notifyDataSetChanged();
    }
}
