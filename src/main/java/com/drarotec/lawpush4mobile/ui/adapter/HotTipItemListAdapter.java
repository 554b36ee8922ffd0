/*
 * Shows hot tip entries as tappable text rows using RvSimpleAdapter's single layout. A tap marks
 * the tip as clicked and, when the adapter lives in the chat screen, sends the tip's text and
 * question id as a message.
 */
package com.drarotec.lawpush4mobile.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.bean.HotTipBean;
import com.drarotec.lawpush4mobile.ui.activity.ChatActivity;

import java.util.List;

public class HotTipItemListAdapter extends RvSimpleAdapter<HotTipBean> {

    public HotTipItemListAdapter(Context context, List<HotTipBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void bindItem(RvViewHolder holder, HotTipBean bean, int position) {
        TextView tv = holder.findView(R.id.tv_text);
        tv.setText(bean.text);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is set even when the host is not ChatActivity, in which case nothing is
                // sent.
                bean.isClick = true;
                if(context instanceof ChatActivity) {
                    ((ChatActivity) context).sendText(bean.text, bean.qid);
                }
            }
        });

    }
}
