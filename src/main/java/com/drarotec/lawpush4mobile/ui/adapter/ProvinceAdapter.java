/*
 * Lists provinces by name in item_string_list rows; the base adapter puts getText's result into
 * tv_item.
 */
package com.drarotec.lawpush4mobile.ui.adapter;

import android.content.Context;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.bean.gsonBean.ProvinceBean;

import java.util.List;

/**
 * 省份列表
 */
public class ProvinceAdapter extends SimpleListAdapter<ProvinceBean.DataBean> {
    public ProvinceAdapter(Context context, List<ProvinceBean.DataBean> data) {
        super(context, data, R.layout.item_string_list);
    }

    @Override
    protected CharSequence getText(ProvinceBean.DataBean item) {
        // Only provinceName is shown, and a null name leaves the row blank.
        return item.provinceName;
    }
}
