/*
 * Shows the user's collected items in the CommonBaseAdapter list, one item_collect_layout row each
 * with emphasised title, content type and time. Tapping a row's collection area removes that row
 * at once and then sends LawPushApi.updateStar with the item's type, title, star_id and 1; the
 * shared responseListener only logs a successful reply.
 */
package com.drarotec.lawpush4mobile.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.stats.LawPushApi;
import com.drarotec.lawpush4mobile.bean.gsonBean.CollectBean;
import com.drarotec.lawpush4mobile.ui.LoadMoreAdapter.CommonBaseAdapter;
import com.drarotec.lawpush4mobile.ui.LoadMoreAdapter.ViewHolder;
import com.drarotec.lawpush4mobile.utils.HtmlTextUtils;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

public class CollectAdapter extends CommonBaseAdapter<CollectBean.DataBean> {

    public CollectAdapter(Context context, List<CollectBean.DataBean> datas, boolean isOpenLoadMore) {
        super(context, datas, isOpenLoadMore);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_collect_layout;
    }

    @Override
    protected void bindItem(final ViewHolder holder, final CollectBean.DataBean dataBean, int position) {

        TextView tv_title = (TextView) holder.findView(R.id.tv_title);
        TextView tv_source = (TextView) holder.findView(R.id.tv_source);
        TextView tv_time = (TextView) holder.findView(R.id.tv_time);
        LinearLayout ll_collection = (LinearLayout) holder.findView(R.id.ll_collection);

        tv_title.setText(HtmlTextUtils.highlightEmphasis(dataBean.title));

        tv_source.setText(dataBean.content_type);
        tv_time.setText(dataBean.time);
        ll_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the holder's current adapter position rather than the bound position, which
                // can be out of date after earlier removals shift the rows.
                removeItem(holder.getAdapterPosition());
                // The request is sent after the local removal, and onFailed is empty, so the row
                // stays removed whatever the reply.
                LawPushApi.updateStar(context, dataBean.content_type, dataBean.title, dataBean.star_id, 1, responseListener);
            }
        });
    }

    /**
     * One listener instance shared by every row's request; the what code is never checked.
     */
    OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            LogUtils.log("devtag", "取消收藏===" + response.get());
        }

        @Override
        public void onFailed(int what, Response<String> response) {

        }

        @Override
        public void onFinish(int what) {

        }
    };

}
