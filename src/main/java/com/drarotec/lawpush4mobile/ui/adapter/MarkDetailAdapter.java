/*
 * Lists dated mark entries and highlights one selected row by choosing between a selected and a
 * normal background drawable each time a row is bound.
 */
package com.drarotec.lawpush4mobile.ui.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.bean.gsonBean.MarkDetailBean;

import java.util.List;

public class MarkDetailAdapter extends RvSimpleAdapter<MarkDetailBean>{

    /**
     * Starts at 0, so the first row is highlighted until another position is chosen.
     */
    private int selectedPosition;

    public MarkDetailAdapter(Context context, List<MarkDetailBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    public void setSelectedPosition(int position) {
        // Choosing the same row again skips the refresh. Otherwise every visible row is rebound,
        // so the old highlight is cleared and the new one is drawn.
        if (selectedPosition != position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    @Override
    public void bindItem(RvViewHolder holder, MarkDetailBean bean, int position) {
        LinearLayout llLayout = holder.findView(R.id.ll_layout);
        TextView tvTime = holder.findView(R.id.tv_time);
        TextView tvMark = holder.findView(R.id.tv_mark);

        tvTime.setText(bean.date);
        tvMark.setText(bean.mark);
        if (selectedPosition == position) {
            llLayout.setBackgroundResource(R.drawable.shape_mark_item_select_bg);
        }else {
            llLayout.setBackgroundResource(R.drawable.shape_mark_item_normal_bg);
        }

    }
}
