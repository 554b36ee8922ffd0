/*
 * Binds each paragraph of a saved administrative case detail through bindParagraph, with name as
 * the title and content as the body.
 */
package com.drarotec.lawpush4mobile.ui.adapter;

import android.content.Context;
import android.view.View;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.bean.gsonBean.CollectAdminBean;

import java.util.List;

/**
 * 收藏的行政诉讼详情的段落
 */
public class CaseParaAdapter extends SimpleListAdapter<CollectAdminBean.DataBean.ParasBean> {
    public CaseParaAdapter(Context context, List<CollectAdminBean.DataBean.ParasBean> data) {
        super(context, data, R.layout.item_dialog_case_detail);
    }

    @Override
    protected void bindView(View view, CollectAdminBean.DataBean.ParasBean item, int position) {
        // The title comes from name here, not from a tag field as in the case-detail adapters.
        bindParagraph(view, item.name, item.content);
    }
}
