/*
 * Lists scoring points with the score each earned. Rows that earned nothing are collapsed, and a
 * tip is shown only when the first row has a zero score.
 */
package com.drarotec.lawpush4mobile.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.bean.gsonBean.StudyMarkBean;

import java.util.List;

public class MarkDetailItemAdapter extends RvSimpleAdapter<StudyMarkBean.DataBean.PointsBean> {
    public MarkDetailItemAdapter(Context context, List<StudyMarkBean.DataBean.PointsBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void bindItem(RvViewHolder holder, StudyMarkBean.DataBean.PointsBean bean, int position) {
        TextView tvTitle = holder.findView(R.id.tv_title);
        TextView tvScore = holder.findView(R.id.tv_num);
        View vView = holder.findView(R.id.view_line);
        View tvTip = holder.findView(R.id.tv_tip);
        LinearLayout llContent = holder.findView(R.id.ll_markDetail);

        tvTitle.setText(bean.name);
        // The score string is parsed as a double and placed in big HTML text after a plus sign. If
        // it is a whole number the floored double is inserted; otherwise the original string is
        // used.
        tvScore.setText(Html.fromHtml("+ <big>" + (Double.parseDouble(bean.score) == Math.floor(Double.parseDouble(bean.score)) ? Math.floor(Double.parseDouble(bean.score)) : bean.score) + "</big>分"));
        // For a zero score the content and divider are hidden. The tip is made visible only at
        // position 0, so it appears at most once, at the top.
        if (Double.parseDouble(bean.score) == 0) {
            llContent.setVisibility(View.GONE);
            vView.setVisibility(View.GONE);
            if (position == 0) {
                tvTip.setVisibility(View.VISIBLE);
            }else {
                tvTip.setVisibility(View.GONE);
            }
        }else {
            llContent.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the last row's spacing while dropping its trailing
            // divider.
            if (position == data.size()-1) {
                vView.setVisibility(View.INVISIBLE);
            }else {
                vView.setVisibility(View.VISIBLE);
            }
            tvTip.setVisibility(View.GONE);
        }

    }
}
