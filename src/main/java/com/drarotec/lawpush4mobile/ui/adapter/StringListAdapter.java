/*
 * Shows the caller's string list, one item_string_list row per string, reading that list directly
 * rather than a copy.
 */
package com.drarotec.lawpush4mobile.ui.adapter;

import android.content.Context;

import com.drarotec.lawpush4mobile.R;

import java.util.List;

/**
 * 弹窗中的选项列表
 */
public class StringListAdapter extends SimpleListAdapter<String> {
    public StringListAdapter(Context context, List<String> data) {
        super(context, data, R.layout.item_string_list);
    }
}
