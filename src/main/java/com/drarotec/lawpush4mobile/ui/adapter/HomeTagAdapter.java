/*
 * Binds tag labels into a simple list, each with its name and a circle-cropped image loaded by
 * Glide. A tag with cover pictures loads the first one, from a URL chosen by net type and province
 * in the same way as the other adapters. A tag without pictures gets a local image: the more-tags
 * icon when it is the last item, and the default image otherwise.
 */
package com.drarotec.lawpush4mobile.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.utils.PrefsHelper;
import com.drarotec.lawpush4mobile.widget.labelSelect.Label;
import com.bumptech.glide.Glide;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 标签
 */

public class HomeTagAdapter extends RvSimpleAdapter<Label.DataBean> {

    public HomeTagAdapter(Context context, List<Label.DataBean> dataList, int itemLayoutId) {
        super(context, dataList, itemLayoutId);
    }

    @Override
    public void bindItem(RvViewHolder holder, Label.DataBean bean, int position) {
        ImageView img_tag = holder.findView(R.id.img_tag);
        TextView txtTag = holder.findView(R.id.tv_tag);
        txtTag.setText(bean.name);

        LogUtils.log("lumo", "==bean.cover_pics===" + bean.cover_pics);

        // Both the null check and the size check come before get(0). A net type other than 0 or 1
        // loads nothing for a tag that has pictures.
        if (bean.cover_pics != null && bean.cover_pics.size() > 0) {
            if (PrefsHelper.getNetType() == 0) {
                Glide.with(context)
                        .load(context.getResources().getString(R.string.PicUrl0) + bean.cover_pics.get(0).url)
                        .bitmapTransform(new CropCircleTransformation(context))
                        .placeholder(R.drawable.default_image)
                        .into(img_tag);
            } else if (PrefsHelper.getNetType() == 1) {
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    Glide.with(context)
                            .load(context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.PicUrl1) + bean.cover_pics.get(0).url)
                            .bitmapTransform(new CropCircleTransformation(context))
                            .placeholder(R.drawable.default_image)
                            .into(img_tag);
                } else {
                    Glide.with(context)
                            .load(context.getResources().getString(R.string.PicUrl1) + bean.cover_pics.get(0).url)
                            .bitmapTransform(new CropCircleTransformation(context))
                            .placeholder(R.drawable.default_image)
                            .into(img_tag);
                }
            }
        } else {

            // With 8 tags, only position 7 shows tag_more, and only if that tag has no cover_pics;
            // a last tag with pictures shows its picture instead.
            if (position == data.size() - 1) {
                Glide.with(context)
                        .load(R.mipmap.tag_more)
                        .bitmapTransform(new CropCircleTransformation(context))
                        .into(img_tag);
            } else {
                Glide.with(context).load(R.drawable.default_image)
                        .bitmapTransform(new CropCircleTransformation(context))
                        .into(img_tag);
            }
        }

    }
}
