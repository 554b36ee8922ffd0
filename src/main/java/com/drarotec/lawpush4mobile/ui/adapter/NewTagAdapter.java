/*
 * A TagAdapter whose tags are inflated from item_new_tag rather than tag_item; all other behaviour
 * is inherited.
 */
package com.drarotec.lawpush4mobile.ui.adapter;

import android.content.Context;

import com.drarotec.lawpush4mobile.R;

/**
 * 案由、情节等选择标签,样式与 TagAdapter 不同
 */
public class NewTagAdapter<T> extends TagAdapter<T> {
    public NewTagAdapter(Context context) {
        super(context, R.layout.item_new_tag);
    }
}
