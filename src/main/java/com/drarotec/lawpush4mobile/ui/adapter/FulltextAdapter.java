/*
 * Binds each full-text paragraph of a related case through bindParagraph, with cn_tag as the title
 * and content as the body, in the dialog paragraph layout.
 */
package com.drarotec.lawpush4mobile.ui.adapter;

import android.content.Context;
import android.view.View;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.bean.gsonBean.RelationCaseBean;

import java.util.List;

/**
 * 相关案例详情的全文段落
 */
public class FulltextAdapter extends SimpleListAdapter<RelationCaseBean.DataBean.FulltextBean> {
    public FulltextAdapter(Context context, List<RelationCaseBean.DataBean.FulltextBean> data) {
        super(context, data, R.layout.item_dialog_case_detail);
    }

    @Override
    protected void bindView(View view, RelationCaseBean.DataBean.FulltextBean item, int position) {
        // Only cn_tag is used; an empty tag is passed on as it is.
        bindParagraph(view, item.cn_tag, item.content);
    }
}
