/*
 * Binds post comments into rows of a load-more list, and wires each row's like and delete controls
 * to server calls made through LawPushApi. The constructor passes the list to CommonBaseAdapter
 * and also keeps the reference, so bindItem() can compare a row's position with its size to hide
 * the last separator. A delete tap sends deleteComment for the row's comment id. On a reply whose
 * JSON code is 200, the bean is looked up again in data, its row is removed, and an
 * ExchangePostDetailActivity host is told to refresh. A like tap flips the bean's flag and count
 * locally before the request is sent, and the shared likeListener only logs the reply.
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
import com.drarotec.lawpush4mobile.bean.gsonBean.ExchangePostDetailCommentBean;
import com.drarotec.lawpush4mobile.stats.LawPushApi;
import com.drarotec.lawpush4mobile.ui.Demo.ExchangePostDetailActivity;
import com.drarotec.lawpush4mobile.ui.LoadMoreAdapter.CommonBaseAdapter;
import com.drarotec.lawpush4mobile.ui.LoadMoreAdapter.ViewHolder;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

import org.json.JSONObject;

/**
 * 帖子评论详情adapter
 */

public class ExchangePostDetailAdapter extends CommonBaseAdapter<ExchangePostDetailCommentBean.DataBean> {

    /**
     * Holds the list passed to the constructor, so bindItem() can tell which row is the last one.
     */
    private List<ExchangePostDetailCommentBean.DataBean> comments;

    /**
     * isOpenLoadMore goes straight to the base class; datas is also kept in comments for the
     * last-row check.
     */
    public ExchangePostDetailAdapter(Context context, List<ExchangePostDetailCommentBean.DataBean> datas, boolean isOpenLoadMore) {
        super(context, datas, isOpenLoadMore);
        this.comments = datas;
    }

    @Override
    protected int getLayoutId() {
        // ExchangePushDetailAdapter uses the same row layout, so every view id looked up here must
        // exist in it.
        return R.layout.item_exchange_look_detail_layout;
    }

    /**
     * Runs on every bind of a reused row. For that reason each visibility below is set in both
     * branches, and both click listeners are replaced each time.
     */
    @Override
    protected void bindItem(final ViewHolder holder, final ExchangePostDetailCommentBean.DataBean bean, final int position) {
        TextView tvCommentator = holder.findView(R.id.tv_commentator);
        LinearLayout llReceiverLayout = holder.findView(R.id.ll_receiver_layout);
        TextView tvReceiver = holder.findView(R.id.tv_receiver);
        TextView tvTime = holder.findView(R.id.tv_time);
        TextView tvContent = holder.findView(R.id.tv_content);
        ImageView ivUpLevel = holder.findView(R.id.tv_up_level);
        ImageView ivJingpin = holder.findView(R.id.tv_jingpin);

        LinearLayout llDelete = holder.findView(R.id.ll_delete);

        LinearLayout llLikeLayout = holder.findView(R.id.ll_like_layout);
        final ImageView ivLike = holder.findView(R.id.iv_like);
        final TextView likenum = holder.findView(R.id.tv_likenum);

//        评论时间
        tvTime.setText(bean.time);

        View vLine = holder.findView(R.id.view_line);
        // INVISIBLE keeps the line's space where GONE would not. With 5 comments, only position 4
        // (5 - 1) hides the line.
        vLine.setVisibility(position == comments.size() - 1 ? View.INVISIBLE : View.VISIBLE);

//        点赞数量
        likenum.setText(bean.likes_count + "");

//        点赞图片
        if (bean.isLike) {
            ivLike.setImageResource(R.drawable.online_zan_select);
        } else {
            ivLike.setImageResource(R.drawable.online_zan_normal);
        }

//        删除按钮是否显示
        llDelete.setVisibility(bean.has_delete_perm ? View.VISIBLE : View.GONE);
        llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // holder and position are captured at bind time, so by the time the reply arrives
                // they may no longer match this comment's row.
                LawPushApi.deleteComment(context, bean.id, new OnResponseListener<String>() {
                    @Override
                    public void onStart(int what) {

                    }

                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        try {
                            // A body that is not valid JSON ends in the empty catch, and the row
                            // stays.
                            JSONObject object = new JSONObject(response.get());
                            int code = object.optInt("code");
                            String msg = object.optString("msg");
                            if (code == 200) {
                                // These two logs show the holder's live adapter position next to
                                // the position it was bound with.
                                LogUtils.log("lumo", "删除位置===" + holder.getAdapterPosition());
                                LogUtils.log("lumo", "position位置===" + position);
                                // indexOf returns -1 when the bean is already gone, for example
                                // after a second delete reply for the same comment, and the guard
                                // then skips removal.
                                int index = data.indexOf(bean);
                                if (index >= 0) {
                                    removeItem(index);
                                }
                                // Only an ExchangePostDetailActivity host gets its comments
                                // refreshed and changed set. Other hosts only see the row
                                // removed.
                                if (context instanceof ExchangePostDetailActivity) {
                                    ExchangePostDetailActivity exchangePostDetailActivity = (ExchangePostDetailActivity) context;
                                    exchangePostDetailActivity.refreshComments();
                                    exchangePostDetailActivity.changed = true;
                                }
                            }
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
                // The UI changes before the server answers. With 3 likes and isLike false, a tap
                // makes isLike true and the count 4; a second tap returns to false and 3.
                bean.isLike = !bean.isLike;
                if (bean.isLike) {
                    bean.likes_count++;
                    likenum.setText(bean.likes_count + "");
                } else {
                    bean.likes_count--;
                    likenum.setText(bean.likes_count + "");
                }
                ivLike.setImageResource(bean.isLike ? R.drawable.online_zan_select : R.drawable.online_zan_normal);

                if (bean.isLike) {
                    // Points are requested for the commentator only when the tap adds a like,
                    // never when it removes one, and no listener is given for the reply.
                    LawPushApi.addPoints(context, bean.commentator_id, "5d258caf701a4a2f733da1f0", null);
                }

                // The flag sent is 0 when the bean is now liked and 1 when it is now unliked.
                LawPushApi.likeComment(context, bean.id, bean.isLike ? 0 : 1, likeListener);
            }
        });

        ivUpLevel.setVisibility(bean.is_authority ? View.VISIBLE : View.GONE);
        ivJingpin.setVisibility(bean.is_good ? View.VISIBLE : View.GONE);

        // content is parsed as HTML, so its markup shows as styled text rather than raw tags.
        tvContent.setText(Html.fromHtml(bean.content));
        tvCommentator.setText(bean.commentator);
        // The receiver row is hidden when replier_name is empty or the literal "0"; otherwise it
        // shows "@" plus the name. The non-short-circuit | evaluates both sides, which does no
        // harm here because "0".equals(null) is false.
        if (TextUtils.isEmpty(bean.replier_name) | "0".equals(bean.replier_name)) {
            llReceiverLayout.setVisibility(View.GONE);
        } else {
            llReceiverLayout.setVisibility(View.VISIBLE);
            tvReceiver.setText("@" + bean.replier_name);
        }

    }

    /**
     * One listener serves every row's like request. It only logs the body, so the local flag and
     * count stay as changed even if the request fails.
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
