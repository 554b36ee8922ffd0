/*
 * Binds article entries in a chat card with highlighted titles and a dot marking those already
 * opened. Tapping one marks it and opens the article detail screen by id.
 */
package com.drarotec.lawpush4mobile.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.bean.gsonBean.SpecialArticleBean;
import com.drarotec.lawpush4mobile.ui.Demo.ArticlePicTextDetailActivity;
import com.drarotec.lawpush4mobile.utils.HtmlTextUtils;

import java.util.List;

public class SearchCardTabArticleAdapter extends RvSimpleAdapter<SpecialArticleBean.DataBean> {
    public SearchCardTabArticleAdapter(Context context, List<SpecialArticleBean.DataBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void bindItem(RvViewHolder holder, SpecialArticleBean.DataBean item, int position) {
        TextView tv_text = holder.findView(R.id.tv_text);
        View point_view = holder.findView(R.id.point_view);
        tv_text.setText(HtmlTextUtils.highlightEmphasis(item.title));
        point_view.setVisibility(item.is_star ? View.VISIBLE : View.INVISIBLE);
        tv_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set on the item before launching, so the dot also survives rebinding
                // when the user returns to the list.
                item.is_star = true;
                point_view.setVisibility(View.VISIBLE);
                ArticlePicTextDetailActivity.launchWithId(context, item.id);
            }
        });
    }
}
