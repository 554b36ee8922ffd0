/*
 * Sets up app-wide services when the process starts. It stores itself as a static instance, reads
 * province and user preferences, configures NoHttp with a database cookie store and an OkHttp
 * executor, and configures Universal Image Loader. It then creates a TcpServer on port 2022,
 * installs a default HTTPS socket factory and initialises Umeng analytics. Its static fields hold
 * session values and per-feature counters and timestamps, which other code reads and writes
 * directly. getInstance and getContext return null until onCreate has run.
 */
package com.drarotec.lawpush4mobile.app;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.drarotec.lawpush4mobile.bean.gsonBean.SelectBean;
import com.drarotec.lawpush4mobile.socket.TcpServer;
import com.drarotec.lawpush4mobile.utils.DeviceUtils;
import com.drarotec.lawpush4mobile.utils.LocationHelper;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.utils.PrefsHelper;
import com.drarotec.lawpush4mobile.utils.settings.SettingsStore;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.commonsdk.UMConfigure;
import com.yanzhenjie.nohttp.InitializationConfig;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.OkHttpNetworkExecutor;
import com.yanzhenjie.nohttp.cookie.DBCookieStore;
import com.yanzhenjie.nohttp.tools.HeaderUtils;

import java.io.File;
import java.net.HttpCookie;
import java.net.URI;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class LawPushMobileApp extends Application {
    public static boolean debugEnabled = true;
    public static String appVersionCode = "0";
    public static String appName = "acme";
    public static String logTag = "LawPush";

    public static int launchCount = 0;
    public static SelectBean selectBean = new SelectBean();
    /**
     * Maps each non-empty tag passed to countTag to the number of times it was counted; it is a
     * plain HashMap with no synchronisation.
     */
    public static HashMap<String, Integer> tagCounts = new HashMap<>();
    public static HashMap<String, Long> tagTimes = new HashMap<>();

    public static String userId = "";
    public static String userToken = "";
    public static String deviceId = "";
    public static long appTime;
    public static long searchTime;
    public static long lawSearchTime;
    public static long caseSearchTime;
    public static long litigationSearchTime;
    public static long articleSearchTime;
    public static long caseGuideTime;
    public static long guideSearchTime;
    public static long violationCodeTime;
    public static long casePushTime;
    public static long postViewTime;
    public static long examTime;
    public static long chatTime;

    public static int caseGuideCount;
    public static int guideSearchCount;
    public static int postViewCount;
    public static int searchCount;
    public static int chatCount;
    public static int casePushCount;
    public static int lawSearchCount;
    public static int caseSearchCount;
    public static int violationCodeCount;
    public static int articleSearchCount;
    public static int examCount;
    public static int litigationSearchCount;
    public static int pageOpenCount;
    public static int relationOpenCount;
    public static int articleCount;
    public static int articleDetailCount;
    public static int articleReadSeconds;
    public static String cookie;

    private SettingsStore settingsStore;

    public static LawPushMobileApp instance;


    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is assigned first so that getInstance() on the settings line below, and any
        // helper calling getContext(), already sees a non-null value.
        instance = this;
        LocationHelper.getLocationProvince(this);
        LogUtils.log("dev", "当前省份===" + PrefsHelper.getProvinceName());
        // getTextScale reads from this store, so it would throw a NullPointerException if it were
        // called before this line runs.
        settingsStore = new SettingsStore(LawPushMobileApp.getInstance(), "test");
        appName = PrefsHelper.getName();
        appVersionCode = PrefsHelper.getUserId();
        // NoHttp must be initialised before any request is queued, including the queues
        // RequestManager creates from NoHttp.
        initNoHttp();
        // No reference to the server is kept here; it only receives the application context and
        // the port.
        new TcpServer(getApplicationContext(), 2022);
        // Replaces HttpsURLConnection's process-wide default socket factory, so it affects every
        // connection that relies on that default.
        initSsl();

        // Umeng is initialised for phone devices, and the next line turns on its SDK logging.
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");
        UMConfigure.setLogEnabled(true);

    }


    /**
     * Every cookie that the DBCookieStore saves passes through this listener. Only the cookie
     * named "sessionid" gets its max age raised to HeaderUtils.getMaxExpiryMillis(), so the
     * session cookie is kept for the longest lifetime HeaderUtils allows rather than the one the
     * server sent.
     */
    private DBCookieStore.CookieStoreListener cookieListener = new DBCookieStore.CookieStoreListener() {
        @Override
        public void onSaveCookie(URI uri, HttpCookie cookie) {
            if ("sessionid".equals(cookie.getName())) {
                cookie.setMaxAge(HeaderUtils.getMaxExpiryMillis());
            }
        }

        @Override
        public void onRemoveCookie(URI uri, HttpCookie cookie) {
            // No to do.
        }
    };

    private void initNoHttp() {
        // The configuration uses the database cookie store with the listener above and the OkHttp
        // executor. It adds app-version and app-channel headers, built from DeviceUtils, to every
        // request.
        NoHttp.initialize(
                PrefsHelper.getNetType() == 1 ?
                        InitializationConfig.newBuilder(this)
                                // 设置全局cookie。
                                .cookieStore(new DBCookieStore(this).setCookieStoreListener(cookieListener))
                                // 配置OkHttp
                                .networkExecutor(new OkHttpNetworkExecutor())
                                .addHeader("app-version", DeviceUtils.getVersionCode() + "")
                                .addHeader("app-channel", DeviceUtils.getUmengChannel())
                                .build()
                        :
                        InitializationConfig.newBuilder(this)
                                // 设置全局cookie。
                                .cookieStore(new DBCookieStore(this).setCookieStoreListener(cookieListener))
                                // 配置OkHttp
                                .networkExecutor(new OkHttpNetworkExecutor())
                                .addHeader("app-version", DeviceUtils.getVersionCode() + "")
                                .addHeader("app-channel", DeviceUtils.getUmengChannel())
                                .build())
        ;


        // 开启调试
        Logger.setDebug(true);
        // 全局设置TAG
        Logger.setTag("NoHttpSample");

        /**
         * 图片缓存初始化
         */

        ImageLoaderConfiguration.Builder configuration = new ImageLoaderConfiguration.Builder(this);
        // The loader runs at thread priority 3 and keeps one size per image in memory. Disk files
        // are named by the MD5 of the image URI, and LIFO order loads the most recently requested
        // images first. The disk cache lives in imgView under external storage.
        configuration.threadPriority(3).denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator()).diskCacheSize(50 * 1024 * 1024)// 50 * 1024 * 1024
                .tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO).diskCache(
                        new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(new File(Environment.getExternalStorageDirectory() + "/imgView")));
        // ImageLoader.getInstance() can only display images after this init call.
        ImageLoader.getInstance().init(configuration.build());
    }


    public static LawPushMobileApp getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }


    /**
     * Wraps the platform's default X509 trust manager so that every client and server check and
     * the accepted issuers delegate to it. The wrapper is put into a new SSLContext whose socket
     * factory becomes the HTTPS default. Any exception is caught and ignored, which leaves the
     * previous default factory in place.
     */
    @SuppressLint("TrulyRandom")
    public static void initSsl() {
        try {
            // Delegate certificate checks to the platform's default trust store
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Passing a null KeyStore makes the factory use the system's default trust store; the
            // first manager it returns is then cast to X509TrustManager.
            trustManagerFactory.init((KeyStore) null);
            final X509TrustManager systemTrustManager =
                    (X509TrustManager) trustManagerFactory.getTrustManagers()[0];

            X509TrustManager trustManager = new X509TrustManager() {

                @Override
                public void checkClientTrusted(
                        X509Certificate[] chain,
                        String authType) throws CertificateException {
                    systemTrustManager.checkClientTrusted(chain, authType);
                }

                @Override
                public void checkServerTrusted(
                        X509Certificate[] chain,
                        String authType) throws CertificateException {
                    systemTrustManager.checkServerTrusted(chain, authType);
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return systemTrustManager.getAcceptedIssuers();
                }

            };

            TrustManager[] trustManagers = new TrustManager[]{trustManager};

            SSLContext sc = SSLContext.getInstance("SSL");
            sc.init(null, trustManagers, new java.security.SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
        }
    }


    /**
     * Gets the settings store.
     */
    public SettingsStore getSettingsStore() {
        return settingsStore;
    }

    /**
     * Gets scale of the text.
     */
    public float getTextScale() {
        // "currentIndex" defaults to 1, and the scale is index × 0.1 + 0.9. For example, index 1
        // gives 1.0, index 0 gives 0.9 and index 3 gives 1.2.
        int val = settingsStore.getInt("currentIndex", 1);
        float scale;
        scale = val * 0.1f + 0.9f;
        return scale;
    }

    /**
     * Null or empty tags are ignored. On a tag's first call, 0 is stored and then incremented, so
     * its count becomes 1.
     */
    public static void countTag(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            if (tagCounts.get(tag) == null) {
                tagCounts.put(tag, 0);
            }
            tagCounts.put(tag, tagCounts.get(tag) + 1);
        }
    }
}
