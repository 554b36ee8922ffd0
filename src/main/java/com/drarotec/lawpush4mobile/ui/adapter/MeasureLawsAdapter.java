/*
 * Binds each law entry's name and content into the two text views of a single row layout through
 * the view holder's setText2 helper.
 */
package com.drarotec.lawpush4mobile.ui.adapter;

import android.content.Context;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.bean.gsonBean.MeasureCrimeLawsBean;

import java.util.List;

public class MeasureLawsAdapter extends RvSimpleAdapter<MeasureCrimeLawsBean.DataBean>{
    public MeasureLawsAdapter(Context context, List<MeasureCrimeLawsBean.DataBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void bindItem(RvViewHolder holder, MeasureCrimeLawsBean.DataBean bean, int position) {
        holder.setText2(R.id.tv_law_name,bean.name);
        holder.setText2(R.id.tv_law_text,bean.content);
    }
}
