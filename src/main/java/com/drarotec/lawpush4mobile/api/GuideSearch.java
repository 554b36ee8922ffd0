/*
 * Runs a guide search and marks the collect status of each result before handing it to a
 * SearchGuideCallback. searchGuides sends the query and page through LawPushApi.requestGuide and
 * gathers the ids of the returned items. It then asks requestStatus for their status and sets
 * is_star on each item. onSearchGuide gets the bean after the status step whether that step
 * succeeds or fails, and null if the first request fails or its answer can't be parsed.
 */
package com.drarotec.lawpush4mobile.api;

import android.content.Context;

import com.drarotec.lawpush4mobile.app.LawPushMobileApp;
import com.drarotec.lawpush4mobile.bean.gsonBean.CollectStatus;
import com.drarotec.lawpush4mobile.bean.gsonBean.NewSearchGuideBean;
import com.drarotec.lawpush4mobile.stats.LawPushApi;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.view.SearchGuideCallback;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 办案指引检索
 */

public class GuideSearch {
    private Context context;
    private SearchGuideCallback listener;

    public GuideSearch(Context context, SearchGuideCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * content must not be null. The counters rise before the request, so failed searches are
     * counted too.
     */
    public void searchGuides(String content, int pager) {
        LawPushMobileApp.searchCount++;
        LawPushMobileApp.guideSearchCount++;
        LogUtils.debug("lawpush","办案指引>content>"+content+">pager>"+pager);
        // Only double spaces are collapsed, in one pass. Unlike the article and case searches, a
        // trailing space is kept, so "a b " is sent as it is.
        final String search_content = content.replace("  "," ");
        LawPushApi.requestGuide(context, search_content, pager, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    LogUtils.debug("lawpush", "当前的结果>>>" + response.get());
                    LogUtils.debug("lawpush","当前的结果>>111>");
                    Gson gson = new Gson();
                    final NewSearchGuideBean datas = gson.fromJson(response.get(), NewSearchGuideBean.class);
                    List<String> ids = new ArrayList<>();
                    // A null data list throws here and is reported as null by the catch below.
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
                                // A parse failure leaves status null, which skips the marking loop
                                // and still delivers the guides.
                                try {
                                    status = gson.fromJson(response.get(), CollectStatus.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (status != null && status.data != null && status.data.size() > 0) {
                                    // Statuses are paired with guides by index, bounded only by
                                    // the status list. A status of 0 marks the guide as starred;
                                    // any other value clears is_star.
                                    for (int i = 0; i < status.data.size(); i++) {
                                        if (status.data.get(i).status == 0) {
                                            datas.data.get(i).is_star = true;
                                        } else {
                                            datas.data.get(i).is_star = false;
                                        }
                                    }
                                }
                            listener.onSearchGuide(datas);
                        }

                        @Override
                        public void onFailed(int what, Response<String> response) {
                                // When the status request fails, the guides are still delivered
                                // with is_star as parsed.
                                listener.onSearchGuide(datas);
                        }

                        @Override
                        public void onFinish(int what) {

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.debug("lawpush","当前的结果>>222>");
                    listener.onSearchGuide(null);
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                    listener.onSearchGuide(null);
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }
}
