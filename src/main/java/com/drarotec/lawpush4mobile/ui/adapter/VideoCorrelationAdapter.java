/*
 * Binds related videos: a title, a description that prefers the HTML-free text, and a rounded
 * first cover picture whose URL depends on the stored network type and province. For rows without
 * a cover, any pending Glide load is cancelled and the image emptied, so a recycled view does not
 * keep another video's picture.
 */
package com.drarotec.lawpush4mobile.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.bean.gsonBean.RelateVideo;
import com.drarotec.lawpush4mobile.utils.PrefsHelper;
import com.bumptech.glide.Glide;

import java.util.List;

public class VideoCorrelationAdapter extends RvSimpleAdapter<RelateVideo.DataBean> {
    public VideoCorrelationAdapter(Context context, List<RelateVideo.DataBean> data, int layoutResId) {
        super(context, data, layoutResId);
    }

    @Override
    public void bindItem(RvViewHolder holder, RelateVideo.DataBean bean, int position) {
        ImageView iv_conver_pic = (ImageView) holder.findView(R.id.iv_conver_pic);
        TextView tv_title = (TextView) holder.findView(R.id.tv_title);
        TextView tv_des = (TextView) holder.findView(R.id.tv_des);
        tv_title.setText(bean.title);
        // Falls back to the raw content only when nohtml_content is null or empty.
        tv_des.setText(android.text.TextUtils.isEmpty(bean.nohtml_content) ? bean.content : bean.nohtml_content);
        if (bean.cover_pics == null || bean.cover_pics.size() == 0) {
            // Clearing the request before emptying the drawable stops a load still pending for an
            // earlier row from finishing and filling the view again.
            Glide.clear(iv_conver_pic);
            iv_conver_pic.setImageDrawable(null);
        }
        // Type 0 loads from PicUrl0; type 1 loads from PicUrl1, with BaseUrl and the token in
        // front when the stored province equals the fixed name; other types start no load. Each
        // branch rounds all four corners, using a radius from the x10 dimension and a zero margin.
        if (PrefsHelper.getNetType() == 0) {
            if (bean.cover_pics != null && bean.cover_pics.size() > 0) {
                Glide.with(context)
                        .load(context.getResources().getString(R.string.PicUrl0) + bean.cover_pics.get(0).url)
                        .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.RoundedCornersTransformation(context, (int) context.getResources().getDimension(R.dimen.x10), 0, jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.ALL)})
                        .into(iv_conver_pic);
            }
        } else if (PrefsHelper.getNetType() == 1) {
            if (bean.cover_pics != null && bean.cover_pics.size() > 0) {
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    Glide.with(context)
                            .load(context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken()
                                    + context.getResources().getString(R.string.PicUrl1) + bean.cover_pics.get(0).url)
                            .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.RoundedCornersTransformation(context, (int) context.getResources().getDimension(R.dimen.x10), 0, jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.ALL)})
                            .into(iv_conver_pic);
                } else {
                    Glide.with(context)
                            .load(context.getResources().getString(R.string.PicUrl1) + bean.cover_pics.get(0).url)
                            .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.RoundedCornersTransformation(context, (int) context.getResources().getDimension(R.dimen.x10), 0, jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.ALL)})
                            .into(iv_conver_pic);
                }
            }
        }
    }
}
