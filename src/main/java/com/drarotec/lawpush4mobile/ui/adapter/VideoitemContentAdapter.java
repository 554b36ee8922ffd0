/*
 * Binds a RecyclerView row for each video: its title, and its first cover picture loaded by Glide
 * into iv_video, with default_image as the placeholder. The cover URL is built at bind time from
 * the network type and province read from PrefsHelper.
 */
package com.drarotec.lawpush4mobile.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.bean.gsonBean.VideoListBean;
import com.drarotec.lawpush4mobile.utils.PrefsHelper;

import java.util.List;

/**
 * 横向滑动的视频列表:封面和标题
 */
public class VideoitemContentAdapter extends RvSimpleAdapter<VideoListBean.DataBean> {
    public VideoitemContentAdapter(Context context, List<VideoListBean.DataBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void bindItem(RvViewHolder holder, VideoListBean.DataBean bean, int position) {
        ((TextView) holder.findView(R.id.tv_title)).setText(bean.title);
        ImageView cover = holder.findView(R.id.iv_video);
        // Same cover URL rules as the other lists: net type 0 uses PicUrl0 + path, net type 1
        // PicUrl1 + path (in 四川省 behind BaseUrl + token); other net types load nothing.
        if (bean.cover_pics != null && bean.cover_pics.size() > 0) {
            // Only the first cover picture is used; any others are ignored.
            String path = bean.cover_pics.get(0).url;
            String url = null;
            if (PrefsHelper.getNetType() == 0) {
                url = context.getResources().getString(R.string.PicUrl0) + path;
            } else if (PrefsHelper.getNetType() == 1) {
                // For 四川省 on net type 1 the URL is BaseUrl, then the token, then PicUrl1, then the
                // path; other provinces start at PicUrl1.
                url = (TextUtils.equals("四川省", PrefsHelper.getProvinceName())
                        ? context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() : "")
                        + context.getResources().getString(R.string.PicUrl1) + path;
            }
            if (url != null) {
                Glide.with(context).load(url).placeholder(R.drawable.default_image).into(cover);
            } else {
                // Loading null instead of skipping the load replaces any earlier request on this
                // recycled view and shows the placeholder.
                Glide.with(context).load((String) null).placeholder(R.drawable.default_image).into(cover);
            }
        } else {
            Glide.with(context).load((String) null).placeholder(R.drawable.default_image).into(cover);
        }
    }
}
