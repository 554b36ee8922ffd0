/*
 * Wraps the option array with Arrays.asList, a fixed-size view of it, and shows each string in the
 * smaller item_small_string_array row.
 */
package com.drarotec.lawpush4mobile.ui.adapter;

import android.content.Context;

import com.drarotec.lawpush4mobile.R;

import java.util.Arrays;

/**
 * 排序等小弹窗的选项列表,字号较小
 */
public class SmallStringArrayAdapter extends SimpleListAdapter<String> {
    public SmallStringArrayAdapter(Context context, String[] data) {
        super(context, Arrays.asList(data), R.layout.item_small_string_array);
    }
}
