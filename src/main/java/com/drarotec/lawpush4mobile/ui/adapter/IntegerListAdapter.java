/*
 * Lists Integer values in the string-row layout; with no getText override, each row uses
 * SimpleListAdapter's default text.
 */
package com.drarotec.lawpush4mobile.ui.adapter;

import android.content.Context;

import com.drarotec.lawpush4mobile.R;

import java.util.List;

/**
 * 年份列表
 */
public class IntegerListAdapter extends SimpleListAdapter<Integer> {
    public IntegerListAdapter(Context context, List<Integer> data) {
        super(context, data, R.layout.item_string_list);
    }
}
