/*
 * Binds one RecyclerView row per case, with the case name as the title and its content as the
 * description.
 */
package com.drarotec.lawpush4mobile.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.bean.gsonBean.ZWFZCaseBean;

import java.util.List;

/**
 * 案例列表(ZWFZCaseFragment),点击后弹窗显示全文
 */
public class ZWFZCaseAdapter extends RvSimpleAdapter<ZWFZCaseBean.DataBean> {
    public ZWFZCaseAdapter(Context context, List<ZWFZCaseBean.DataBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void bindItem(RvViewHolder holder, ZWFZCaseBean.DataBean item, int position) {
        TextView title = holder.findView(R.id.tv_title);
        TextView des = holder.findView(R.id.tv_des);
        title.setText(item.name);
        // Three lines of the content at most; the full text opens in a dialog on tap.
        des.setMaxLines(3);
        // Both settings are applied on every bind, so a recycled row always shows the same
        // three-line form, cut off with an ellipsis at the end.
        des.setEllipsize(TextUtils.TruncateAt.END);
        des.setText(item.content);
    }
}
