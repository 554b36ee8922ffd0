/*
 * Shows crime-case items as a title and a short description. CommonBaseAdapter owns the list and
 * the optional load-more footer; it takes the row layout from getLayoutId and calls bindItem for
 * each row.
 */
package com.drarotec.lawpush4mobile.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.bean.gsonBean.CrimeCaseBean;
import com.drarotec.lawpush4mobile.ui.LoadMoreAdapter.CommonBaseAdapter;
import com.drarotec.lawpush4mobile.ui.LoadMoreAdapter.ViewHolder;

import java.util.List;

/**
 * 法制宣传适配器
 */

public class CrimeCasesAdapter extends CommonBaseAdapter<CrimeCaseBean.DataBean.CaseListBean> {
    public CrimeCasesAdapter(Context context, List<CrimeCaseBean.DataBean.CaseListBean> data, boolean useLoadMore) {
        super(context, data, useLoadMore);
    }

    @Override
    protected void bindItem(ViewHolder holder, CrimeCaseBean.DataBean.CaseListBean item, int position) {
        TextView title = (TextView)holder.findView(R.id.tv_title);
        TextView des=(TextView)holder.findView(R.id.tv_des);
        title.setText(item.name);
        // The description is capped at three lines ending in an ellipsis. This is set on every
        // bind, so each row keeps the same limit whichever row its view was recycled from.
        des.setMaxLines(3);
        des.setEllipsize(TextUtils.TruncateAt.END);
        des.setText(item.content);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_admin_push_case;
    }
}
