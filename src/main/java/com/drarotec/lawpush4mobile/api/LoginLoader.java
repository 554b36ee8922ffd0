/*
 * Sends the login request and turns the reply into stored session and user state plus a
 * StatusCallback outcome. login builds a JSON body and passes it with loginListener to LawPushApi.
 * On success, loginListener copies cookies and data fields into PrefsHelper and into static fields
 * of LawPushMobileApp, then maps the reply code to onLoginSuccess or onStatusText. A second
 * listener reads a validation reply in one of two shapes, chosen by the stored province name.
 * checkLoginState only reports the first-open flag.
 */
package com.drarotec.lawpush4mobile.api;

import android.content.Context;
import android.text.TextUtils;

import com.drarotec.lawpush4mobile.app.LawPushMobileApp;
import com.drarotec.lawpush4mobile.bean.gsonBean.ValidationBean;
import com.drarotec.lawpush4mobile.stats.LawPushApi;
import com.drarotec.lawpush4mobile.ui.Demo.LoginActivity;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.utils.PrefsHelper;
import com.drarotec.lawpush4mobile.view.StatusCallback;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.net.HttpCookie;
import java.util.List;

import org.json.JSONObject;

/**
 * 登录
 */
public class LoginLoader {

    private Context context;
    private StatusCallback callback;

    public LoginLoader(Context context, StatusCallback callback) {
        this.context = context;
        this.callback = callback;
    }


