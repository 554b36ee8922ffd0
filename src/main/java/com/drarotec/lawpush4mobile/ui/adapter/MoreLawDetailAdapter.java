/*
 * Shows the text of law articles in a load-more list, one text view per row. Each article's text
 * goes through HtmlTextUtils.highlightEmphasis before it is displayed.
 */
package com.drarotec.lawpush4mobile.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.bean.gsonBean.NewLawDetail;
import com.drarotec.lawpush4mobile.ui.LoadMoreAdapter.CommonBaseAdapter;
import com.drarotec.lawpush4mobile.ui.LoadMoreAdapter.ViewHolder;
import com.drarotec.lawpush4mobile.utils.HtmlTextUtils;

import java.util.List;

public class MoreLawDetailAdapter extends CommonBaseAdapter<NewLawDetail.DataBean.LawsBean> {

    public MoreLawDetailAdapter(Context context, List<NewLawDetail.DataBean.LawsBean> data, boolean isOpenLoadMore) {
        super(context, data, isOpenLoadMore);
    }

    @Override
    protected void bindItem(ViewHolder holder, NewLawDetail.DataBean.LawsBean bean, int position) {
        TextView tvText = holder.findView(R.id.tv_law_text);

        tvText.setText(HtmlTextUtils.highlightEmphasis(bean.text));
    }

    /**
     * CommonBaseAdapter inflates this one layout for every data row.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.item_news_laws_detail_text_layout;
    }
}
