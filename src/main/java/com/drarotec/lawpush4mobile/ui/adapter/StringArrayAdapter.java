/*
 * Shows an array's option strings in item_string_list rows through Arrays.asList, so the list
 * cannot grow or shrink.
 */
package com.drarotec.lawpush4mobile.ui.adapter;

import android.content.Context;

import com.drarotec.lawpush4mobile.R;

import java.util.Arrays;

/**
 * 弹窗中的选项列表,选项来自数组
 */
public class StringArrayAdapter extends SimpleListAdapter<String> {
    public StringArrayAdapter(Context context, String[] data) {
        super(context, Arrays.asList(data), R.layout.item_string_list);
    }
}
