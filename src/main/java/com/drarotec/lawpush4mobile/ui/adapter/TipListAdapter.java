/*
 * Shows suggestion strings, one item_string_list row each, reading the caller's list directly.
 */
package com.drarotec.lawpush4mobile.ui.adapter;

import android.content.Context;

import com.drarotec.lawpush4mobile.R;

import java.util.List;

/**
 * 编码查询的输入提示列表
 */
public class TipListAdapter extends SimpleListAdapter<String> {
    public TipListAdapter(Context context, List<String> data) {
        super(context, data, R.layout.item_string_list);
    }
}
