/*
 * Maintains a single process-wide WebSocket to the main push endpoint, sending the app cookie on
 * the handshake. Listener callbacks post ticks to a static Handler three seconds out. Each tick
 * reconnects when the connected flag is false, or cancels a connection that has lasted past the
 * counter limit, so the link is periodically renewed. A failure before the socket ever opened goes
 * to what 1, which logs out and retries when a cookie exists, or stops NotificationService
 * otherwise. Text frames are deduplicated within 200 ms and heartbeats are filtered out. The rest
 * reach the registered MessageCallback on messageHandler's thread.
 */
package com.drarotec.lawpush4mobile.socket;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.stats.LawPushApi;
import com.drarotec.lawpush4mobile.app.LawPushMobileApp;
import com.drarotec.lawpush4mobile.service.NotificationService;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.utils.PrefsHelper;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class WebSocketConnection {

    private static WebSocketConnection instance;

    private WebSocket webSocket;

    /**
     * Public and static; set true only in onOpen and cleared by the close, failure and destroy
     * paths.
     */
    public static boolean connected = false;
    public static long lastMessageTime = 0;
    public static String lastMessage = "";
    /**
     * Counts 3 per handled handler message, not per elapsed second, and is reset to 0 on each
     * reconnect.
     */
    private static int timeCounter = 0;
    private boolean closedByUser = false;
    @SuppressLint("HandlerLeak")
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtils.log("WebSocketConnection", "handleMessage判断是否断线====" + msg.what + "====" + String.valueOf(this));
            timeCounter = timeCounter + 3;

            if (msg.what == 0) {
                if (instance == null) {
                    // getInstance() runs connect() through the constructor, so this branch both
                    // creates and connects.
                    instance = WebSocketConnection.getInstance();
                    LogUtils.log("WebSocketConnection", "handleMessage尝试连接webSocket..==null");
                } else if (!connected) {
                    LogUtils.log("WebSocketConnection", "断开重连尝试..");
                    instance.connect();
                    timeCounter = 0;
                } else if (timeCounter > 30) {//每次连接超过30s后，关闭连接重连
                    LogUtils.log("shen", "当前连接时间>>>" + timeCounter);
                    timeCounter = 0;
                    instance.close();
                }

                // Leaves a single pending tick and drops any queued what 1 or 2, so the loop
                // cannot double up.
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessageDelayed(0, 3000);
            } else if (msg.what == 1) {
                LogUtils.log("WebSocketConnection", "初始化异常重连尝试..");
                // A non-empty cookie means a retry after logout; without one the service is
                // stopped and no further tick is scheduled.
                if (!TextUtils.isEmpty(LawPushMobileApp.cookie)) {
                    LawPushApi.logout(LawPushMobileApp.getContext());
                    LogUtils.log("WebSocketConnection", "删除链接重试..");
                    if (instance != null) instance.connect();
                } else {//停止服务
                    LogUtils.log("WebSocketConnection", "停止服务..");
                    Intent mIntent = new Intent(LawPushMobileApp.getContext(), NotificationService.class);
                    LawPushMobileApp.getContext().stopService(mIntent);
                }
            } else if (msg.what == 2 && instance != null) {
                instance.destroy();
            }
        }
    };
    private MessageCallback messageCallback;
    /**
     * Hops delivery onto this handler's thread; id is always 0, and a missing callback drops the
     * text.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (messageCallback != null)
                messageCallback.deliver((String) msg.obj, 0);
        }
    };
    private OkHttpClient httpClient = new OkHttpClient.Builder()
            .readTimeout(3, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true).build();

    private WebSocketConnection() {
        connect();
    }

    /**
     * Double-checked creation; the first call connects as a side effect of the constructor.
     */
    public static WebSocketConnection getInstance() {
        if (instance == null) {
            synchronized (WebSocketConnection.class) {
                if (instance == null) {
                    instance = new WebSocketConnection();
                }
            }
        }
        return instance;
    }

    /**
     * May be set after connecting: frames that arrive while it is null are dropped, not queued.
     */
    public void setMessageCallback(MessageCallback messageCallback) {
        this.messageCallback = messageCallback;
    }

    private void connect() {
        String webSocketUrl = "";
        // Net type 0 selects the webSocket resource; any other value selects webSocket1.
        if (PrefsHelper.getNetType() == 0) {
            webSocketUrl = LawPushMobileApp.getContext().getResources().getString(R.string.webSocket);
        } else {
            webSocketUrl = LawPushMobileApp.getContext().getResources().getString(R.string.webSocket1);
        }

        LogUtils.log("WebSocketConnection", "webSock地址" + webSocketUrl);
        X509TrustManager xtm = new X509TrustManager() {

            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }


            @Override
            public X509Certificate[] getAcceptedIssuers() {
                X509Certificate[] x509Certificates = new X509Certificate[0];
                return x509Certificates;
            }
        };
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new TrustManager[]{xtm}, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

        HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return true;
            }
        };

        httpClient = new OkHttpClient.Builder().build();

        // The handshake carries LawPushMobileApp.cookie as read at this moment, so each reconnect
        // picks up its current value.
        Request request = new Request.Builder().url(webSocketUrl).addHeader("Cookie", LawPushMobileApp.cookie).build();

        LogUtils.log("web", ">>>" + request.toString());
        LogUtils.log("web", ">>>" + request.body());
        LogUtils.log("web", ">>>" + httpClient.toString());
        // Storing the new socket before cancelling the old one makes the old socket's onFailure
        // fail the identity check below, so a replaced socket never schedules another reconnect.
        WebSocket previous = webSocket;
        webSocket = httpClient.newWebSocket(request, new WebSocketEventListener());
        if (previous != null) previous.cancel();
    }

    /**
     * Cancel reports a failure to the listener; with closedByUser false and the socket open,
     * onFailure posts an immediate tick.
     */
    public void close() {
        LogUtils.log("WebSocketConnection", "关闭连接");
        try {
            webSocket.cancel();
        } catch (Exception e) {
            LogUtils.log("WebSocketConnection", "连接关闭异常：" + e.toString());
        }
    }

    /**
     * Setting closedByUser before cancel() makes the ensuing onFailure stop the watchdog instead
     * of reconnecting; nulling instance lets getInstance() start over.
     */
    public void destroy() {
        LogUtils.log("WebSocketConnection", "destroy");
        try {
            closedByUser = true;
            handler.removeCallbacksAndMessages(null);
            webSocket.cancel();
            connected = false;
            instance = null;
        } catch (Exception e) {
            LogUtils.log("WebSocketConnection", "连接关闭异常：" + e.toString());
        }
    }

    private class WebSocketEventListener extends WebSocketListener {//监听

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            LogUtils.log("WebSocketConnection", "连接成功：" + response.toString());
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 3000);
            connected = true;
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            LogUtils.print("WebSocketConnection", "onMessage:" + text);
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 3000);
            // Example: "x" at 5000 ms passes; "x" at 5100 ms is skipped (100 < 200); "y" at 5150
            // ms passes because the text differs.
            if (System.currentTimeMillis() - lastMessageTime < 200 && lastMessage.equals(text)) {
                return;
            }
            lastMessage = text;
            lastMessageTime = System.currentTimeMillis();
            // Heartbeats update the dedupe state but are never delivered.
            if (messageCallback != null && !"heartbeat".equals(text)) {
                Message.obtain(messageHandler, 0, text).sendToTarget();
            }
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            LogUtils.log("WebSocketConnection", "连接关闭code：" + code);
            LogUtils.log("WebSocketConnection", "连接关闭reason：" + reason);
            connected = false;
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {

            LogUtils.log("WebSocketConnection", "t.toString()：" + closedByUser + "======" + t.toString());
            // Callbacks from a socket that connect() has already replaced are ignored.
            if (webSocket != WebSocketConnection.this.webSocket) return;
            if (closedByUser) {
                LogUtils.log("WebSocketConnection", "主动退出 不做处理");
                closedByUser = false;
                handler.removeCallbacksAndMessages(null);
            } else {
                // An opened socket gets an immediate tick; a socket that never opened takes the
                // delayed what 1 path.
                if (connected) {//连接正常断开
                    LogUtils.log("WebSocketConnection", "1111");
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessage(0);
                } else {
                    LogUtils.log("WebSocketConnection", "2222");
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessageDelayed(1, 3000);
                }
                connected = false;
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            LogUtils.log("WebSocketConnection", "onClosing code：" + code);
            LogUtils.log("WebSocketConnection", "onClosing reason：" + reason);
            // A tick is scheduled here, unlike in onClosed, so a close started by the server is
            // followed by a reconnect attempt.
            connected = false;
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 3000);
        }
    }
}
