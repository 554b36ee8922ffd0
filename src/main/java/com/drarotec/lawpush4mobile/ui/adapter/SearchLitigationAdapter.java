/*
 * Binds case rows for the "行政诉讼" search. It uses the same layout and excerpt rules as
 * SearchCaseAdapter and adds a court-name line. A star tap flips is_star and the icon, bumps
 * LawPushMobileApp.searchCount, stores the new state in collected, and calls LawPushApi.updateStar
 * with a per-tap listener from starListener. That listener is given the shared collectListener,
 * which parses the reply and picks its toast by collected.
 */
package com.drarotec.lawpush4mobile.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.app.LawPushMobileApp;
import com.drarotec.lawpush4mobile.bean.gsonBean.CollectionMsgBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.NewSearchCaseBean;
import com.drarotec.lawpush4mobile.stats.LawPushApi;
import com.drarotec.lawpush4mobile.ui.LoadMoreAdapter.CommonBaseAdapter;
import com.drarotec.lawpush4mobile.ui.LoadMoreAdapter.ViewHolder;
import com.drarotec.lawpush4mobile.utils.HtmlTextUtils;
import com.drarotec.lawpush4mobile.utils.ToastUtils;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

public class SearchLitigationAdapter extends CommonBaseAdapter<NewSearchCaseBean.DataBean> {
    public SearchLitigationAdapter(Context context, List<NewSearchCaseBean.DataBean> data, boolean isLoading) {
        super(context, data, isLoading);
    }

    @Override
    protected int getLayoutId() {
        // This is the same row layout as SearchCaseAdapter's; bindItem makes its court view
        // visible.
        return R.layout.item_new_cases_layout;
    }

