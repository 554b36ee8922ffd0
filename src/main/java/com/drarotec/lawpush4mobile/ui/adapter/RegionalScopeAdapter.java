/*
 * Lists region strings in item_string_list rows, each shown through String.valueOf by the base
 * adapter.
 */
package com.drarotec.lawpush4mobile.ui.adapter;

import android.content.Context;

import com.drarotec.lawpush4mobile.R;

import java.util.ArrayList;

/**
 * 发布机关(地域范围)列表
 */
public class RegionalScopeAdapter extends SimpleListAdapter<String> {
    public RegionalScopeAdapter(Context context, ArrayList<String> data) {
        super(context, data, R.layout.item_string_list);
    }
}
