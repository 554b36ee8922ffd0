/*
 * Lists the laws of a collected law entry, one item_news_laws_detail_text_layout row per LawsBean,
 * showing its text through HtmlTextUtils.highlightEmphasis.
 */
package com.drarotec.lawpush4mobile.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.bean.gsonBean.CollectLawBean;
import com.drarotec.lawpush4mobile.ui.LoadMoreAdapter.CommonBaseAdapter;
import com.drarotec.lawpush4mobile.ui.LoadMoreAdapter.ViewHolder;
import com.drarotec.lawpush4mobile.utils.HtmlTextUtils;

import java.util.List;

public class CollectLawDetailAdapter extends CommonBaseAdapter<CollectLawBean.DataBean.LawsBean> {

    public CollectLawDetailAdapter(Context context, List<CollectLawBean.DataBean.LawsBean> datas, boolean isOpenLoadMore) {
        super(context, datas, isOpenLoadMore);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_news_laws_detail_text_layout;
    }

    @Override
    protected void bindItem(final ViewHolder holder, final CollectLawBean.DataBean.LawsBean dataBean, int position) {
        TextView tv_law_text = (TextView) holder.findView(R.id.tv_law_text);
        // No listeners are attached, so rows are display only, and the emphasis is computed again
        // on every bind of a recycled holder.
        tv_law_text.setText(HtmlTextUtils.highlightEmphasis(dataBean.text));
    }
}