    /**
     * Star state from the latest tap on any row; collectListener reads it when a reply arrives.
     */
    private boolean collected;

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindItem(final ViewHolder holder, final NewSearchCaseBean.DataBean dataBean, final int position) {
        TextView tvCaseName = holder.findView(R.id.tv_case_name);
        TextView tvCaseDate = holder.findView(R.id.tv_case_date);
        TextView tvCaseText = holder.findView(R.id.tv_case_text);
        TextView tvCaseCourt = holder.findView(R.id.tv_court_name);
        // Made visible on each bind; SearchCaseAdapter never touches this view.
        tvCaseCourt.setVisibility(View.VISIBLE);
        LinearLayout llCollectLayout = holder.findView(R.id.ll_collect_layout);
        final ImageView ivCollect = holder.findView(R.id.iv_collect);
        // Set from is_star on every bind, so the icon always follows the bean.
        ivCollect.setImageResource(dataBean.is_star ? R.drawable.icon_collect_select : R.drawable.icon_collect);
        ivCollect.setTag(dataBean);
        llCollectLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Flipped first, so collected, the icon and the updateStar branch all see the new
                // state.
                dataBean.is_star = !dataBean.is_star;
                // Counted on every tap, in either direction.
                LawPushMobileApp.searchCount++;
                collected = dataBean.is_star;
                ivCollect.setImageResource(dataBean.is_star ? R.drawable.icon_collect_select : R.drawable.icon_collect);
                // Action 0 is sent only when the row has just been starred and has a non-empty id;
                // an unstar, or a star without an id, sends 1.
                if (dataBean.is_star && !TextUtils.isEmpty(dataBean.id)) {
                    LawPushApi.updateStar(context, "行政诉讼", dataBean.title, dataBean.id, 0, starListener(dataBean, ivCollect));
                } else {
                    LawPushApi.updateStar(context, "行政诉讼", dataBean.title, dataBean.id, 1, starListener(dataBean, ivCollect));
                }
            }
        });
        // A null or empty title shows a fixed placeholder; otherwise the title is highlighted.
        tvCaseName.setText(TextUtils.isEmpty(dataBean.title) ? "未知案例" : HtmlTextUtils.highlightEmphasis(dataBean.title));
        tvCaseDate.setText(TextUtils.isEmpty(dataBean.decide_date) ? "裁判时间 : 不详" : "裁判时间 : " + dataBean.decide_date);
        // A null or empty court name shows "不详" after the label.
        tvCaseCourt.setText(TextUtils.isEmpty(dataBean.court_name) ? "判决法院 : 不详" : "判决法院 : " + dataBean.court_name);
        // The first section, in list order, whose cn_tag is one of the seven named tags wins; e.g.
        // tags [X, 裁判结果, 本院认为] show 裁判结果, because list order decides, not tag rank.
        if (dataBean.fulltext != null && dataBean.fulltext.size() > 0) {
            for (int i = 0; i < dataBean.fulltext.size(); i++) {
                if ("本院认为".equals(dataBean.fulltext.get(i).cn_tag)) {
                    tvCaseText.setText(HtmlTextUtils.highlightEmphasis("本院认为 : " + dataBean.fulltext.get(i).content));
                    break;
                } else if ("本院查明".equals(dataBean.fulltext.get(i).cn_tag)) {
                    tvCaseText.setText(HtmlTextUtils.highlightEmphasis("本院查明 : " + dataBean.fulltext.get(i).content));
                    break;
                } else if ("原告诉称".equals(dataBean.fulltext.get(i).cn_tag)) {
                    tvCaseText.setText(HtmlTextUtils.highlightEmphasis("原告诉称 : " + dataBean.fulltext.get(i).content));
                    break;
                } else if ("原告辩称".equals(dataBean.fulltext.get(i).cn_tag)) {
                    tvCaseText.setText(HtmlTextUtils.highlightEmphasis("原告辩称 : " + dataBean.fulltext.get(i).content));
                    break;
                } else if ("审理经过".equals(dataBean.fulltext.get(i).cn_tag)) {
                    tvCaseText.setText(HtmlTextUtils.highlightEmphasis("审理经过 : " + dataBean.fulltext.get(i).content));
                    break;
                } else if ("当事人信息".equals(dataBean.fulltext.get(i).cn_tag)) {
                    tvCaseText.setText(HtmlTextUtils.highlightEmphasis("当事人信息 : " + dataBean.fulltext.get(i).content));
                    break;
                } else if ("裁判结果".equals(dataBean.fulltext.get(i).cn_tag)) {
                    tvCaseText.setText(HtmlTextUtils.highlightEmphasis("裁判结果 : " + dataBean.fulltext.get(i).content));
                    break;
                } else {
                    // An unmatched tag is written as "tag : content" and the loop continues; if
                    // nothing matches, e.g. tags [A, B], section B is left showing.
                    tvCaseText.setText(HtmlTextUtils.highlightEmphasis(dataBean.fulltext.get(i).cn_tag + " : " + dataBean.fulltext.get(i).content));
                }
            }
        } else {
            // A null or empty fulltext list shows a fixed prompt text.
            tvCaseText.setText("暂无案件描述信息,点击查看案件详情..");
        }
    }

    /**
     * One instance serves all rows; only onSucceed does any work.
     */
    OnResponseListener<String> collectListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            try {
                // A reply that Gson can't parse, or one that gives null, throws and is handled by
                // the catch below.
                CollectionMsgBean collectionMsgBean = new Gson().fromJson(response.get(), CollectionMsgBean.class);
                // Only code 200 shows a toast, worded by collected; other codes are silent.
                if (collectionMsgBean.code == 200) {
                    if (collected) {
                        ToastUtils.show(context, "收藏成功");
                    } else {
                        ToastUtils.show(context, "取消成功");
                    }
                }
            } catch (Exception e) {
                // Any exception while parsing or reading code shows the failure toast.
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
     * Built on each tap with the already-flipped is_star; the overrides give the listener read and
     * write access to this row's flag.
     */
    private OnResponseListener<String> starListener(final NewSearchCaseBean.DataBean dataBean, ImageView ivCollect) {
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
