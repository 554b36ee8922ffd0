/*
 * Binds search-result guide rows: a highlighted title and a body made by joining the bean's
 * content strings line by line, plus a star toggle. A tap flips is_star and the icon, bumps
 * LawPushMobileApp.searchCount, stores the new state in collected, and calls LawPushApi.updateStar
 * under the "办案指引" label with a per-tap listener from starListener. That listener is given the
 * shared collectListener, whose toast wording depends on collected.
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
import com.drarotec.lawpush4mobile.bean.gsonBean.NewSearchGuideBean;
import com.drarotec.lawpush4mobile.stats.LawPushApi;
import com.drarotec.lawpush4mobile.ui.LoadMoreAdapter.CommonBaseAdapter;
import com.drarotec.lawpush4mobile.ui.LoadMoreAdapter.ViewHolder;
import com.drarotec.lawpush4mobile.utils.HtmlTextUtils;
import com.drarotec.lawpush4mobile.utils.ToastUtils;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

public class SearchGuideAdapter extends CommonBaseAdapter<NewSearchGuideBean.DataBean> {

    public SearchGuideAdapter(Context context, List<NewSearchGuideBean.DataBean> data, boolean isLoading) {
        super(context, data, isLoading);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_new_guide_layout;
    }

    /**
     * Set on each tap to the tapped row's new star state, and read by collectListener to pick the
     * toast text.
     */
    private boolean collected;

    @Override
    protected void bindItem(final ViewHolder holder, final NewSearchGuideBean.DataBean dataBean, int position) {

        TextView tvArticleName = holder.findView(R.id.tv_article_name);
        TextView tvArticleDate = holder.findView(R.id.tv_article_date);
        TextView tvArticleText = holder.findView(R.id.tv_article_text);
        LinearLayout llCollectLayout = holder.findView(R.id.ll_collect_layout);
        final ImageView ivCollect = holder.findView(R.id.iv_collect);
        // Drawn from is_star on every bind, so the icon always matches the bean.
        ivCollect.setImageResource(dataBean.is_star ? R.drawable.icon_collect_select : R.drawable.icon_collect);
        ivCollect.setTag(dataBean);

        llCollectLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The counter goes up before the flip here; the order changes neither value.
                LawPushMobileApp.searchCount++;
                dataBean.is_star = !dataBean.is_star;
                ivCollect.setImageResource(dataBean.is_star ? R.drawable.icon_collect_select : R.drawable.icon_collect);
                collected = dataBean.is_star;
                // Action 0 is sent only for a fresh star with a non-empty id; an unstar or an
                // empty id sends 1.
                if (dataBean.is_star && !TextUtils.isEmpty(dataBean.id)) {
                    LawPushApi.updateStar(context, "办案指引", dataBean.title, dataBean.id, 0, starListener(dataBean, ivCollect));
                } else {
                    LawPushApi.updateStar(context, "办案指引", dataBean.title, dataBean.id, 1, starListener(dataBean, ivCollect));
                }
            }
        });


        // An empty title clears the name view.
        if (!TextUtils.isEmpty(dataBean.title)) {
            tvArticleName.setText(HtmlTextUtils.highlightEmphasis(dataBean.title));
        } else {
            tvArticleName.setText("");
        }

        // A newline follows each entry; e.g. [a, b] builds "a\nb\n", and the trim below leaves
        // "a\nb".
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < dataBean.content.size(); i++) {
            stringBuilder.append(dataBean.content.get(i) + "\n");
        }
        // drop the trailing line break
        if (stringBuilder.length() > 0) {
            // The length guard keeps an empty content list from deleting at index -1, so such a
            // list gives an empty body.
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        // The whole joined body is highlighted in one call.
        tvArticleText.setText(HtmlTextUtils.highlightEmphasis(stringBuilder.toString()));
    }

    /**
     * Only onSucceed acts. Reply code 200 shows a star or unstar toast chosen by collected, other
     * codes are silent, and a parse failure or a null result shows the failure toast.
     */
    OnResponseListener<String> collectListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            try {
                CollectionMsgBean collectionMsgBean = new Gson().fromJson(response.get(), CollectionMsgBean.class);
                if (collectionMsgBean.code == 200) {
                    if (collected) {
                        ToastUtils.show(context, "收藏成功");
                    } else {
                        ToastUtils.show(context, "取消成功");
                    }
                }
            } catch (Exception e) {
                ToastUtils.show(context, "收藏失败");
            }
        }

        // A failed request is reported by the per-tap listener from starListener.
        @Override
        public void onFailed(int what, Response<String> response) {

        }

        @Override
        public void onFinish(int what) {

        }
    };

    /**
     * The is_star passed in is the already-flipped value; the two overrides give the listener read
     * and write access to this bean's flag.
     */
    private OnResponseListener<String> starListener(final NewSearchGuideBean.DataBean dataBean, ImageView ivCollect) {
        return new StarResponseListener(context, collectListener, dataBean, ivCollect, dataBean.is_star) {
            @Override
            protected boolean isStarred() {
                return dataBean.is_star;
            }

            @Override
            protected void setStarred(boolean star) {
                dataBean.is_star = star;
            }
        };
    }
}
