package com.drarotec.lawpush4mobile.api;

import android.content.Context;

import com.drarotec.lawpush4mobile.bean.gsonBean.StudyMarkBean;
import com.drarotec.lawpush4mobile.stats.LawPushApi;
import com.drarotec.lawpush4mobile.view.StudyMarkTextCallback;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;

/**
 * 依次请求列表中每一项的学习积分
 */
public class StudyMarkUploader {

    private Context context;
    private StudyMarkTextCallback callback;

    public StudyMarkUploader(Context context, StudyMarkTextCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Requests points for list items one at a time, starting at index. The next request is made
     * from the previous one's success or failure callback. An empty list or an out-of-range index throws
     * here.
     */
    public void queueStudyMarks(final int index, final ArrayList<String> list) {

        // The id is captured so each callback result is reported against the item it was requested
        // for.
        final String id = list.get(index);
        LawPushApi.requestPoints(context, id, new OnResponseListener<String>() {

            @Override
            public void onStart(int i) {
            }

            @Override
            public void onSucceed(int i, Response<String> response) {
                try {
                    Gson gson = new Gson();
                    StudyMarkBean studyMarkBean = gson.fromJson(response.get(), StudyMarkBean.class);
                    callback.onStudyMarkText(studyMarkBean, id);
                } catch (Exception e) {
                    callback.onStudyMarkText(null, id);
                }
                // The chain moves on after both a parsed bean and a parse failure (null bean).
                // onFailed reports a null bean and continues it too, so later ids are still requested
                // after a transport failure.
                if (index < list.size() - 1) {
                    queueStudyMarks(index + 1, list);
                }
            }

            @Override
            public void onFailed(int i, Response<String> response) {
                callback.onStudyMarkText(null, id);
                if (index < list.size() - 1) {
                    queueStudyMarks(index + 1, list);
                }
            }

            @Override
            public void onFinish(int i) {
            }
        });
    }
}
