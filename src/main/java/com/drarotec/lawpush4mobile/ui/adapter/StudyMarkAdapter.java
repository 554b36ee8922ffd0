/*
 * Lists numbered scoring points with a description, the earned score and a complete or incomplete
 * badge derived from that score.
 */
package com.drarotec.lawpush4mobile.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.bean.gsonBean.StudyMarkBean;

import java.util.List;

public class StudyMarkAdapter extends RvSimpleAdapter<StudyMarkBean.DataBean.PointsBean> {
    public StudyMarkAdapter(Context context, List<StudyMarkBean.DataBean.PointsBean> data, int layoutResId) {
        super(context, data, layoutResId);
    }

    @Override
    public void bindItem(RvViewHolder holder, StudyMarkBean.DataBean.PointsBean bean, int position) {
        TextView tv_title = (TextView) holder.findView(R.id.tv_title);
        TextView tv_des = (TextView) holder.findView(R.id.tv_des);
        ImageView tag_status = (ImageView) holder.findView(R.id.tag_status);
        View view_line = (View) holder.findView(R.id.view_line);
        TextView tv_info = (TextView) holder.findView(R.id.tv_info);
        TextView tv_status = (TextView) holder.findView(R.id.tv_status);
        tv_title.setText((position + 1) + "、" + bean.name);
        tv_des.setText(bean.description);
        // Recomputes status on every bind and overwrites the bean: 0 when the parsed score is
        // below per_day_max_score, otherwise 1. For example, score "3" with a maximum of 5 gives 0
        // and shows incomplete, while "5" gives 1. score must parse as a number, or parseDouble
        // throws.
        bean.status = Double.parseDouble(bean.score)<bean.per_day_max_score?0:1;
        if(bean.status == 0){
            tag_status.setImageResource(R.drawable.ic_incomplete);
            tv_status.setBackgroundResource(R.drawable.shape_complete_content);
            tv_status.setTextColor(context.getResources().getColor(R.color.white));
            tv_status.setText("未完成");
        }else{
            tag_status.setImageResource(R.drawable.ic_complete);
            tv_status.setBackgroundResource(R.drawable.shape_complete_frame);
            tv_status.setTextColor(context.getResources().getColor(R.color.color_complete));
            tv_status.setText("已完成");
        }
        // The score is wrapped in an HTML font tag, so only the number is drawn in red.
        tv_info.setText(Html.fromHtml("已获得 <font color='#FF2840'>" + bean.score + "</font> 分"));
        // The last row's line is INVISIBLE, which keeps its height, and the else branch restores
        // it on recycled holders.
        if (position == data.size() - 1) {
            view_line.setVisibility(View.INVISIBLE);
        } else {
            view_line.setVisibility(View.VISIBLE);
        }
    }
}