    OnResponseListener<String> validationListener = new OnResponseListener<String>() {

        @Override
        public void onStart(int i) {

        }

        @Override
        public void onSucceed(int i, Response<String> response) {
            try {
                // Branches on the province name saved by an earlier login: for 四川省 the reply is
                // read as a plain code and msg and forwarded to onStatusCode; for any other
                // province it is parsed as a ValidationBean.
                if (android.text.TextUtils.equals("四川省", PrefsHelper.getProvinceName())) {
                    JSONObject jsonObject = new JSONObject(response.get());
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");
                    callback.onStatusCode(code, msg);
                } else {
                    Gson gson = new Gson();
                    ValidationBean validationBean = gson.fromJson(response.get(), ValidationBean.class);
                    // The account is filled only when the loader was built with a LoginActivity
                    // context; with any other context the parsed bean is dropped. Every exception
                    // here, including a null userInfo, is swallowed and no callback is made.
                    if (context instanceof LoginActivity) {
                        ((LoginActivity) context).fillAccount(validationBean.userInfo.code, "111111");
                    }
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onFailed(int i, Response<String> response) {

        }

        @Override
        public void onFinish(int i) {

        }
    };

    /**
     * 登录请求
     *
     * @param account  账户
     * @param password 密码
     */
    public void login(String account, String password) {
        // If a put throws, the exception is ignored and the request still goes out with whatever
        // fields were already added.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("police_code", account);
            jsonObject.put("password", password);
        } catch (Exception e) {
        }
        LawPushApi.login(context, jsonObject, loginListener);
    }

    OnResponseListener<String> loginListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int i) {

        }

        @Override
        public void onSucceed(int i, Response<String> response) {
            try {
                LogUtils.log("shen", "login>>" + response.responseCode());
                JSONObject jsonObject = new JSONObject(response.get());
                int code = jsonObject.optInt("code");
                String msg = jsonObject.optString("msg");
                JSONObject dataObj = jsonObject.optJSONObject("data");

                // The first cookie's value becomes userId and the stored cookie, and the last
                // cookie's text becomes userToken and the session id. With cookies [a=1, b=2],
                // userId is 1 and the session id is b=2. With a single cookie, both come from it.
                // With no cookies, the earlier stored values stay.
                List<HttpCookie> cookies = response.getHeaders().getCookies();
                for (int j = 0; j < cookies.size(); j++) {
                    LogUtils.log("shen", "cook=name==" + cookies.get(j).getName());
                }
                if (cookies.size() > 0) {
                    LawPushMobileApp.userId = cookies.get(0).getValue();
                    LawPushMobileApp.userToken = cookies.get(cookies.size() - 1).toString();
                    PrefsHelper.setCookie(cookies.get(0).getValue());
                    PrefsHelper.setSessionId(cookies.get(cookies.size() - 1).toString());
                }

                // User fields are saved before the reply code is checked, so a non-200 reply that
                // still carries a data object also overwrites the stored profile.
                if (dataObj != null) {
                    PrefsHelper.setName(dataObj.optString("username"));
                    String userId = dataObj.optString("user_id");
                    PrefsHelper.setUserId(userId);
                    LawPushMobileApp.appVersionCode = userId;
                    // An empty police_code falls back to a fixed default code, while an empty
                    // group or type is stored as empty.
                    PrefsHelper.setPoliceCode(android.text.TextUtils.isEmpty(dataObj.optString("police_code")) ? "123456" : dataObj.optString("police_code"));
                    PrefsHelper.setPoliceGroup(android.text.TextUtils.isEmpty(dataObj.optString("police_group")) ? "" : dataObj.optString("police_group"));
                    PrefsHelper.setPoliceType(android.text.TextUtils.isEmpty(dataObj.optString("police_type")) ? "" : dataObj.optString("police_type"));

                    // For province and city, an empty value keeps whatever was stored before
                    // instead of clearing it.
                    PrefsHelper.setProvince(android.text.TextUtils.isEmpty(dataObj.optString("province")) ? PrefsHelper.getProvince() : dataObj.optString("province"));
                    LogUtils.log("shen","===dataObj.optString(\"province_name\")="+dataObj.optString("province_name"));
                    PrefsHelper.setProvinceName(android.text.TextUtils.isEmpty(dataObj.optString("province_name")) ? PrefsHelper.getProvinceName() : dataObj.optString("province_name"));

                    PrefsHelper.setCity(android.text.TextUtils.isEmpty(dataObj.optString("city_name")) ? PrefsHelper.getCity() : dataObj.optString("city_name"));
                    PrefsHelper.setCityId(android.text.TextUtils.isEmpty(dataObj.optString("city")) ? PrefsHelper.getCityId() : dataObj.optString("city"));
                    PrefsHelper.setPushModulePerm(dataObj.optBoolean("push_module_perm"));

                    // A non-empty csrftoken replaces the cookie saved from the first HTTP cookie,
                    // so it becomes the value copied into LawPushMobileApp.cookie below.
                    String csrftoken = dataObj.optString("csrftoken");
                    if (!TextUtils.isEmpty(csrftoken)) {
                        PrefsHelper.setCookie(csrftoken);
                    }

                }
                // Read back from prefs after both writes: the csrftoken if one was sent, otherwise
                // the first cookie's value, otherwise the value left by an earlier login.
                LawPushMobileApp.cookie = PrefsHelper.getCookie();
                // optInt yields 0 for a missing code, which falls through to the last branch and
                // shows msg.
                if (200 == code) {
                    callback.onLoginSuccess();
                } else if (500 == code) {
                    callback.onStatusText("服务器异常,请重试!!!");
                } else {
                    callback.onStatusText(msg);
                }
            } catch (Exception e) {
                // Any failure while parsing, such as a body that is not JSON, shows a parse-error
                // message followed by the raw body.
                e.printStackTrace();
                callback.onStatusText("数据解析异常," + response.get());
            }
        }

        @Override
        public void onFailed(int i, Response<String> response) {
            callback.onStatusText("网络请求失败,请重试!!!");
        }

        @Override
        public void onFinish(int i) {

        }
    };


    /**
     * 检查是否第一次进入
     */
    public void checkLoginState() {
        // Only reports the stored first-open flag to onStatusChange; no request is made.
        LogUtils.log("shen", "第一次进" + PrefsHelper.isFirstOpen());
        callback.onStatusChange(PrefsHelper.isFirstOpen());
    }

}
