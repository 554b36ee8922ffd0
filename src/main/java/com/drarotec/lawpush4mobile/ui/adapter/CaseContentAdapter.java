/*
 * Binds each full-text paragraph of a case detail, as title and content, through
 * SimpleListAdapter's bindParagraph in the dialog paragraph layout.
 */
package com.drarotec.lawpush4mobile.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.bean.gsonBean.NewCaseDetailBean;

import java.util.List;

/**
 * 案例详情的全文段落
 */
public class CaseContentAdapter extends SimpleListAdapter<NewCaseDetailBean.DataBean.FulltextBean> {
    public CaseContentAdapter(Context context, List<NewCaseDetailBean.DataBean.FulltextBean> data) {
        super(context, data, R.layout.item_dialog_case_detail);
    }

    /**
     * TextUtils.isEmpty counts null as empty, so a null cn_tag also falls back; e.g. cn_tag null
     * with zh_tag set gives the zh_tag title.
     */
    @Override
    protected void bindView(View view, NewCaseDetailBean.DataBean.FulltextBean item, int position) {
        // Same title as the menu entry: cn_tag, or zh_tag when cn_tag is empty.
        bindParagraph(view, TextUtils.isEmpty(item.cn_tag) ? item.zh_tag : item.cn_tag, item.content);
    }
}
