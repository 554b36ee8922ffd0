package com.drarotec.lawpush4mobile.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.utils.HtmlTextUtils;

import java.util.List;

/**
 * Base of the ListView/GridView adapters with one layout for every row, the ListView counterpart
 * of RvSimpleAdapter. It keeps the caller's list itself. By default a row shows getText(item) in
 * its tv_item TextView; rows with other views override bindView.
 */
public abstract class SimpleListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> data;
    protected int layoutId;

    public SimpleListAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        this.data = data;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        bindView(convertView, getItem(position), position);
        return convertView;
    }

    protected void bindView(View view, T item, int position) {
        ((TextView) view.findViewById(R.id.tv_item)).setText(getText(item));
    }

    protected CharSequence getText(T item) {
        return String.valueOf(item);
    }

    /**
     * Fills a case paragraph row (item_dialog_case_detail): the section tag above its text. A row
     * without a tag shows only the text. <em> marks in the text are highlighted.
     */
    protected static void bindParagraph(View view, String tag, String content) {
        TextView tagText = (TextView) view.findViewById(R.id.tv_case_item);
        tagText.setText(tag);
        tagText.setVisibility(TextUtils.isEmpty(tag) ? View.GONE : View.VISIBLE);
        ((TextView) view.findViewById(R.id.tv_case_des)).setText(
                content == null ? "" : HtmlTextUtils.highlightEmphasis(content));
    }
}
