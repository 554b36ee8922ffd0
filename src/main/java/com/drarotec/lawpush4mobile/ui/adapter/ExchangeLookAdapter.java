/*
 * Binds posts in the online-exchange browsing list: title with a pin icon for pinned posts,
 * author, time, HTML content, like and comment counts, and up to three pictures in a nested grid
 * built by the inner PicsAdapter. A tap on a picture is forwarded to the outer item click listener
 * with the whole post and its row position. The like button flips the bean's like state and count
 * in place, redraws them, and sends the change through LawPushApi.likePost with the shared
 * likeListener. The delete icon removes the row from the local list only.
 */
package com.drarotec.lawpush4mobile.ui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.bean.gsonBean.OnlineExchangeLookBean;
import com.drarotec.lawpush4mobile.stats.LawPushApi;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.utils.PrefsHelper;
import com.drarotec.lawpush4mobile.utils.TextImageUtils;
import com.bumptech.glide.Glide;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

/**
 * 在线交流浏览职工界面的adapter
 */

public class ExchangeLookAdapter extends RvSimpleAdapter<OnlineExchangeLookBean.DataBean> {
    private OnRefreshListener refreshListener;

    public ExchangeLookAdapter(Context context, List<OnlineExchangeLookBean.DataBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void bindItem(final RvViewHolder holder, final OnlineExchangeLookBean.DataBean item, final int position) {
        //单个帖子展示
        final TextView tvTitle = (TextView) holder.findView(R.id.tv_title);
        final TextView tvName = (TextView) holder.findView(R.id.tv_name);
        final TextView tvTime = (TextView) holder.findView(R.id.tv_time);
        final TextView tvContentt = (TextView) holder.findView(R.id.tv_content);
        final TextView tvLikeNum = (TextView) holder.findView(R.id.tv_likenum);
        final TextView tvMsgNum = (TextView) holder.findView(R.id.tv_msgnum);
        final ImageView ivLike = (ImageView) holder.findView(R.id.iv_like);
        LinearLayout llMsgLayout = (LinearLayout) holder.findView(R.id.ll_msg_layout);
        final LinearLayout llLikeLayout = (LinearLayout) holder.findView(R.id.ll_like_layout);
        final RecyclerView rvPicView = (RecyclerView) holder.findView(R.id.rv_picView);
        View viewLine=holder.findView(R.id.view_line);
        // The last row hides its divider. Both branches set visibility, so a recycled view gets
        // the right state for its new position.
        if (position==data.size()-1){
            viewLine.setVisibility(View.GONE);
        }else {
            viewLine.setVisibility(View.VISIBLE);
        }
        //设置图片
        if (item.pics != null && item.pics.size() > 0) {
            //图片显示最多三张⚠️
            ViewGroup.LayoutParams params = rvPicView.getLayoutParams();//这个布局可以改变rv的大小
            // The grid's column count follows the picture count: one picture uses 3 columns, so it
            // takes a third of the width; two use 2 columns; three use 3. All three cases get the
            // same x660 by y300 size. Counts above three match no branch and keep the view's
            // current layout manager and size.
            if (item.pics.size() == 1) {
                //一图
                rvPicView.setLayoutManager(new GridLayoutManager(context, 3));
                params.width = (int) context.getResources().getDimension(R.dimen.x660);
                params.height = (int) context.getResources().getDimension(R.dimen.y300);
            } else if (item.pics.size() == 2) {
                //二图
                rvPicView.setLayoutManager(new GridLayoutManager(context, 2));
                params.width = (int) context.getResources().getDimension(R.dimen.x660);
                params.height = (int) context.getResources().getDimension(R.dimen.y300);
            } else if (item.pics.size() == 3) {
                //三图
                rvPicView.setLayoutManager(new GridLayoutManager(context, 3));
                params.width = (int) context.getResources().getDimension(R.dimen.x660);
                params.height = (int) context.getResources().getDimension(R.dimen.y300);
            }
            rvPicView.setLayoutParams(params);
            rvPicView.setVisibility(View.VISIBLE);
            // A new PicsAdapter is built on every bind over this post's pics, so recycled rows
            // never show another post's pictures.
            PicsAdapter picsAdapter = new PicsAdapter(context, item.pics, R.layout.item_post_pic_layout);
            rvPicView.setAdapter(picsAdapter);
            //设置rv点击监听，点击图片按整个帖子回调
            picsAdapter.setOnItemClickListener(new OnItemClickListener<OnlineExchangeLookBean.DataBean.PicsBean>() {

                @Override
                public void onItemClick(View view, OnlineExchangeLookBean.DataBean.PicsBean pic, int picPosition) {
                    // The outer listener receives the post and its row position rather than the
                    // picture, so a tap on a picture is handled like a tap on the post.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(view, item, position);
                    }
                }
            });

        } else {
            // Taken when pics is null or empty, so no empty grid takes up space.
            rvPicView.setVisibility(View.GONE);
        }

        ImageView ivDelete=(ImageView)holder.findView(R.id.iv_delete);

        if (item.is_top) {//置顶的帖子
            // Pinned posts get the pin drawable placed before the title text. Other posts set the
            // title plainly, which also replaces any prefix left over from a recycled row.
            TextImageUtils.prependDrawablePrefix(tvTitle, context.getResources().getDrawable(R.drawable.img_zhiding), item.title);

        } else {//不是置顶帖子
            tvTitle.setText(item.title);
        }
        tvName.setText(item.creator);
        tvTime.setText(item.time);
        // Html.fromHtml turns the content markup into styled text for display.
        tvContentt.setText(Html.fromHtml(item.content));
        // Appending "" turns the count into a string; passing the int directly would make TextView
        // read it as a resource id.
        tvLikeNum.setText(item.likes_count+"");
        tvMsgNum.setText(item.comments_count+"");
        ivLike.setImageResource(item.isLike ? R.drawable.online_zan_select : R.drawable.online_zan_normal);//点赞状态
        //帖子点赞监听
        llLikeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is changed in place, so later rebinds show the new state. The UI
                // changes before the request and is kept whatever the reply. Example: likes_count
                // 5, not liked; one tap gives liked and 6, and a second tap gives unliked and 5.
                item.isLike=!item.isLike;
                if (item.isLike){
                    item.likes_count=item.likes_count+1;
                    tvLikeNum.setText(item.likes_count+"");
                }else {
                    item.likes_count=item.likes_count-1;
                    tvLikeNum.setText(item.likes_count+"");
                }

                // After the icon is updated, the request sends 0 when the post is now liked and 1
                // when it is now unliked, with the shared likeListener.
                ivLike.setImageResource(item.isLike ? R.drawable.online_zan_select : R.drawable.online_zan_normal);

                //点赞请求
                LawPushApi.likePost(context, item.id, item.isLike ? 0 : 1, likeListener);
            }
        });


        //删除监听⚠️
        ivDelete.setOnClickListener(new View.OnClickListener() {
            // Reads holder.getAdapterPosition at click time instead of the bound position, because
            // earlier removals may have shifted this row. No request is sent; only the local list
            // changes.
            @Override
            public void onClick(View v) {
                //从列表中移除该帖子
                removeItem(holder.getAdapterPosition());
            }
        });


    }
    /**
     * Shared by every like request from this adapter. It logs the reply text on success, and its
     * other callbacks do nothing.
     */
    OnResponseListener<String>likeListener=new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            LogUtils.log("dev","点赞结果>>>"+response.get());
        }

        @Override
        public void onFailed(int what, Response<String> response) {

        }

        @Override
        public void onFinish(int what) {

        }
    };

    /**
     * The interface On refresh listener.
     */
    public interface OnRefreshListener {
    }

    /**
     * Sets refresh listener.
     *
     * @param listener the listener
     */
    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * Inner class, so it reads the outer adapter's context. It loads each post picture into
     * iv_pic, building the URL from the stored net type, the province name and the token.
     */
    public class PicsAdapter extends RvSimpleAdapter<OnlineExchangeLookBean.DataBean.PicsBean> {
        public PicsAdapter(Context context, List<OnlineExchangeLookBean.DataBean.PicsBean> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void bindItem(RvViewHolder holder, OnlineExchangeLookBean.DataBean.PicsBean item, int position) {
            ImageView ivPic = (ImageView) holder.findView(R.id.iv_pic);
            if (PrefsHelper.getNetType()==0){//内网
                Glide.with(context).load(context.getResources().getString(R.string.PicUrl0)+item.url).placeholder(R.drawable.default_image).into(ivPic);
            }else if (TextUtils.equals("四川省", PrefsHelper.getProvinceName())){
                Glide.with(context).load(context.getResources().getString(R.string.BaseUrl)
                        +PrefsHelper.getToken()+context.getResources().getString(R.string.PicUrl1)+item.url).into(ivPic);
            }else {
                Glide.with(context).load(context.getResources().getString(R.string.PicUrl1)+item.url).placeholder(R.drawable.default_image).into(ivPic);

            }
        }
    }
}
