/*
 * Binds search-result law rows. Each row shows a name, a timeliness label, either the implement
 * date or the effect level depending on displayType, and the text of the first article that has
 * any, plus a star toggle. A star tap flips is_star and the icon, bumps
 * LawPushMobileApp.searchCount, stores the new state in collected, and calls LawPushApi.updateStar
 * under the "法律法规" label using code_name and code_id. The call gets a per-tap listener that is
 * given the shared collectListener, whose onSucceed picks its toast by collected.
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
import com.drarotec.lawpush4mobile.bean.gsonBean.NewSearchLawBean;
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

public class SearchLawsAdapter extends CommonBaseAdapter<NewSearchLawBean.DataBean> {

    public SearchLawsAdapter(Context context, List<NewSearchLawBean.DataBean> data, boolean isLoading) {
        super(context, data, isLoading);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_news_laws_layout;
    }

    /**
     * 2 shows the implement date, any other value the effect level
     */
    private int displayType;

    /**
     * Holds the star state set by the latest tap on any row; collectListener reads it to choose
     * between the two success toasts.
     */
    private boolean collected;

    /**
     * The field starts at 0, so rows show the effect level until this is called with 2. It only
     * stores the value; rows already on screen keep their line until they are bound again.
     */
    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindItem(final ViewHolder holder,  final NewSearchLawBean.DataBean dataBean, int position) {

        TextView tvLawName = holder.findView(R.id.tv_law_name);
        TextView tvLawTimeliness = holder.findView(R.id.tv_law_timeliness);
        TextView tvLawImplementDate = holder.findView(R.id.tv_law_implement_date);
        TextView tvLawItem = holder.findView(R.id.tv_law_item);
        TextView tvLawText = holder.findView(R.id.tv_law_text);
        LinearLayout llCollectLayout = holder.findView(R.id.ll_collect_layout);
        final ImageView ivCollect = holder.findView(R.id.iv_collect);
        ivCollect.setImageResource(dataBean.is_star ? R.drawable.icon_collect_select : R.drawable.icon_collect);
        ivCollect.setTag(dataBean);
        // Logs the star flag and code_id of every bound row under the "dev" tag.
        LogUtils.log("dev", "当前是否收藏" + dataBean.is_star);
        LogUtils.log("dev", "数据的ID=" + dataBean.code_id);
        llCollectLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Counted on every tap, whether it stars or unstars.
                LawPushMobileApp.searchCount++;
                dataBean.is_star = !dataBean.is_star;
                ivCollect.setImageResource(dataBean.is_star ? R.drawable.icon_collect_select : R.drawable.icon_collect);
                collected = dataBean.is_star;
                // Keyed on code_id and code_name rather than id and title. Action 0 is sent only
                // for a fresh star with a non-empty code_id; otherwise 1 is sent.
                if (dataBean.is_star && !TextUtils.isEmpty(dataBean.code_id)) {
                    LawPushApi.updateStar(context, "法律法规", dataBean.code_name, dataBean.code_id, 0, starListener(dataBean, ivCollect));
                } else {
                    LawPushApi.updateStar(context, "法律法规", dataBean.code_name, dataBean.code_id, 1, starListener(dataBean, ivCollect));
                }
            }
        });


        // A null or empty name clears the view instead of showing a placeholder.
        if (!TextUtils.isEmpty(dataBean.code_name)) {
            tvLawName.setText(HtmlTextUtils.highlightEmphasis(dataBean.code_name));
        } else {
            tvLawName.setText("");
        }
        // timeliness is set as it is, with no fallback text.
        tvLawTimeliness.setText(dataBean.timeliness);
        // A displayType of 2 shows the implement date, with a fixed "未知" text when that date is
        // empty.
        if (2 == displayType) {
            tvLawImplementDate.setText(TextUtils.isEmpty(dataBean.implement_date) ? "实施时间 : 未知" : "实施时间 : " + dataBean.implement_date);
        } else {
            // The effect level is law_type's second entry; e.g. law_type [x, y] shows "效力级别 : y",
            // while a null list, a list with fewer than two entries or an empty second entry shows
            // "其他".
            if (dataBean.law_type != null && dataBean.law_type.size() > 1) {
                tvLawImplementDate.setText(TextUtils.isEmpty(dataBean.law_type.get(1)) ? "效力级别 : 其他" : "效力级别 : " + dataBean.law_type.get(1));
            } else {
                tvLawImplementDate.setText("效力级别 : 其他");
            }
        }

        // Shows the first article with non-empty text. If there is none, the view is cleared.
        tvLawText.setText("");
        if (dataBean.laws != null && dataBean.laws.size() > 0) {
            // Articles are scanned in order, and the loop stops at the first one with non-empty
            // text.
            for (int i = 0; i < dataBean.laws.size(); i++) {
                if (!TextUtils.isEmpty(dataBean.laws.get(i).text)) {
                    tvLawText.setText(HtmlTextUtils.highlightEmphasis(dataBean.laws.get(i).text));
                    break;
                }
            }
        }
    }

    /**
     * Shared by every row's StarResponseListener; only onSucceed does any work.
     */
    OnResponseListener<String> collectListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            try {
                // Logs the raw reply before parsing.
                LogUtils.log("dev", "收藏的信息>>>>" + response.get());
                CollectionMsgBean collectionMsgBean = new Gson().fromJson(response.get(), CollectionMsgBean.class);
                // Only code 200 gives a toast; other codes are silent.
                if (collectionMsgBean.code == 200) {
                 if (collected) {
                        ToastUtils.show(context, "收藏成功");
                    } else {
                        ToastUtils.show(context, "取消成功");
                    }
                }
            } catch (Exception e) {
                // Unlike the other search adapters here, this one also prints the stack trace
                // before the failure toast.
                e.printStackTrace();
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
     * The is_star handed over has already been flipped by onClick; the overrides let the listener
     * read and write this bean's flag.
     */
    private OnResponseListener<String> starListener(final NewSearchLawBean.DataBean dataBean, ImageView ivCollect) {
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
