/*
 * Binds a name and a cover image for each sub-item of a label, choosing the image URL from the
 * stored network type and province.
 */
package com.drarotec.lawpush4mobile.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.utils.PrefsHelper;
import com.drarotec.lawpush4mobile.widget.labelSelect.Label;
import com.bumptech.glide.Glide;

import java.util.List;

public class SpecialListContentAdapter extends RvSimpleAdapter<Label.DataBean.Children.SubChildren> {
    public SpecialListContentAdapter(Context context, List<Label.DataBean.Children.SubChildren> data, int layoutResId) {
        super(context, data, layoutResId);
    }

    @Override
    public void bindItem(RvViewHolder holder, Label.DataBean.Children.SubChildren item, int position) {
        ImageView iv_img = (ImageView) holder.findView(R.id.iv_img);
        TextView tv_des = (TextView) holder.findView(R.id.tv_des);
        tv_des.setText(item.name);
        // Only the first cover picture is used; a null or empty list falls through to the default
        // image below.
        if (item.cover_pics != null && item.cover_pics.size() > 0) {
            // Type 0 uses the PicUrl0 base and type 1 uses PicUrl1, with BaseUrl and the token in
            // front for the fixed province; for any other type no load is started for this item.
            if (PrefsHelper.getNetType() == 0) {
                Glide.with(context).load(context.getResources().getString(R.string.PicUrl0) + item.cover_pics.get(0).url)
                        .placeholder(R.drawable.default_image).into(iv_img);
            } else if(PrefsHelper.getNetType() == 1) {
                if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    Glide.with(context).load(context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken()
                            + context.getResources().getString(R.string.PicUrl1) + item.cover_pics.get(0).url)
                            .into(iv_img);
                } else {
                    Glide.with(context).load(context.getResources().getString(R.string.PicUrl1) + item.cover_pics.get(0).url)
                            .placeholder(R.drawable.default_image).into(iv_img);
                }
            }
        } else {
            // The resource id is boxed so Glide takes its drawable-resource overload, and loading
            // through Glide also replaces any request still pending on this recycled view.
            Glide.with(context).load(Integer.valueOf(R.drawable.default_image)).into(iv_img);
        }


    }
}
