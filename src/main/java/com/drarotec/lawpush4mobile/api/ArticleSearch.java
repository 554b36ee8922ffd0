/*
 * Runs an article search in two chained requests and hands the outcome to a SearchArticleCallback.
 * searchArticles tidies the query text and asks LawPushApi for one page of articles. It then
 * collects the ids of the returned articles and asks for their collect status, setting is_star on
 * each article before it calls onSearchArt. The callback gets the parsed bean after the status
 * step, whether that step succeeds or fails. It gets null when the first request fails or its
 * answer can't be parsed, and its second argument is false on every path.
 */
package com.drarotec.lawpush4mobile.api;

import android.content.Context;

import com.drarotec.lawpush4mobile.app.LawPushMobileApp;
import com.drarotec.lawpush4mobile.bean.gsonBean.CollectStatus;
import com.drarotec.lawpush4mobile.bean.gsonBean.SearchArtBean;
import com.drarotec.lawpush4mobile.stats.LawPushApi;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.view.SearchArticleCallback;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章检索
 */

public class ArticleSearch {
    /**
     * Both chained requests are issued with this context.
     */
    private Context context;
    private SearchArticleCallback listener;

    public ArticleSearch(Context context, SearchArticleCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * content must not be null, because replace runs on it outside any try. The two static
     * counters rise before anything is sent, so they count attempts rather than answered searches.
     */
    public void searchArticles(String content, int pager) {
        LawPushMobileApp.searchCount++;
        LawPushMobileApp.articleSearchCount++;
        LogUtils.debug("lawpush","文章>content>"+content+">pager>"+pager+">art_sort>");
        // One pass of replace turns each pair of spaces into one, and then at most one trailing
        // space is dropped: "a   b " becomes "a  b " and then "a  b".
        final String temp_content = content.replace("  "," ");
        final String search_content;
        if (temp_content.endsWith(" ")) {
            search_content = temp_content.substring(0, temp_content.length()-1);
        } else {
            search_content = temp_content;
        }
        LawPushApi.requestArticleSearch(context, search_content, pager, 0, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                LogUtils.debug("lawpush", "当前的结果>>>" + response.get());
                try {
                    LogUtils.debug("lawpush","当前的结果>>111>");
                    Gson gson = new Gson();
                    final SearchArtBean datas = gson.fromJson(response.get(), SearchArtBean.class);
                    List<String> ids = new ArrayList<>();
                    // A null data list throws here, and the catch below turns that into
                    // onSearchArt(null, false).
                    for (int i = 0; i < datas.data.size(); i++) {
                        ids.add(datas.data.get(i).id);
                    }
                    LawPushApi.requestStatus(context, ids, new OnResponseListener<String>() {
                        @Override
                        public void onStart(int what) {

                        }

                        @Override
                        public void onSucceed(int what, Response<String> response) {
                            LogUtils.debug("lawpush", "收藏的状态>>>" + response.get());
                            Gson gson = new Gson();
                            CollectStatus status = null;
                            try {
                                status = gson.fromJson(response.get(), CollectStatus.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (status != null && status.data != null && status.data.size() > 0) {
                                // Statuses are paired with articles by position, and the loop
                                // stops at the shorter list, so extra entries on either side are
                                // left as parsed.
                                for (int i = 0; i < status.data.size() && i < datas.data.size(); i++) {
                                    // A status of 0 marks the article as starred; any other value
                                    // clears is_star.
                                    if (status.data.get(i).status == 0) {
                                        datas.data.get(i).is_star = true;
                                    } else {
                                        datas.data.get(i).is_star = false;
                                    }
                                }
                            }
                            listener.onSearchArt(datas, false);
                        }

                        @Override
                        public void onFailed(int what, Response<String> response) {
                                // When the status request fails, the articles are still delivered,
                                // with is_star as it came from the search answer.
                                listener.onSearchArt(datas, false);
                        }

                        @Override
                        public void onFinish(int what) {

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.debug("lawpush","当前的结果>>222>");
                    listener.onSearchArt(null, false);
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                    listener.onSearchArt(null, false);
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }
}
