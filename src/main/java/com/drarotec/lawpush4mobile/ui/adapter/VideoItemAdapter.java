/*
 * Binds information list items in two layouts: type 3 is a text-only row and type 5 is a video row
 * with a rounded cover. Both show the title, the source (or a fixed platform label when the source
 * is empty) and the time. The video row also picks its cover URL from the stored network type and
 * province.
 */
package com.drarotec.lawpush4mobile.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.bean.gsonBean.SpecialArticleBean;
import com.drarotec.lawpush4mobile.utils.PrefsHelper;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 资讯适配器
 */

public class VideoItemAdapter extends RvMultiAdapter<SpecialArticleBean.DataBean> {


    public VideoItemAdapter(Context context, List data) {
        super(context, data);

        // Maps view types to layouts; bindItem switches on the same numbers, so a new type needs
        // both a layout here and a case there.
        addItemType(3, R.layout.item_type_text);
        addItemType(5, R.layout.item_type_video);
    }

    @Override
    public void bindItem(RvViewHolder holder, SpecialArticleBean.DataBean item, int position) {
        // The type is read from the holder, so the branch matches the layout that was inflated;
        // the default case leaves unknown types unbound.
        int itemType = holder.getItemViewType();
        switch (itemType) {
            case 3:
                ((TextView) holder.findView(R.id.tv_title)).setText(item.title);
                TextView tvEvent = (TextView) holder.findView(R.id.tv_event);
                TextView tvTime = (TextView) holder.findView(R.id.tv_time);
                // An empty or null source is replaced by the fixed platform label, so the row
                // never shows a blank source.
                tvEvent.setText(TextUtils.isEmpty(item.source)?"\"交警法智\"学习平台":item.source);
                tvTime.setText(item.time);
                break;
            case 5:
                TextView tv_title = (TextView) holder.findView(R.id.tv_title);
                ImageView ivVideo = (ImageView) holder.findView(R.id.iv_video);
                ImageView ivPlay = (ImageView) holder.findView(R.id.iv_play);
                tv_title.setText(item.title);
                // Net type 0 uses PicUrl0, and net type 1 uses PicUrl1 with BaseUrl and the token
                // in front for the fixed province; any other type loads no cover. cover_pics must
                // hold at least one picture here, since get(0) is called without a check. Corners
                // are rounded using the x20 dimension.
                if (PrefsHelper.getNetType() == 0) {
                    Glide.with(context)
                            .load(context.getResources().getString(R.string.PicUrl0) + item.cover_pics.get(0).url)
                            .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.RoundedCornersTransformation(context, (int) context.getResources().getDimension(R.dimen.x20), 0, jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.ALL)})
                            .into(ivVideo);
                } else if (PrefsHelper.getNetType() == 1) {
                    if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                        Glide.with(context)
                                .load(context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken()
                                        + context.getResources().getString(R.string.PicUrl1) + item.cover_pics.get(0).url)
                                .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.RoundedCornersTransformation(context, (int) context.getResources().getDimension(R.dimen.x20), 0, jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.ALL)})
                                .into(ivVideo);
                    } else {
                        Glide.with(context)
                                .load(context.getResources().getString(R.string.PicUrl1) + item.cover_pics.get(0).url)
                                .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.RoundedCornersTransformation(context, (int) context.getResources().getDimension(R.dimen.x20), 0, jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.ALL)})
                                .into(ivVideo);
                    }
                }

                // tv_event and tv_time are looked up again in this branch because the video layout
                // has its own views with these ids.
                TextView tvEventType = (TextView) holder.findView(R.id.tv_event);
                TextView tvTimeType = (TextView) holder.findView(R.id.tv_time);
                tvEventType.setText(TextUtils.isEmpty(item.source)?"\"交警法智\"学习平台":item.source);
                tvTimeType.setText(item.time);
                break;
            default:
                break;
        }
    }

}
