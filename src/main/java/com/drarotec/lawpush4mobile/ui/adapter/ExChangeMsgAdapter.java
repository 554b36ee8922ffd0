/*
 * Binds online-exchange message rows, placing each message's content in the title view and showing
 * a badge while the message is unread.
 */
package com.drarotec.lawpush4mobile.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.bean.gsonBean.ExchangeMsgBean;
import com.drarotec.lawpush4mobile.widget.CustomTablayout.BadgeUtils;
import com.drarotec.lawpush4mobile.widget.CustomTablayout.MsgView;

import java.util.List;

/**
 * 在线交流消息适配器
 */

public class ExChangeMsgAdapter extends RvSimpleAdapter<ExchangeMsgBean.DataBean> {
    public ExChangeMsgAdapter(Context context, List<ExchangeMsgBean.DataBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void bindItem(RvViewHolder holder, ExchangeMsgBean.DataBean item, int position) {
        TextView tvTitle=(TextView)holder.findView(R.id.tv_title);
        TextView tvTime=(TextView)holder.findView(R.id.tv_time);
        TextView tvContent=(TextView)holder.findView(R.id.tv_content);
        final MsgView msgView=(MsgView) holder.findView(R.id.msgView);
        // Unread rows show the badge through BadgeUtils with 0, and read rows set it GONE. Both
        // branches set visibility, so a recycled row never keeps the badge state of the row it
        // last showed.
        if (!item.read_status){
            msgView.setVisibility(View.VISIBLE);
            BadgeUtils.show(msgView, 0);
        }else {
            msgView.setVisibility(View.GONE);
        }
        tvTitle.setText(item.content);

    }
}
