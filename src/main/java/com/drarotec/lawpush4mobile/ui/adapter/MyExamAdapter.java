/*
 * Lists exam results with title, score, time and content. Each exam is marked passed or failed by
 * comparing its total score with its pass score.
 */
package com.drarotec.lawpush4mobile.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.bean.gsonBean.MyExamBean;

import java.util.List;

public class MyExamAdapter extends RvSimpleAdapter<MyExamBean.DataBean> {

    public MyExamAdapter(Context context, List<MyExamBean.DataBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void bindItem(RvViewHolder holder, MyExamBean.DataBean bean, int position) {
        TextView tvTitle = holder.findView(R.id.tv_title);
        TextView tvScore = holder.findView(R.id.tv_score);
        TextView tvType = holder.findView(R.id.tv_type);
        TextView tvTime = holder.findView(R.id.tv_time);
        TextView tvContent = holder.findView(R.id.tv_content);

        tvTitle.setText(bean.name);
        tvScore.setText(bean.total_score + "分");
        // A pass needs total_score strictly above pass_score, so a score of 60 against a pass
        // score of 60 gets the fail label and the unqualified color.
        tvType.setText(bean.total_score > bean.pass_score ? "合格" : "不合格");
        tvType.setTextColor(bean.total_score > bean.pass_score ? context.getResources().getColor(R.color.answer_qualified) : context.getResources().getColor(R.color.answer_unqualified));
        tvTime.setText(bean.time);
        tvContent.setText(bean.content);
    }
}
