/*
 * Binds the user's own posts in the personal center. It uses the same post layout and picture grid
 * as the browsing list, but hides the author line, shows no pin icon and always shows a delete
 * button. Likes flip the bean's state and count locally and are sent through LawPushApi.likePost
 * with likeListener. Delete sends deleteTopicCard for the post id. Only when the JSON reply's code
 * is 200 does it remove the post from data, show a toast and mark an ExchangeInfoActivity host as
 * loaded; other codes show the reply's msg. The inner PicsAdapter builds picture URLs from the
 * stored net type, province and token.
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
import com.drarotec.lawpush4mobile.ui.activity.ExchangeInfoActivity;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.utils.PrefsHelper;
import com.drarotec.lawpush4mobile.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

import org.json.JSONObject;

/**
 * 个人中心我的帖子展示
 */

public class ExchangeMyTopicAdapter extends RvSimpleAdapter<OnlineExchangeLookBean.DataBean> {
    private OnRefreshListener refreshListener;

    public ExchangeMyTopicAdapter(Context context, List<OnlineExchangeLookBean.DataBean> data, int layoutId) {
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
        LinearLayout llDelete=(LinearLayout)holder.findView(R.id.ll_delete);
        final RecyclerView rvPicView = (RecyclerView) holder.findView(R.id.rv_picView);
        View viewLine=holder.findView(R.id.view_line);
        // The last row hides its divider. Both branches set visibility, so a recycled view gets
        // the right state.
        if (position==data.size()-1){
            viewLine.setVisibility(View.GONE);
        }else {
            viewLine.setVisibility(View.VISIBLE);
        }
        //设置图片
        if (item.pics != null && item.pics.size() > 0) {
            //图片显示最多三张⚠️
            ViewGroup.LayoutParams params = rvPicView.getLayoutParams();//这个布局可以改变rv的大小
            // Column count by picture count: 1 gives a 3-column grid, so the single image is a
            // third of the width; 2 gives 2 columns; 3 gives 3. Each case sets the x660 by y300
            // size. Four or more pictures match no branch and keep the view's current manager and
            // size.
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
            // A fresh PicsAdapter per bind keeps recycled rows from showing another post's
            // pictures.
            PicsAdapter picsAdapter = new PicsAdapter(context, item.pics, R.layout.item_post_pic_layout);
            rvPicView.setAdapter(picsAdapter);
            //设置rv点击监听，点击图片按整个帖子回调
            picsAdapter.setOnItemClickListener(new OnItemClickListener<OnlineExchangeLookBean.DataBean.PicsBean>() {

                @Override
                public void onItemClick(View view, OnlineExchangeLookBean.DataBean.PicsBean pic, int picPosition) {
                    // Forwards the post and its row position rather than the picture, so tapping
                    // an image acts like tapping the post.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(view, item, position);
                    }
                }
            });

        } else {
            // Taken when pics is null or empty.
            rvPicView.setVisibility(View.GONE);
        }

        // Every row in this list gets the delete button, since the list holds only the user's own
        // posts.
        llDelete.setVisibility(View.VISIBLE);

        tvTitle.setText(item.title);
        // The author line is hidden, although its text is still set below.
        tvName.setVisibility(View.GONE);
        tvName.setText("发帖人 : "+item.creator);
        tvTime.setText(item.time);
        // Html.fromHtml renders the content markup as styled text.
        tvContentt.setText(Html.fromHtml(item.content));
        // The "" concatenation makes a string; an int passed to setText would be read as a
        // resource id.
        tvLikeNum.setText(item.likes_count+"");
        tvMsgNum.setText(item.comments_count+"");
        ivLike.setImageResource(item.isLike ? R.drawable.online_zan_select : R.drawable.online_zan_normal);//点赞状态
        //帖子点赞监听
        llLikeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is mutated in place and the view updates before the request, with no
                // rollback on any reply. Example: count 3, not liked; a tap gives liked and 4, and
                // a second tap gives unliked and 3.
                item.isLike=!item.isLike;
                if (item.isLike){
                    item.likes_count=item.likes_count+1;
                    tvLikeNum.setText(item.likes_count+"");
                }else {
                    item.likes_count=item.likes_count-1;
                    tvLikeNum.setText(item.likes_count+"");
                }

                // After the icon is updated, the request sends 0 when the post is now liked and 1
                // when it is now unliked.
                ivLike.setImageResource(item.isLike ? R.drawable.online_zan_select : R.drawable.online_zan_normal);

                //点赞请求
                LawPushApi.likePost(context, item.id, item.isLike ? 0 : 1, likeListener);
            }
        });

        llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //根据id删除自己的帖子
                LogUtils.log("dev","删除id=="+item.id);
                // The row stays in the list until the server reply is handled in onSucceed.
                LawPushApi.deleteTopicCard(context, item.id, new OnResponseListener<String>() {
                    @Override
                    public void onStart(int what) {

                    }

                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        LogUtils.log("dev","删除结果>>>"+response.get());
                        // A reply that is not valid JSON ends in the empty catch, so the row stays
                        // and no toast is shown.
                        try {
                            JSONObject object=new JSONObject(response.get());
                            // optInt returns 0 when code is missing, so such a reply takes the msg
                            // branch; optString gives "" for a missing msg.
                            int code=object.optInt("code");
                            String msg=object.optString("msg");
                            if (code==200){
                                //从列表中移除已删除的帖子
                                int index=data.indexOf(item);
                                // The index is looked up when the reply arrives, not taken from
                                // the bound position, because rows may have moved or been removed
                                // while the request was pending. A result of -1 means the post is
                                // already gone, and nothing is removed.
                                if (index>=0){
                                    removeItem(index);
                                }
                                ToastUtils.show(context,"删除成功!");
                                // Only an ExchangeInfoActivity host is told through
                                // setLoaded(true); other hosts get just the toast.
                                if (context instanceof ExchangeInfoActivity){
                                    ((ExchangeInfoActivity)context).setLoaded(true);
                                }
                            }else {
                                ToastUtils.show(context,msg);
                            }
                        }catch (Exception e){

                        }
                    }

                    // A failed request does nothing: no toast is shown and the row stays.
                    @Override
                    public void onFailed(int what, Response<String> response) {

                    }

                    @Override
                    public void onFinish(int what) {

                    }
                });

            }
        });


    }
    /**
     * Shared by every like request; it logs the reply text on success, and its other callbacks do
     * nothing.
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
     * Inner class that reads the outer context. It loads each picture into iv_pic, using PicUrl0
     * for net type 0 and the province rule for any other net type.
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
                        +PrefsHelper.getToken()+context.getResources().getString(R.string.PicUrl1)+item.url).placeholder(R.drawable.default_image).into(ivPic);
            }else {
                Glide.with(context).load(context.getResources().getString(R.string.PicUrl1)+item.url).placeholder(R.drawable.default_image).into(ivPic);
            }
        }
    }
}
