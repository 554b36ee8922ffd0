/*
 * Binds each case record into a list row: the title goes into tv_title, and the court, cause and
 * case number are joined into a three-line description in tv_des.
 */
package com.drarotec.lawpush4mobile.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.bean.gsonBean.PushCaseDetailBean;
import com.drarotec.lawpush4mobile.ui.LoadMoreAdapter.CommonBaseAdapter;
import com.drarotec.lawpush4mobile.ui.LoadMoreAdapter.ViewHolder;

import java.util.List;

/**
 * 案件列表Adapter
 */

public class AdminCasesAdapter extends CommonBaseAdapter<PushCaseDetailBean.DataBean> {

    public AdminCasesAdapter(Context context, List<PushCaseDetailBean.DataBean> list, boolean needLoadMore) {
        super(context, list, needLoadMore);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_admin_case;
    }

    @Override
    protected void bindItem(ViewHolder holder, final PushCaseDetailBean.DataBean data, int position) {
        ((TextView) holder.getView(R.id.tv_title)).setText(data.title);
        // An empty or null court or cause shows 未知 in its place. The case number has no such
        // fallback, so a null value is appended as the text null by string concatenation.
        StringBuilder builder = new StringBuilder();
        if (TextUtils.isEmpty(data.court)) {
            builder.append("审判法院 : 未知");
        } else {
            builder.append("审判法院 : " + data.court);
        }
        if (TextUtils.isEmpty(data.cause)) {
            builder.append("\n案　　由 : 未知");
        } else {
            builder.append("\n案　　由 : " + data.cause);
        }
        builder.append("\n案　　号 :" + data.case_number);
        ((TextView) holder.getView(R.id.tv_des)).setText(builder.toString());

    }
}
