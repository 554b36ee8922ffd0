/*
 * Lists related court cases with their title and decision date. One labelled section of the case's
 * full text is picked as a preview, with a fixed placeholder when no section matches.
 */
package com.drarotec.lawpush4mobile.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.bean.gsonBean.RelationCaseBean;
import com.drarotec.lawpush4mobile.utils.HtmlTextUtils;

import java.util.List;

public class RelationCaseAdapter extends RvSimpleAdapter<RelationCaseBean.DataBean> {
    public RelationCaseAdapter(Context context, List<RelationCaseBean.DataBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void bindItem(RvViewHolder holder, RelationCaseBean.DataBean bean, int position) {
        TextView tvName = holder.findView(R.id.tv_case_name);
        TextView tvDate = holder.findView(R.id.tv_case_date);
        TextView tvText = holder.findView(R.id.tv_case_text);

        tvName.setText(bean.title);
        tvDate.setText("判决时间 : " + bean.decide_date);
        // The placeholder is set first so that a row reused from an earlier case never keeps that
        // case's preview. An empty fulltext list leaves the placeholder in place.
        tvText.setText("暂无案件描述信息,点击查看案件详情..");

        // Sections are scanned in list order, and the first one whose cn_tag is one of the seven
        // recognised labels wins. If the first tag is unrecognised and the next two are
        // recognised, the second entry is shown, prefixed with its label and passed through
        // highlightEmphasis.
        for (int j = 0; j < bean.fulltext.size(); j++) {
            if ("本院认为".equals(bean.fulltext.get(j).cn_tag)) {
                tvText.setText(HtmlTextUtils.highlightEmphasis("本院认为 : " +bean.fulltext.get(j).content));
                break;
            }else if ("本院查明".equals(bean.fulltext.get(j).cn_tag)) {
                tvText.setText(HtmlTextUtils.highlightEmphasis("本院查明 : " +bean.fulltext.get(j).content));
                break;
            }else if ("原告诉称".equals(bean.fulltext.get(j).cn_tag)) {
                tvText.setText(HtmlTextUtils.highlightEmphasis("原告诉称 : " +bean.fulltext.get(j).content));
                break;
            }else if ("原告辩称".equals(bean.fulltext.get(j).cn_tag)) {
                tvText.setText(HtmlTextUtils.highlightEmphasis("原告辩称 : " +bean.fulltext.get(j).content));
                break;
            }else if ("审理经过".equals(bean.fulltext.get(j).cn_tag)) {
                tvText.setText(HtmlTextUtils.highlightEmphasis("审理经过 : " +bean.fulltext.get(j).content));
                break;
            }else if ("当事人信息".equals(bean.fulltext.get(j).cn_tag)) {
                tvText.setText(HtmlTextUtils.highlightEmphasis("当事人信息 : " +bean.fulltext.get(j).content));
                break;
            }else if ("裁判结果".equals(bean.fulltext.get(j).cn_tag)) {
                tvText.setText(HtmlTextUtils.highlightEmphasis("裁判结果 : " +bean.fulltext.get(j).content));
                break;
            }else {
                // An unrecognised tag only restores the placeholder, and the scan goes on to the
                // next section.
                tvText.setText("暂无案件描述信息,点击查看案件详情..");
            }
        }
    }
}
