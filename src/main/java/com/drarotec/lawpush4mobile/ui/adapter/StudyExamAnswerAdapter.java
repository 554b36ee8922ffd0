/*
 * Shows a reviewed exam question: the numbered stem, each option as an inflated text row, the
 * correct answer, the user's answer and an explanation. Colors mark the correct option and whether
 * the user's answer matched.
 */
package com.drarotec.lawpush4mobile.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.bean.gsonBean.ExamQuestionAnswerBean;
import com.drarotec.lawpush4mobile.utils.TextFormatter;

import java.util.List;

public class StudyExamAnswerAdapter extends RvSimpleAdapter<ExamQuestionAnswerBean.DataBean.BanksBean> {
    public StudyExamAnswerAdapter(Context context, List<ExamQuestionAnswerBean.DataBean.BanksBean> data, int layoutResId) {
        super(context, data, layoutResId);
    }

    @Override
    public void bindItem(RvViewHolder holder, ExamQuestionAnswerBean.DataBean.BanksBean bean, int position) {
        TextView tv_title = (TextView) holder.findView(R.id.tv_title);
        TextView tv_answer = (TextView) holder.findView(R.id.tv_answer);
        TextView tv_myAnswer = (TextView) holder.findView(R.id.tv_myAnswer);
        TextView tv_content = (TextView) holder.findView(R.id.tv_content);
        LinearLayout ll_answer = (LinearLayout) holder.findView(R.id.ll_answer);
        // Clears option rows left from the previous bind of this recycled holder; without this,
        // options would pile up.
        ll_answer.removeAllViews();
        // Options are labeled by TextFormatter.toColumnLabel with a 1-based index, and the option
        // whose label equals the trimmed answer is colored as correct. bank_options and answer
        // must be non-null.
        for (int j = 0; j < bean.bank_options.size(); j++) {
            TextView tvAnswer = (TextView) View.inflate(context, R.layout.item_exam_answer_layout, null);
            tvAnswer.setText(TextFormatter.toColumnLabel(j + 1) + " 、" + bean.bank_options.get(j).option_content);
            if(bean.answer.trim().equals(TextFormatter.toColumnLabel(j + 1))){
                tvAnswer.setTextColor(context.getResources().getColor(R.color.answer_qualified));
            }else{
                tvAnswer.setTextColor(context.getResources().getColor(R.color.color_333333));
            }
            ll_answer.addView(tvAnswer);
        }
        // Numbering comes from the list position, so the first question shows 1.
        tv_title.setText((position + 1) + "、 " + bean.content);
        tv_answer.setText(bean.answer.trim());
        tv_myAnswer.setText(bean.user_answer);
        // Only the correct answer is trimmed, so a user_answer with surrounding spaces does not
        // match and gets the unqualified color.
        if(bean.answer.trim().equals(bean.user_answer)){
            tv_myAnswer.setTextColor(context.getResources().getColor(R.color.answer_qualified));
        }else{
            tv_myAnswer.setTextColor(context.getResources().getColor(R.color.answer_unqualified));
        }
        // A null or empty explain shows the fixed no-explanation text instead.
        if(TextUtils.isEmpty(bean.explain)){
            tv_content.setText("暂无解析");
        }else{
            tv_content.setText(bean.explain);
        }
    }
}
