/*
 * Shows each suggested question as tappable text with a dot that marks it as already asked, and
 * sends the question to the chat when tapped.
 */
package com.drarotec.lawpush4mobile.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.bean.HotTipBean;
import com.drarotec.lawpush4mobile.ui.activity.ChatActivity;

import java.util.List;

/**
 * 猜你想问adapter
 */

public class SimilarTipItemListAdapter extends RvSimpleAdapter<HotTipBean> {

    public SimilarTipItemListAdapter(Context context, List<HotTipBean> data, int layoutResId) {
        super(context, data, layoutResId);
    }

    @Override
    public void bindItem(RvViewHolder holder, final HotTipBean hotTipBean, int position) {
        final TextView tvText = (TextView) holder.findView(R.id.tv_text);
        final View pointView = (View) holder.findView(R.id.point_view);
        tvText.setText(hotTipBean.text);
        // INVISIBLE rather than GONE keeps the dot's space, so the text does not shift when the
        // dot appears.
        pointView.setVisibility(hotTipBean.isClick?View.VISIBLE:View.INVISIBLE);
        tvText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is stored on the bean, so the dot survives rebinding when the row
                // scrolls back into view.
                hotTipBean.isClick = true;
                pointView.setVisibility(View.VISIBLE);
                // The question is sent only when the adapter was built with a ChatActivity
                // context; in any other host the tap just marks it.
                if (context instanceof ChatActivity) {
                    ((ChatActivity) context).sendText(hotTipBean.text, hotTipBean.qid);
                }
            }
        });
    }
}
