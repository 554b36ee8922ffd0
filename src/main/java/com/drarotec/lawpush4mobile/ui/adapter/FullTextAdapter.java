/*
 * Binds each full-text paragraph of a saved case through bindParagraph, with zh_tag as the title
 * and content as the body, in the dialog paragraph layout.
 */
package com.drarotec.lawpush4mobile.ui.adapter;

import android.content.Context;
import android.view.View;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.bean.gsonBean.CollectCaseBean;

import java.util.List;

/**
 * 收藏案例详情的全文段落
 */
public class FullTextAdapter extends SimpleListAdapter<CollectCaseBean.DataBean.FulltextBean> {
    public FullTextAdapter(Context context, List<CollectCaseBean.DataBean.FulltextBean> data) {
        super(context, data, R.layout.item_dialog_case_detail);
    }

    @Override
    protected void bindView(View view, CollectCaseBean.DataBean.FulltextBean item, int position) {
        // Only zh_tag is used, with no fallback to cn_tag.
        bindParagraph(view, item.zh_tag, item.content);
    }
}
