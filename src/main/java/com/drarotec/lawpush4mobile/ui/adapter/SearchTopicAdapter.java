/*
 * Binds each search-result post into a row: title, author, time, text, like and comment counts, an
 * optional grid of pictures, a like toggle and a delete button. bindItem reads views from the
 * holder, sizes and fills a nested RecyclerView through the inner PicsAdapter, and wires click
 * handlers that capture the bound bean, so later taps change that same object. Liking updates the
 * bean and the row at once, then sends a request through LawPushApi whose replies all go to the
 * single shared likeResponseListener. The picture loader builds its URL from the network type and
 * province stored in PrefsHelper.
 */
package com.drarotec.lawpush4mobile.ui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.bean.gsonBean.OnlineExchangeLookBean;
import com.drarotec.lawpush4mobile.stats.LawPushApi;
import com.drarotec.lawpush4mobile.ui.Demo.ExchangePostDetailActivity;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.utils.PrefsHelper;
import com.bumptech.glide.Glide;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

public class SearchTopicAdapter extends RvSimpleAdapter<OnlineExchangeLookBean.DataBean> {
    public SearchTopicAdapter(Context context, List<OnlineExchangeLookBean.DataBean> data, int layoutResId) {
        super(context, data, layoutResId);
    }

    @Override
    public void bindItem(RvViewHolder holder, final OnlineExchangeLookBean.DataBean bean, int position) {
        TextView tvTitle = (TextView) holder.findView(R.id.tv_title);
        final TextView tvName = (TextView) holder.findView(R.id.tv_name);
        TextView tvTime = (TextView) holder.findView(R.id.tv_time);
        TextView tvContent = (TextView) holder.findView(R.id.tv_content);
        final TextView tvLikeNum = (TextView) holder.findView(R.id.tv_likenum);
        TextView tvMsgNum = (TextView) holder.findView(R.id.tv_msgnum);
        final ImageView ivLike = (ImageView) holder.findView(R.id.iv_like);
        LinearLayout llMsgLayout = (LinearLayout) holder.findView(R.id.ll_msg_layout);
        LinearLayout llLikeLayout = (LinearLayout) holder.findView(R.id.ll_like_layout);
        RecyclerView rvPicView = (RecyclerView) holder.findView(R.id.rv_picView);
        View viewline = (View) holder.findView(R.id.view_line);
        // Hides the divider under the last row only; the else branch is needed because holders are
        // recycled, so a holder that once showed the last row must get its divider back.
        if (position == data.size() - 1) {
            viewline.setVisibility(View.GONE);
        } else {
            viewline.setVisibility(View.VISIBLE);
        }
        if (bean.pics != null && bean.pics.size() > 0) {
            ViewGroup.LayoutParams params = rvPicView.getLayoutParams();
            // One or two pictures get the x660 by y300 box and three get x660 by y200; with four
            // or more none of these branches runs, and the params keep whatever size the recycled
            // view already had.
            if (bean.pics.size() == 1) {
                params.width = (int) context.getResources().getDimension(R.dimen.x660);
                params.height = (int) context.getResources().getDimension(R.dimen.y300);
            } else if (bean.pics.size() == 2) {
                params.width = (int) context.getResources().getDimension(R.dimen.x660);
                params.height = (int) context.getResources().getDimension(R.dimen.y300);
            } else if (bean.pics.size() == 3) {
                params.width = (int) context.getResources().getDimension(R.dimen.x660);
                params.height = (int) context.getResources().getDimension(R.dimen.y200);
            }
            rvPicView.setLayoutParams(params);
            rvPicView.setVisibility(View.VISIBLE);
            // The span count equals the picture count, so all pictures sit in one row; for
            // example, three pictures give three columns inside the x660-wide box.
            rvPicView.setLayoutManager(new GridLayoutManager(context, bean.pics.size()));
            PicsAdapter picsAdapter = new PicsAdapter(context, bean.pics, R.layout.item_post_pic_layout);
            rvPicView.setAdapter(picsAdapter);
            picsAdapter.setOnItemClickListener(new RvSimpleAdapter.OnItemClickListener<OnlineExchangeLookBean.DataBean.PicsBean>() {
                @Override
                public void onItemClick(View v, OnlineExchangeLookBean.DataBean.PicsBean item, int position) {
                    // Any picture tap opens the post itself, using the outer bean's id rather than
                    // anything from the tapped picture.
                    ExchangePostDetailActivity.start(context, bean.id, false);
                }
            });
        } else {
            rvPicView.setVisibility(View.GONE);
        }
        final ImageView ivDelete = (ImageView) holder.findView(R.id.iv_delete);
        tvTitle.setText(bean.title);
        tvName.setText(bean.creator);
        tvTime.setText(bean.time);
        tvContent.setText(bean.content);
        tvLikeNum.setText(bean.likes_count + "");
        tvMsgNum.setText(bean.comments_count + "");
        ivLike.setImageResource(bean.isLike ? R.drawable.online_zan_select : R.drawable.online_zan_normal);
        llLikeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean and the visible count change before the request is sent, and the
                // listener does not roll them back. For example, an unliked post with 4 likes
                // shows 5 and the selected icon at once, and a second tap returns it to 4.
                bean.isLike = !bean.isLike;
                if (bean.isLike) {
                    bean.likes_count += 1;
                    tvLikeNum.setText(bean.likes_count + "");
                } else {
                    bean.likes_count -= 1;
                    tvLikeNum.setText(bean.likes_count + "");
                }
                ivLike.setImageResource(bean.isLike ? R.drawable.online_zan_select : R.drawable.online_zan_normal);
                // the flag is 1 when the like has just been withdrawn
                LawPushApi.likePost(context, bean.id, !bean.isLike ? 1 : 0, likeResponseListener);
            }
        });
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the holder's current adapter position rather than the bind-time position,
                // so the tapped row is removed even after earlier removals have shifted it.
                removeItem(holder.getAdapterPosition());
            }
        });
    }

    /**
     * One listener instance serves every like request from every row; on success it only logs the
     * raw response, and it does nothing on start, failure or finish.
     */
    OnResponseListener<String> likeResponseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            LogUtils.log("kai", "点赞结果>>>" + response.get());
        }

        @Override
        public void onFailed(int what, Response<String> response) {

        }

        @Override
        public void onFinish(int what) {

        }
    };

    private OnRefreshListener refreshListener;

    /**
     * Binds one picture of a post; bindItem creates one per post row, over that post's pics list.
     */
    public class PicsAdapter extends RvSimpleAdapter<OnlineExchangeLookBean.DataBean.PicsBean> {

        public PicsAdapter(Context context, List<OnlineExchangeLookBean.DataBean.PicsBean> data, int layoutResId) {
            super(context, data, layoutResId);
        }

        @Override
        public void bindItem(RvViewHolder holder, OnlineExchangeLookBean.DataBean.PicsBean bean, int position) {
            ImageView iv_pic = (ImageView) holder.findView(R.id.iv_pic);

            // Net type 0 loads from the PicUrl0 base. Any other net type uses the PicUrl1 path,
            // and when the stored province name equals the fixed province string, BaseUrl and the
            // session token are put in front of it. Only that prefixed branch sets no placeholder
            // image.
            if (PrefsHelper.getNetType() == 0) {
                Glide.with(context)
                        .load(context.getResources().getString(R.string.PicUrl0) + bean.url)
                        .placeholder(R.drawable.default_image)
                        .into(iv_pic);
            } else if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                Glide.with(context)
                        .load(context.getResources().getString(R.string.BaseUrl) + PrefsHelper.getToken()
                                + context.getResources().getString(R.string.PicUrl1) + bean.url)
                        .into(iv_pic);
            } else {
                Glide.with(context)
                        .load(context.getResources().getString(R.string.PicUrl1) + bean.url)
                        .placeholder(R.drawable.default_image)
                        .into(iv_pic);
            }
        }
    }

    public interface OnRefreshListener {

    }

    /**
     * Keeps the given listener in refreshListener, replacing any earlier one.
     */
    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

}
