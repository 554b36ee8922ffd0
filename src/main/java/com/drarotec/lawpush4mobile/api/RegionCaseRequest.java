/*
 * Runs the case search by province, city and case categories, and supplies the province and city
 * lists used to fill those filters. queryCases counts the search, reports a point event, and sends
 * every filter plus the page to LawPushApi.requestCasePush. Each call gets a new listener that
 * passes the parsed PushCaseDetailBean, or null, back together with the caller's append flag.
 * loadProvinces reads a bundled asset synchronously. loadCities requests the cities of one
 * province, and the shared listener delivers a parsed CityBean.
 */
package com.drarotec.lawpush4mobile.api;

import android.content.Context;

import com.drarotec.lawpush4mobile.app.LawPushMobileApp;
import com.drarotec.lawpush4mobile.bean.gsonBean.CityBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.ProvinceBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.PushCaseDetailBean;
import com.drarotec.lawpush4mobile.stats.LawPushApi;
import com.drarotec.lawpush4mobile.utils.AssetReader;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.view.RegionPushCallback;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * 传入省市id，查找对应的案例
 */

public class RegionCaseRequest {

    private Context context;
    private RegionPushCallback callback;

    public RegionCaseRequest(Context context, RegionPushCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    //查询案例接口
    public void queryCases(String queryType, String actionType, String punishType, String failType, String provinceId, String cityId, int page, final boolean append) {
        // Logs every query parameter, so the exact filter set sent can be matched against the
        // response log.
        LogUtils.log("shen", "准备调用接口:>>>" + queryType + ">actionType>>" + actionType + ">>punishType>" + punishType + ">failType>>" + failType + ">>>provinceId>" + provinceId + ">>cityId>" + cityId + ">>page>" + page);
        // Counter and point report run before the request, so each call counts even when the
        // search fails.
        LawPushMobileApp.casePushCount++;
        LawPushApi.addPoints(context, LawPushMobileApp.appVersionCode, "5d2589d4701a4a62c598864b", null);
        // Each call builds its own anonymous listener that captures append. Overlapping requests
        // therefore each report their own flag: a page-2 load with append=true is not confused
        // with a fresh page-1 load with append=false.
        LawPushApi.requestCasePush(context, queryType, actionType, punishType, failType, provinceId, cityId, page, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // The Gson instance is created outside the try, but both the parse and the
                // callback sit inside it.
                Gson gson = new Gson();
                try {
                    LogUtils.log("shen", "行政诉讼>>>>" + response.get());
                    PushCaseDetailBean pushCaseDetailBean = gson.fromJson(response.get(), PushCaseDetailBean.class);

                    callback.onPushCaseDetail(pushCaseDetailBean, append);
                } catch (Exception e) {
                    // On parse error the append flag is still passed, so the callback knows which
                    // list state the failed load was meant for.
                    callback.onPushCaseDetail(null, append);
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // Network failure is reported the same way: null bean, original append flag.
                callback.onPushCaseDetail(null, append);
            }

            @Override
            public void onFinish(int what) {

            }

        });


    }

    //加载省
    public void loadProvinces() {
        // Runs synchronously on the calling thread and has no try, so an asset read or parse
        // exception propagates to the caller instead of reaching the callback.
        Gson gson=new Gson();
        // The province list comes from the bundled Province.json asset, not from the server.
        ProvinceBean provinces = gson.fromJson(AssetReader.readAsset(context, "Province.json"), ProvinceBean.class);
        callback.onProvince(provinces);
    }

    //根据省id查询市列表
    public void loadCities(String provinceId){
        // Unlike provinces, cities are fetched from the server per province id, so the result
        // arrives later through listener.
        LawPushApi.requestCities(context, provinceId, listener);
    }
    OnResponseListener<String> listener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            try {
                LogUtils.log("shen", "查询到的城市===" + response.get());
                CityBean cityBean = new Gson().fromJson(response.get(), CityBean.class);
                callback.onCity(cityBean);
            } catch (Exception e) {
                // A parse exception, including one thrown by onCity, results in onCity(null).
                callback.onCity(null);
            }
        }

        // A failed city request does not reach the callback.
        @Override
        public void onFailed(int what, Response<String> response) {

        }

        @Override
        public void onFinish(int what) {

        }
    };
}
