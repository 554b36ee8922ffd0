/*
 * Builds JSON query bodies for case searches, sends them through LawPushApi and reports to a
 * SearchCaseResultCallback. searchCases and countCases assemble the same body: conditions,
 * page_number, a fixed page_size of 10, words and an optional newest-first sort on decide_date.
 * The conditions come either from the stored province (region mode) or from comma-separated filter
 * strings. searchCases then fetches the collect status of the returned ids before calling
 * onSearchCase, while countCases reports only a total through onMessage. loadCaseFilters asks for
 * five filter fields and reports them through onSearchCaseFilter; the two listener fields are
 * shared by every call on one instance.
 */
package com.drarotec.lawpush4mobile.api;

import android.content.Context;
import android.text.TextUtils;

import com.drarotec.lawpush4mobile.app.LawPushMobileApp;
import com.drarotec.lawpush4mobile.bean.gsonBean.CollectStatus;
import com.drarotec.lawpush4mobile.bean.gsonBean.NewSearchCaseBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.SearchCaseFilterBean;
import com.drarotec.lawpush4mobile.stats.LawPushApi;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.utils.PrefsHelper;
import com.drarotec.lawpush4mobile.view.SearchCaseResultCallback;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 案例检索
 */

public class CaseSearch {
    private Context context;
    private SearchCaseResultCallback listener;

