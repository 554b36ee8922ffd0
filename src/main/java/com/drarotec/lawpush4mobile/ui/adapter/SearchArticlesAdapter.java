/*
 * Binds search result articles for a load-more list. Each row shows the highlighted title, date,
 * abstract and source, plus a star toggle. Tapping the star flips the item's is_star at once,
 * updates the icon, records the new state in the starred field and sends a star or unstar request
 * through LawPushApi. The response goes to a StarResponseListener wrapping collectListener, which
 * reads the JSON reply and shows a toast chosen from starred.
 */
package com.drarotec.lawpush4mobile.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.app.LawPushMobileApp;
import com.drarotec.lawpush4mobile.bean.gsonBean.CollectionMsgBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.SearchArtBean;
import com.drarotec.lawpush4mobile.stats.LawPushApi;
import com.drarotec.lawpush4mobile.ui.LoadMoreAdapter.CommonBaseAdapter;
import com.drarotec.lawpush4mobile.ui.LoadMoreAdapter.ViewHolder;
import com.drarotec.lawpush4mobile.utils.HtmlTextUtils;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.utils.ToastUtils;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

public class SearchArticlesAdapter extends CommonBaseAdapter<SearchArtBean.DataBean> {

    /**
     * Shared by all rows and reset before each use, so the abstract text of one bind never carries
     * over into the next.
     */
    StringBuilder contentBuilder = new StringBuilder();
    /**
     * Holds the state from the most recent tap on any row, and collectListener reads it to choose
     * its success message.
     */
    private boolean starred;

    public SearchArticlesAdapter(Context context,
                                 List<SearchArtBean.DataBean> mDatas, boolean isOpenLoadMore) {
        super(context, mDatas, isOpenLoadMore);
    }

    @Override
    protected void bindItem(ViewHolder holder, SearchArtBean.DataBean item, int position) {
        TextView tv_article_name = (TextView) holder.getView(R.id.tv_article_name);
        TextView tv_article_date = (TextView) holder.getView(R.id.tv_article_date);
        TextView tv_article_text = (TextView) holder.getView(R.id.tv_article_text);
        TextView tv_article_address = (TextView) holder.getView(R.id.tv_article_address);
        LinearLayout ll_collect_layout = ((LinearLayout) holder.getView(R.id.ll_collect_layout));
        ImageView iv_collect = ((ImageView) holder.getView(R.id.iv_collect));
        iv_collect.setImageResource(item.is_star ? R.drawable.icon_collect_select : R.drawable.icon_collect);
        iv_collect.setTag(item);
        //收藏
        ll_collect_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LawPushMobileApp.searchCount++;
                // The item and icon are updated before the request is sent, so the row shows the
                // new state while the call is pending.
                item.is_star = !item.is_star;
                iv_collect.setImageResource(item.is_star ? R.drawable.icon_collect_select : R.drawable.icon_collect);
                starred = item.is_star;
                // Operation 0 is sent only when the new state is starred and the id is non-empty.
                // Any other case, including a starred item with an empty id, sends operation 1.
                if (item.is_star && !TextUtils.isEmpty(item.id)) {
                    //收藏
                    LawPushApi.updateStar(context, "相关文章", item.title, item.id, 0, starListener(item, iv_collect));
                } else {
                    //取消收藏
                    LawPushApi.updateStar(context, "相关文章", item.title, item.id, 1, starListener(item, iv_collect));
                }
            }
        });
        tv_article_name.setText(HtmlTextUtils.highlightEmphasis(item.title));
        tv_article_date.setText("更新时间 : " + item.publish_time);
        contentBuilder.setLength(0);
        // Each content line is followed by a newline, so two lines "a" and "b" give "a\nb\n" after
        // the prefix.
        for (int j = 0; j < item.content.size(); j++) {
            contentBuilder.append(item.content.get(j) + "\n");
        }
        tv_article_text.setText(HtmlTextUtils.highlightEmphasis("摘要 : " + contentBuilder.toString()));
        tv_article_address.setText("转自 : " + item.issuing_agency);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_new_article_layout;
    }

    /**
     * Shows a success toast only when the parsed reply has code 200, worded from starred. Any
     * exception while parsing or reading the reply shows the failure toast instead.
     */
    OnResponseListener<String> collectListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            try {
                LogUtils.debug("dev", "网络收藏>>>" + response.get());
                Gson gson = new Gson();
                CollectionMsgBean collectionMsgBean = gson.fromJson(response.get(), CollectionMsgBean.class);
                if (collectionMsgBean.code == 200) {
                    if (starred) {
                        ToastUtils.show(context, "收藏成功");
                    } else {
                        ToastUtils.show(context, "取消成功");
                    }
                }
            } catch (Exception e) {
                ToastUtils.show(context, "收藏失败");
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {

        }

        @Override
        public void onFinish(int what) {

        }
    };

    /**
     * The wrapper gets the item's state at creation time, which is already the toggled value, plus
     * getter and setter hooks that read and write the same item.
     */
    private OnResponseListener<String> starListener(final SearchArtBean.DataBean item, ImageView iv_collect) {
        return new StarResponseListener(context, collectListener, item, iv_collect, item.is_star) {
            @Override
            protected boolean isStarred() {
                return item.is_star;
            }

            @Override
            protected void setStarred(boolean star) {
                item.is_star = star;
            }
        };
    }
}
