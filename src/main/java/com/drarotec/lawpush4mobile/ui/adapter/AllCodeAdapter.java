/*
 * Lists code and name pairs, putting each item's code into tv_num and its name into tv_des within
 * the row layout given to the constructor.
 */
package com.drarotec.lawpush4mobile.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.bean.gsonBean.AllCodeBean;

import java.util.List;

/**
 * 显示编码与名称的列表适配器
 */

public class AllCodeAdapter extends RvSimpleAdapter<AllCodeBean.DataBean> {

    /**
     * layoutRes must contain TextViews with the ids tv_num and tv_des, because bindItem casts both
     * of them to TextView.
     */
    public AllCodeAdapter(Context context, List<AllCodeBean.DataBean> data,int layoutRes) {
        super(context, data, layoutRes);
    }

    @Override
    public void bindItem(RvViewHolder holder, AllCodeBean.DataBean item, int position) {
        ((TextView)holder.findView(R.id.tv_num)).setText(item.code);
        ((TextView)holder.findView(R.id.tv_des)).setText(item.name);
    }
}