    public CaseSearch(Context context, SearchCaseResultCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * content must not be null. isVip is never put into the request; it is handed back unchanged
     * in every onSearchCase call, including the null ones.
     */
    public void searchCases(boolean isRegion, String content, String csuse, String city, String docType, String province_name, String trial, boolean order, final int pager, final boolean isVip) {
        // Both counters rise before the body is built, so a search whose request fails is still
        // counted.
        LawPushMobileApp.searchCount++;
        LawPushMobileApp.caseSearchCount++;
        LogUtils.debug("lawpush","案例接口>select>"+isRegion+">content>"+content+">csuse>"+csuse+">city>"+city+">>docType>"+docType+"province_name>>"+province_name+">trial>>"+trial+">>pager>>"+pager);
        JSONObject object = new JSONObject();
        JSONObject conditions = new JSONObject();
        JSONArray provinceNames = new JSONArray();
        JSONArray cityNames = new JSONArray();
        JSONArray csuseNames = new JSONArray();
        JSONArray docTypes = new JSONArray();
        JSONArray trials = new JSONArray();
        JSONArray sorts = new JSONArray();
        JSONObject sort = new JSONObject();
        LogUtils.debug("lawpush", "案例接口>select>" + content.replace("  "," "));
        // The text is tidied as in the other searches: one pass collapses each double space, then
        // a single trailing space is cut, so "x  y " is sent as "x y".
        final String temp_content = content.replace("  "," ");
        final String search_content;
        if (temp_content.endsWith(" ")) {
            search_content = temp_content.substring(0, temp_content.length()-1);
        } else {
            search_content = temp_content;
        }
        LogUtils.debug("lawpush", "案例接口>select>" + search_content);
        try {
            // In region mode csuse, city, docType, province_name and trial are ignored. Of the
            // province and city arrays filled here, only sort_province, read from PrefsHelper, is
            // put into conditions.
            if (isRegion) {
                provinceNames.put(PrefsHelper.getProvinceName());
                if ("江苏省".equals(PrefsHelper.getProvinceName())) {
                    cityNames.put("南京市");
                } else if ("山东省".equals(PrefsHelper.getProvinceName())) {
                    cityNames.put("日照市");
                }
                conditions.put("sort_province", PrefsHelper.getProvinceName());
                // With order true, results are requested newest first by decide_date. The reverse
                // flag goes out as the string "true", not as a JSON boolean.
                if (order) {
                    sort.put("field", "decide_date");
                    sort.put("reverse", "true");
                    sorts.put(sort);
                    object.put("sort", sorts);
                }
            } else {
                if (order) {
                    sort.put("field", "decide_date");
                    sort.put("reverse", "true");
                    sorts.put(sort);
                    object.put("sort", sorts);
                }
                // Each filter string is split on commas into a JSON array: city "A,B" becomes
                // ["A","B"] under city_name. An empty or null string leaves the key out of
                // conditions altogether.
                if (!TextUtils.isEmpty(city)) {
                    String[] cs = city.split(",");
                    for (int i = 0; i < cs.length; i++) {
                        cityNames.put(cs[i]);
                    }
                    conditions.put("city_name", cityNames);
                }
                if (!TextUtils.isEmpty(csuse)) {
                    String[] cs = csuse.split(",");
                    for (int i = 0; i < cs.length; i++) {
                        csuseNames.put(cs[i]);
                    }
                    conditions.put("cause_name", csuseNames);
                }
                if (!TextUtils.isEmpty(trial)) {
                    String[] cs = trial.split(",");
                    for (int i = 0; i < cs.length; i++) {
                        trials.put(cs[i]);
                    }
                    conditions.put("trial_round", trials);
                }
                if (!TextUtils.isEmpty(docType)) {
                    String[] cs = docType.split(",");
                    for (int i = 0; i < cs.length; i++) {
                        docTypes.put(cs[i]);
                    }
                    conditions.put("doc_type", docTypes);
                }
                // Unlike the other filters, province_name always ends up in conditions. With no
                // value given, it falls back to the single province stored in PrefsHelper.
                if (!TextUtils.isEmpty(province_name)) {
                    String[] cs = province_name.split(",");
                    for (int i = 0; i < cs.length; i++) {
                        provinceNames.put(cs[i]);
                    }
                    conditions.put("province_name", provinceNames);
                } else {
                    provinceNames.put(PrefsHelper.getProvinceName());
                    conditions.put("province_name", provinceNames);
                }
            }
            // If a JSONException is thrown above, the remaining puts are skipped, yet the request
            // below is still sent with whatever the body already holds.
            object.put("conditions", conditions);
            object.put("page_number", pager);
            // page_number is the caller's pager as given, and each page asks for 10 cases.
            object.put("page_size", 10);
            object.put("words", search_content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.debug("lawpush", "相关案例请求:>>" + object.toString());
        // The body is sent as a JSON string; the answer is parsed into NewSearchCaseBean.
        LawPushApi.requestCase(context, object.toString(), new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    Gson gson = new Gson();
                    final NewSearchCaseBean datas = gson.fromJson(response.get(), NewSearchCaseBean.class);
                    List<String> ids = new ArrayList<>();
                    // A null or missing data list throws here and is reported as null through the
                    // outer catch.
                    for (int i = 0; i < datas.data.size(); i++) {
                        ids.add(datas.data.get(i).id);
                        LogUtils.debug("lawpush","ids==="+datas.data.get(i).id);
                    }
                    LawPushApi.requestStatus(context, ids, new OnResponseListener<String>() {
                        @Override
                        public void onStart(int what) {

                        }

                        @Override
                        public void onSucceed(int what, Response<String> response) {
                            LogUtils.debug("lawpush", "收藏的状态>>>" + response.get());
                            try {
                                Gson gson = new Gson();
                                CollectStatus status = gson.fromJson(response.get(), CollectStatus.class);
                                if (status != null && status.data != null && status.data.size() > 0) {
                                    // Statuses are paired with cases by index, and 0 means
                                    // starred. Any exception while parsing or pairing is dropped
                                    // by the empty catch, and the cases are delivered anyway.
                                    for (int i = 0; i < status.data.size(); i++) {
                                        if (status.data.get(i).status == 0) {
                                            datas.data.get(i).is_star = true;
                                        } else {
                                            datas.data.get(i).is_star = false;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                            }
                            listener.onSearchCase(datas, isVip);
                        }

                        @Override
                        public void onFailed(int what, Response<String> response) {
                            // When the status request fails, the cases still reach the callback
                            // with is_star as parsed.
                            listener.onSearchCase(datas, isVip);
                        }

                        @Override
                        public void onFinish(int what) {

                        }
                    });
                } catch (Exception e) {
                    // Any exception while parsing the case answer or issuing the status request is
                    // reported as null.
                    listener.onSearchCase(null, isVip);
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                listener.onSearchCase(null, isVip);
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    /**
     * Counts toward both search counters, like searchCases. The body holds the tidied words and a
     * fields object that sets each of five filter keys to true; filterListener handles the answer.
     * content must not be null.
     */
    public void loadCaseFilters(final String content) {
        LawPushMobileApp.searchCount++;
        LawPushMobileApp.caseSearchCount++;
        JSONObject object = new JSONObject();
        JSONObject conditions = new JSONObject();
        JSONObject sort = new JSONObject();
        JSONArray sorts = new JSONArray();
        try {
            String temp_content = content.replace("  "," ");
            final String search_content;
            if (temp_content.endsWith(" ")) {
                search_content = temp_content.substring(0, temp_content.length()-1);
            } else {
                search_content = temp_content;
            }
            conditions.put("cause_name", true);
            conditions.put("city_name", true);
            conditions.put("doc_type", true);
            conditions.put("province_name", true);
            conditions.put("trial_round", true);

            object.put("fields", conditions);
            object.put("words", search_content);
        } catch (Exception e) {}
        LogUtils.debug("lawpush", "案例检索>>>>" + object.toString());
        LawPushApi.requestCaseFilter(context, object.toString(), filterListener);
    }

    /**
     * Shared by every loadCaseFilters call on this instance. It parses the answer into
     * SearchCaseFilterBean, and passes null if parsing throws or the request fails.
     */
    OnResponseListener<String> filterListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            try {
                Gson gson = new Gson();
                final SearchCaseFilterBean datas = gson.fromJson(response.get(), SearchCaseFilterBean.class);
                listener.onSearchCaseFilter(datas);
            } catch (Exception e) {
                e.printStackTrace();
                listener.onSearchCaseFilter(null);
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            listener.onSearchCaseFilter(null);
        }

        @Override
        public void onFinish(int what) {

        }
    };

    /**
     * Reads data.total as a string for onMessage. When data is absent, optJSONObject returns null
     * and the next call throws, which the catch turns into onMessage(null). When data is present
     * but has no total, optString yields an empty string.
     */
    OnResponseListener<String> totalListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            try {
                JSONObject json = new JSONObject(response.get());
                JSONObject data = json.optJSONObject("data");
                String total = data.optString("total");
                listener.onMessage(total);
            } catch (Exception e) {
                listener.onMessage(null);
            }
        }

        // On failure null is reported, as for an unreadable answer.
        @Override
        public void onFailed(int what, Response<String> response) {
            listener.onMessage(null);
        }

        @Override
        public void onFinish(int what) {

        }
    };

    /**
     * Builds the same body as searchCases but raises only searchCount, not caseSearchCount. isVip
     * is unused, and the total arrives through onMessage rather than onSearchCase.
     */
    public void countCases(boolean isRegion, String content, String csuse, String city, String docType, String province_name, String trial, boolean order, final int pager, final boolean isVip) {
        LawPushMobileApp.searchCount++;
        LogUtils.debug("lawpush","案例数量接口>select>"+isRegion+">content>"+content+">csuse>"+csuse+">city>"+city+">>docType>"+docType+"province_name>>"+province_name+">trial>>"+trial+">>pager>>"+pager);
        JSONObject object = new JSONObject();
        JSONObject conditions = new JSONObject();
        JSONArray provinceNames = new JSONArray();
        JSONArray cityNames = new JSONArray();
        JSONArray csuseNames = new JSONArray();
        JSONArray docTypes = new JSONArray();
        JSONArray trials = new JSONArray();
        JSONArray sorts = new JSONArray();
        JSONObject sort = new JSONObject();
        LogUtils.debug("lawpush", "案例接口>select>" + content.replace("  "," "));
        final String temp_content = content.replace("  "," ");
        LogUtils.debug("lawpush", "案例接口>select>" + temp_content);
        final String search_content;
        if (temp_content.endsWith(" ")) {
            search_content = temp_content.substring(0, temp_content.length()-1);
        } else {
            search_content = temp_content;
        }
        try {
            if (isRegion) {
                provinceNames.put(PrefsHelper.getProvinceName());
                if ("江苏省".equals(PrefsHelper.getProvinceName())) {
                    cityNames.put("南京市");
                } else if ("山东省".equals(PrefsHelper.getProvinceName())) {
                    cityNames.put("日照市");
                }
                conditions.put("sort_province", PrefsHelper.getProvinceName());
                if (order) {
                    sort.put("field", "decide_date");
                    sort.put("reverse", "true");
                    sorts.put(sort);
                    object.put("sort", sorts);
                }
            } else {
                if (order) {
                    sort.put("field", "decide_date");
                    sort.put("reverse", "true");
                    sorts.put(sort);
                    object.put("sort", sorts);
                }
                if (order) {
                    sort.put("field", "decide_date");
                    sort.put("reverse", "true");
                    sorts.put(sort);
                    object.put("sort", sorts);
                }
                if (!TextUtils.isEmpty(city)) {
                    String[] cs = city.split(",");
                    for (int i = 0; i < cs.length; i++) {
                        cityNames.put(cs[i]);
                    }
                    conditions.put("city_name", cityNames);
                }
                if (!TextUtils.isEmpty(csuse)) {
                    String[] cs = csuse.split(",");
                    for (int i = 0; i < cs.length; i++) {
                        csuseNames.put(cs[i]);
                    }
                    conditions.put("cause_name", csuseNames);
                }
                if (!TextUtils.isEmpty(trial)) {
                    String[] cs = trial.split(",");
                    for (int i = 0; i < cs.length; i++) {
                        trials.put(cs[i]);
                    }
                    conditions.put("trial_round", trials);
                }
                if (!TextUtils.isEmpty(docType)) {
                    String[] cs = docType.split(",");
                    for (int i = 0; i < cs.length; i++) {
                        docTypes.put(cs[i]);
                    }
                    conditions.put("doc_type", docTypes);
                }
                if (!TextUtils.isEmpty(province_name)) {
                    String[] cs = province_name.split(",");
                    for (int i = 0; i < cs.length; i++) {
                        provinceNames.put(cs[i]);
                    }
                    conditions.put("province_name", provinceNames);
                } else {
                    provinceNames.put(PrefsHelper.getProvinceName());
                    conditions.put("province_name", provinceNames);
                }
            }
            object.put("conditions", conditions);
            object.put("page_number", pager);
            object.put("page_size", 10);
            object.put("words", search_content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.debug("lawpush", "相关案例数量请求:>>" + object.toString());
        // The JSONObject itself is posted rather than its string, and the answer goes to the
        // shared totalListener.
        LawPushApi.postCaseFilter(context, object, totalListener);
    }
}
