/*
 * Lists notification messages, filling each row with the message tag as title, a fixed platform
 * name as source, the time and the message body.
 */
package com.drarotec.lawpush4mobile.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.bean.gsonBean.NotificationBean;

import java.util.List;

public class NotificationAdapter extends RvSimpleAdapter<NotificationBean.DataBean>{

    public NotificationAdapter(Context context, List<NotificationBean.DataBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void bindItem(RvViewHolder holder, NotificationBean.DataBean bean, int position) {
        TextView tvTitle = holder.findView(R.id.tv_title);
        TextView tvSource = holder.findView(R.id.tv_source);
        TextView tvTime = holder.findView(R.id.tv_time);
        TextView tvContent = holder.findView(R.id.tv_content);

        tvTitle.setText(bean.tag);
        // The source text is the same for every row and does not come from the bean.
        tvSource.setText("\"交警法智\"学习平台");
        tvTime.setText(bean.time);
        tvContent.setText(bean.message);

    }
}
