/*
 * Displays cover pictures in a list. Glide loads each picture's URL into the row's image view,
 * using the adapter's context for the request.
 */
package com.drarotec.lawpush4mobile.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.bean.gsonBean.SpecialArticleBean;
import com.bumptech.glide.Glide;

import java.util.List;

public class MorePicAdapter extends RvSimpleAdapter<SpecialArticleBean.DataBean.CoverPicsBean>{
    public MorePicAdapter(Context context, List<SpecialArticleBean.DataBean.CoverPicsBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void bindItem(RvViewHolder holder, SpecialArticleBean.DataBean.CoverPicsBean bean, int position) {
        ImageView imPic = holder.findView(R.id.iv_morePic);
        Glide.with(context).load(bean.url).into(imPic);
    }
}
