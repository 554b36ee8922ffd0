/*
 * Shows codes related to a law, binding each entry's related code name and related code text into
 * the name and content views of a single row layout.
 */
package com.drarotec.lawpush4mobile.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.bean.gsonBean.RelationLawBean;

import java.util.List;

public class RelationLawsAdapter extends RvSimpleAdapter<RelationLawBean.DataBean.RelatedCodesBean>{
    public RelationLawsAdapter(Context context, List<RelationLawBean.DataBean.RelatedCodesBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void bindItem(RvViewHolder holder, RelationLawBean.DataBean.RelatedCodesBean bean, int position) {
        TextView tvName = holder.findView(R.id.tv_name);
        TextView tvContent = holder.findView(R.id.tv_content);

        tvName.setText(bean.related_code_name);
        tvContent.setText(bean.related_code_text);
    }
}
