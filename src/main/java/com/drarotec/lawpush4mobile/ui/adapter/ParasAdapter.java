/*
 * Shows a pushed case's paragraphs, one item_dialog_case_detail row per ParasBean. Each row is
 * filled by the shared bindParagraph helper, with the paragraph's tag as the heading and its
 * content as the text.
 */
package com.drarotec.lawpush4mobile.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.bean.gsonBean.PushCaseDetailBean;

import java.util.List;

/**
 * 推送案例详情的段落
 */
public class ParasAdapter extends SimpleListAdapter<PushCaseDetailBean.DataBean.ParasBean> {
    public ParasAdapter(Context context, List<PushCaseDetailBean.DataBean.ParasBean> data) {
        super(context, data, R.layout.item_dialog_case_detail);
    }

    @Override
    protected void bindView(View view, PushCaseDetailBean.DataBean.ParasBean item, int position) {
        // Titled like its menu entry, where the paragraph tagged "开始" is "案件信息".
        bindParagraph(view, TextUtils.equals("开始", item.tag) ? "案件信息" : item.tag, item.content);
    }
}
