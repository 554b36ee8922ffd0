package com.drarotec.lawpush4mobile.api;

import android.content.Context;

import com.drarotec.lawpush4mobile.app.LawPushMobileApp;
import com.drarotec.lawpush4mobile.bean.OnLineTypeBean;
import com.drarotec.lawpush4mobile.stats.LawPushApi;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.view.OnLineTypeCallback;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONObject;

/**
 * 加载未读数
 */

public class UnreadCountRequest {

    private Context context;
    private OnLineTypeCallback callback;

    public UnreadCountRequest(Context context, OnLineTypeCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    //加载未读消息数
    public void loadUnreadCounts() {
        // This counter rises before the request and is never lowered here.
        LawPushMobileApp.postViewCount++;
        // Fetches the topic list first. Then one count request per topic fills that topic's num
        // before the list is reported.
        LawPushApi.requestTopics(context, listener);
    }

    OnResponseListener<String> listener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            try {
                Gson fg = new Gson();
                final OnLineTypeBean onLineTypeBean = fg.fromJson(response.get(), OnLineTypeBean.class);
                // All count requests are sent at once, one per topic. An empty list sends none and
                // makes no callback.
                for (int i = 0; i < onLineTypeBean.data.size(); i++) {
                    // These are copied into finals so each anonymous listener keeps its own index
                    // and topic after the loop moves on.
                    final int finalI = i;
                    final OnLineTypeBean.DataBean dataBean = onLineTypeBean.data.get(i);

                    LawPushApi.markMessageRead(context, dataBean.id, new OnResponseListener<String>() {
                        @Override
                        public void onStart(int what) {

                        }

                        @Override
                        public void onSucceed(int what, Response<String> response) {
                            try {
                                LogUtils.log("shen", "未读消息数===" + response.get());
                                JSONObject jsonObject = new JSONObject(response.get());
                                JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                                int count = jsonObject1.optInt("count");
                                dataBean.num = count;
                                // The callback fires when the response for the last index arrives,
                                // whatever order the other responses come in.
                                if (finalI == onLineTypeBean.data.size() - 1) {
                                    //处理到最后一个分类时回调
                                    callback.onOnLineType(onLineTypeBean);
                                }
                            } catch (Exception e) {
                                // A bad count body or a failed count request still reports the
                                // whole list. That topic's num stays as parsed, and the list can
                                // be reported more than once per load.
                                callback.onOnLineType(onLineTypeBean);
                            }
                        }

                        @Override
                        public void onFailed(int what, Response<String> response) {
                            callback.onOnLineType(onLineTypeBean);
                        }

                        @Override
                        public void onFinish(int what) {

                        }
                    });


                }

            } catch (Exception e) {
                // A null data list or an unparsable topic list gives onOnLineType(null).
                callback.onOnLineType(null);
            }

        }

        @Override
        public void onFailed(int what, Response<String> response) {
            callback.onOnLineType(null);
        }

        @Override
        public void onFinish(int what) {

        }
    };

}
