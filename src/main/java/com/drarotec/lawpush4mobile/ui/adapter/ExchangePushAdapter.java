/*
 * Binds pushed posts into a simple list. Each row shows the pusher, time, content, like and
 * comment counts, and at most the first attached picture. A tap on the like area flips the bean's
 * flag and icon, sends likePost through the shared likeListener, and then calls the optional
 * OnRefreshListener set by the host. Picture URLs are built from string resources and PrefsHelper
 * values read at bind time, so a change to those settings applies from the next bind.
 */
package com.drarotec.lawpush4mobile.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.bean.gsonBean.OnlineExchangePushBean;
import com.drarotec.lawpush4mobile.stats.LawPushApi;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.utils.PrefsHelper;
import com.bumptech.glide.Glide;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

/**
 * 推送列表Adapter
 */

public class ExchangePushAdapter extends RvSimpleAdapter<OnlineExchangePushBean.DataBean> {

    /**
     * Null until setOnRefreshListener is called; the like click checks for null before calling it.
     */
    private OnRefreshListener refreshListener;

    public ExchangePushAdapter(Context context, List<OnlineExchangePushBean.DataBean> dataList, int itemLayoutId) {
        super(context, dataList, itemLayoutId);
    }

    @Override
    public void bindItem(RvViewHolder holder, final OnlineExchangePushBean.DataBean bean, int position) {

        TextView tv_title = holder.findView(R.id.tv_title);
        TextView tv_time = holder.findView(R.id.tv_time);
        TextView tv_content = holder.findView(R.id.tv_content);
        final TextView tv_likenum = holder.findView(R.id.tv_likenum);
        TextView tv_msgnum = holder.findView(R.id.tv_msgnum);
        TextView tvPushName = holder.findView(R.id.tv_push_name);
        final ImageView ivLike = holder.findView(R.id.iv_like);
        LinearLayout llMsgLayout = holder.findView(R.id.ll_msg_layout);
        LinearLayout llLikeLayout = holder.findView(R.id.ll_like_layout);
        ImageView ivPic = holder.findView(R.id.iv_pic);

        // String concatenation turns a null pusher_name into the text "null".
        tv_title.setText("此为" + bean.pusher_name + "警官向您推送");
        tv_time.setText(bean.time);
        tv_content.setText(bean.content);
        tv_likenum.setText(bean.likes_count + "");
        tv_msgnum.setText(bean.comments_count + "");
        tvPushName.setText(bean.creator);

        if (bean.isLike) {
            ivLike.setImageResource(R.drawable.online_zan_select);
        } else {
            ivLike.setImageResource(R.drawable.online_zan_normal);
        }

        llLikeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The like count text is not changed here, unlike in the comment adapters; it
                // stays as bound until the row is bound again.
                bean.isLike = !bean.isLike;
                ivLike.setImageResource(bean.isLike ? R.drawable.online_zan_select : R.drawable.online_zan_normal);
                // The flag sent is 0 when the post is now liked and 1 when it is now unliked.
                LawPushApi.likePost(context, bean.id, bean.isLike ? 0 : 1, likeListener);
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }

            }
        });

        // A null or empty pics list hides the image view, so a reused row does not keep showing
        // another post's picture.
        if (bean.pics != null) {
            if (bean.pics.size() > 0) {
                ivPic.setVisibility(View.VISIBLE);
                // Net type 0 loads PicUrl0 + url. Any other value uses PicUrl1 + url, with BaseUrl
                // and the token in front when the stored province name equals the fixed province
                // string.
                if (PrefsHelper.getNetType() == 0) {
                    Glide.with(context)
                            .load(context.getResources().getString(R.string.PicUrl0) + bean.pics.get(0).url).into(ivPic);
                } else {
                    if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                        Glide.with(context)
                                .load(context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken() + context.getResources().getString(R.string.PicUrl1) + bean.pics.get(0).url).into(ivPic);
                    } else {
                        Glide.with(context)
                                .load(context.getResources().getString(R.string.PicUrl1) + bean.pics.get(0).url).into(ivPic);
                    }
                }
            } else {
                ivPic.setVisibility(View.GONE);
            }
        } else {
            ivPic.setVisibility(View.GONE);
        }
    }

    /**
     * Shared by every row; it only logs the reply, so the flipped icon stays even if the request
     * fails.
     */
    OnResponseListener<String> likeListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            LogUtils.log("lumo", "点赞结果>>>" + response.get());
        }

        @Override
        public void onFailed(int what, Response<String> response) {

        }

        @Override
        public void onFinish(int what) {

        }
    };


    /**
     * Called after every like tap, right after the like request has been issued.
     */
    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * Replaces any earlier listener; passing null turns the callback off.
     */
    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }
}
