/*
 * Lists cities in the string-row layout; the getText override makes each city's name the row text.
 */
package com.drarotec.lawpush4mobile.ui.adapter;

import android.content.Context;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.bean.gsonBean.CityBean;

import java.util.List;

/**
 * 城市列表
 */
public class CityAdapter extends SimpleListAdapter<CityBean.DataBean> {
    public CityAdapter(Context context, List<CityBean.DataBean> data) {
        super(context, data, R.layout.item_string_list);
    }

    @Override
    protected CharSequence getText(CityBean.DataBean item) {
        return item.name;
    }
}
