/*
 * Binds the comments under a pushed post into the same row layout that ExchangePostDetailAdapter
 * uses, with like and delete controls. A delete tap sends deleteComment for the row's id. The row
 * is removed on a code-200 reply, and the reply's msg is shown in a toast whatever the code. A
 * like tap flips the bean's flag and count locally, then calls likeComment through the shared
 * likeListener, which only logs. The commentator line joins author and reply target into one HTML
 * string instead of using a separate receiver view.
 */
package com.drarotec.lawpush4mobile.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.bean.gsonBean.ExchangePushDetailBean;
import com.drarotec.lawpush4mobile.stats.LawPushApi;
import com.drarotec.lawpush4mobile.ui.LoadMoreAdapter.CommonBaseAdapter;
import com.drarotec.lawpush4mobile.ui.LoadMoreAdapter.ViewHolder;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.utils.TextImageUtils;
import com.drarotec.lawpush4mobile.utils.ToastUtils;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

import org.json.JSONObject;

/**
 * 推送详情Adapter
 */

public class ExchangePushDetailAdapter extends CommonBaseAdapter<ExchangePushDetailBean.DataBean> {

    /**
     * No reference to the list is kept here, since this adapter does not touch the separator view.
     */
    public ExchangePushDetailAdapter(Context context, List<ExchangePushDetailBean.DataBean> datas, boolean isOpenLoadMore) {
        super(context, datas, isOpenLoadMore);
    }

    @Override
    protected int getLayoutId() {
        // Views in this layout that bindItem never touches, such as the receiver row, view_line
        // and tv_jingpin, keep their layout defaults.
        return R.layout.item_exchange_look_detail_layout;
    }

    @Override
    protected void bindItem(final ViewHolder holder, final ExchangePushDetailBean.DataBean bean, final int position) {
        TextView tvCommentator = holder.findView(R.id.tv_commentator);
        TextView tvTime = holder.findView(R.id.tv_time);
        TextView tvContent = holder.findView(R.id.tv_content);
        ImageView ivUpLevel = holder.findView(R.id.tv_up_level);

        LinearLayout llDelete = holder.findView(R.id.ll_delete);
        LinearLayout llLikeLayout = holder.findView(R.id.ll_like_layout);
        final ImageView ivLike = holder.findView(R.id.iv_like);
        final TextView likenum = holder.findView(R.id.tv_likenum);


//        评论时间
        tvTime.setText(bean.time);

//        点赞数量
        likenum.setText(bean.likes_count + "");

//        点赞图片
        if (bean.isLike) {
            ivLike.setImageResource(R.drawable.online_zan_select);
        } else {
            ivLike.setImageResource(R.drawable.online_zan_normal);
        }

//        删除按钮是否显示
        llDelete.setVisibility(bean.isDelete ? View.VISIBLE : View.GONE);
        // Deletion removes the deleted comment's own row, found by its bean when the reply arrives.
        llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LawPushApi.deleteComment(context, bean.id, new OnResponseListener<String>() {
                    @Override
                    public void onStart(int what) {

                    }

                    @Override
                    public void onSucceed(int what, Response<String> response) {

                        try {
                            // A parse failure goes to the empty catch, so neither removal nor the
                            // toast happens.
                            JSONObject object = new JSONObject(response.get());
                            int code = object.optInt("code");
                            String msg = object.optString("msg");
                            if (code == 200) {
                                // The index is looked up when the reply arrives, so rows removed in
                                // the meantime and the list's header are accounted for.
                                int index = data.indexOf(bean);
                                if (index >= 0) {
                                    removeItem(index);
                                }
                            }
                            // Shown for any parsed reply, success or not. optString gives an empty
                            // string when msg is missing.
                            ToastUtils.show(context, msg);
                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {

                    }

                    @Override
                    public void onFinish(int what) {

                    }
                });
            }
        });

        llLikeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The UI changes before the server answers: 0 likes with isLike false becomes 1
                // and liked, and a second tap returns to 0.
                bean.isLike = !bean.isLike;
                if (bean.isLike) {
                    bean.likes_count++;
                    likenum.setText(bean.likes_count + "");
                } else {
                    bean.likes_count--;
                    likenum.setText(bean.likes_count + "");
                }
                ivLike.setImageResource(bean.isLike ? R.drawable.online_zan_select : R.drawable.online_zan_normal);

                // The flag sent is 0 when the comment is now liked and 1 when it is now unliked.
                LawPushApi.likeComment(context, bean.id, bean.isLike ? 0 : 1, likeListener);
            }
        });


        ivUpLevel.setVisibility(bean.is_authority ? View.VISIBLE : View.GONE);
        // When is_good is set, the img_jingpin drawable is added after the content by
        // TextImageUtils instead of through a separate image view. Otherwise the content is set as
        // plain text.
        if (bean.is_good) {
            TextImageUtils.appendDrawableSuffix(tvContent, context.getResources().getDrawable(R.drawable.img_jingpin), bean.content);
        } else {
            tvContent.setText(bean.content);
        }
        // commentator_name is used when it is not empty, with commentator as the fallback. With a
        // reply target that is neither empty nor "0", commentator_name "A" and replier_name "B"
        // give "A 回复 B", with the middle word colored by the font tag.
        if (TextUtils.isEmpty(bean.replier_name) | "0".equals(bean.replier_name)) {
            if (TextUtils.isEmpty(bean.commentator_name)) {
                tvCommentator.setText(bean.commentator);
            } else {
                tvCommentator.setText(bean.commentator_name);
            }
        } else {
            if (TextUtils.isEmpty(bean.commentator_name)) {
                tvCommentator.setText(Html.fromHtml(bean.commentator + " <font color=\"#204297\">回复</font> " + bean.replier_name));
            } else {
                tvCommentator.setText(Html.fromHtml(bean.commentator_name + " <font color=\"#204297\">回复</font> " + bean.replier_name));
            }
        }

    }

    /**
     * Shared by every row; it only logs, so a failed request leaves the local like state as
     * changed.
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

}
