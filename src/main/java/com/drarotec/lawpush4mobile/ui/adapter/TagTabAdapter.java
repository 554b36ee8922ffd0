package com.drarotec.lawpush4mobile.ui.adapter;

import android.content.Context;

import com.drarotec.lawpush4mobile.R;

/**
 * 子栏目的标签页(FlowTabTagLayout),每个标签对应一个 tab
 */
public class TagTabAdapter extends TagAdapter<String> {
    public TagTabAdapter(Context context) {
        super(context, R.layout.item_tag_tab);
    }

    /**
     * Whether the tag at position starts out selected: the first one, matching the first tab.
     */
    public boolean isSelectable(int position) {
        return position == 0;
    }
}
