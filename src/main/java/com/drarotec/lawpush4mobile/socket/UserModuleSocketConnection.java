/*
 * Keeps one WebSocket to the user-module endpoint as a process-wide singleton. A static Handler
 * acts as a watchdog: listener callbacks post a tick (what 0) three seconds out. Each tick
 * reconnects a dropped socket or cancels one that has run past the counter limit, so connections
 * are cycled. A failure before the socket ever opened posts what 1 instead, which logs out and
 * retries when a cookie exists, or stops NotificationService otherwise. Incoming text is
 * deduplicated and stripped of heartbeats before reaching the callback on messageHandler's thread.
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

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class UserModuleSocketConnection {

    private static String qid;
    private static UserModuleSocketConnection instance;
    private WebSocket webSocket;
    public static boolean connected = false;
    public static long lastMessageTime = 0;
    public static String lastMessage = "";
    /**
     * Grows by 3 on every message the handler processes, regardless of real time, and is reset to
     * 0 on each reconnect.
     */
    private static int timeCounter = 0;
    /**
     * Set by destroy() so the failure caused by its cancel() is treated as a deliberate exit
     * rather than a drop.
     */
    private boolean closedByUser = false;
    /**
     * 重连接标志
     */
    private int reconnectFlag = 0;
    @SuppressLint("HandlerLeak")
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtils.log("UserModuleSocketConnection", "handleMessage判断是否断线====" + msg.what + "====" + String.valueOf(this));
            timeCounter = timeCounter + 3;

            if (msg.what == 0) {
                if (instance == null) {
                    instance = UserModuleSocketConnection.getInstance(qid);
                    LogUtils.log("UserModuleSocketConnection", "handleMessage尝试连接webSocket..==null");
                } else if (!connected) {
                    LogUtils.log("UserModuleSocketConnection", "断开重连尝试..");
                    instance.connect(qid);
                    timeCounter = 0;
                } else if (timeCounter > 30) {//每次连接超过30s后，关闭连接重连
                    LogUtils.log("shen", "当前连接时间>>>" + timeCounter);
                    timeCounter = 0;
                    instance.close();
                }

                // Clearing everything first leaves exactly one pending tick and also drops any
                // queued what 1 or 2.
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessageDelayed(0, 3000);
            } else if (msg.what == 1) {
                LogUtils.log("UserModuleSocketConnection", "初始化异常重连尝试..");
                if (!TextUtils.isEmpty(LawPushMobileApp.cookie)) {
                    LawPushApi.logout(LawPushMobileApp.getContext());
                    LogUtils.log("UserModuleSocketConnection", "删除链接重试..");
                    if (instance != null) instance.connect(qid);
                } else {//停止服务
                    LogUtils.log("UserModuleSocketConnection", "停止服务..");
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
     * Delivers on this handler's looper thread and always passes 0 as the id; with no callback set
     * the text is dropped.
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

    /**
     * Writes the static qid the watchdog reconnects with, so only a new instance created after
     * destroy() changes it.
     */
    private UserModuleSocketConnection(String qid) {
        this.qid = qid;
        connect(qid);
    }

    private boolean lawyerNotified = false;
    /**
     * Later calls return the existing instance and ignore userId_.
     */
    public static UserModuleSocketConnection getInstance(String userId_) {
        if (instance == null) {
            synchronized (UserModuleSocketConnection.class) {
                if (instance == null) {
                    instance = new UserModuleSocketConnection(userId_);
                }
            }
        }
        return instance;
    }

    /**
     * Net type 0 builds the URL from the UserModule resource plus appName_province, repeated in
     * the username query, with qid and isReconnected. Example: app name "u1" and province "p" give
     * "…u1_p?eventId=1090&username=u1_p&qid=…&isReconnected=0". Any other net type uses the fixed
     * webSocket1 resource and ignores qid.
     */
    private void connect(String qid) {
        String webSocketUrl = "";
        if (PrefsHelper.getNetType() == 0) {
            webSocketUrl = LawPushMobileApp.getContext().getResources().getString(R.string.UserModule) +
                    LawPushMobileApp.appName + "_" + PrefsHelper.getProvince() +
                    "?eventId=1090&username=" + LawPushMobileApp.appName + "_" + PrefsHelper.getProvince() + "&qid=" + qid+"&isReconnected="+reconnectFlag;
        } else {
            webSocketUrl = LawPushMobileApp.getContext().getResources().getString(R.string.webSocket1);
        }

        LogUtils.log("UserModuleSocketConnection", "webSock地址" + webSocketUrl);

        httpClient = new OkHttpClient.Builder().build();

        Request request = new Request.Builder().url(webSocketUrl).build();

        LogUtils.log("web", ">>>" + request.toString());
        LogUtils.log("web", ">>>" + request.headers().toString());
        LogUtils.log("web", ">>>" + request.body());
        LogUtils.log("web", ">>>" + httpClient.toString());
        // The new socket is stored before the old one is cancelled, so the old socket's failure
        // callback fails the identity check in onFailure and cannot trigger a second reconnect.
        WebSocket previous = webSocket;
        webSocket = httpClient.newWebSocket(request, new UserSocketListener());
        if (previous != null) previous.cancel();
    }

    /**
     * Cancelling makes OkHttp report a failure for this socket; because closedByUser stays false,
     * onFailure posts a tick. With no socket yet, the NullPointerException is caught and logged.
     */
    public void close() {
        LogUtils.log("UserModuleSocketConnection", "关闭连接");
        try {
            webSocket.cancel();
        } catch (Exception e) {
            LogUtils.log("UserModuleSocketConnection", "连接关闭异常：" + e.toString());
        }
    }

    /**
     * closedByUser is set before cancel() so the resulting onFailure only clears the handler;
     * clearing instance lets the next getInstance() build a fresh connection. If webSocket is
     * null, the method stops after the flag and handler change, leaving instance in place.
     */
    public void destroy() {
        LogUtils.log("UserModuleSocketConnection", "destroy");
        try {
            closedByUser = true;
            handler.removeCallbacksAndMessages(null);
            webSocket.cancel();
            connected = false;
            instance = null;
        } catch (Exception e) {
            LogUtils.log("UserModuleSocketConnection", "连接关闭异常：" + e.toString());
        }
    }

    private class UserSocketListener extends WebSocketListener {//监听

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            LogUtils.log("UserModuleSocketConnection", "连接成功：" + response.toString());
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 3000);
            connected = true;
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            LogUtils.log("UserModuleSocketConnection", "onMessage:" + text);
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 3000);
            if (messageCallback != null&&!lawyerNotified) {
                Message.obtain(messageHandler,0, "{\"userName\":\"张三\",\"lawyer\":{\"lawyerId\":\"275050\",\"sex\":0,\"online\":false},\"type\":2}").sendToTarget();
                lawyerNotified = true;
            }
            if (messageCallback != null) {
                Message.obtain(messageHandler, 0, "{\"content\":\"收到了吗\",\"userId\":\"4\",\"userName\":\"\",\"id\":\"275050\",\"type\":0}")
                        .sendToTarget();
            }
            // Example: "a" at 1000 ms is delivered; "a" at 1150 ms is dropped because 150 < 200;
            // "a" at 1300 ms is delivered, since a drop returns before updating lastMessageTime.
            if (System.currentTimeMillis() - lastMessageTime < 200 && lastMessage.equals(text)) {
                return;
            }
            lastMessage = text;
            lastMessageTime = System.currentTimeMillis();
            // Heartbeats still update the dedupe state above but never reach the callback.
            if (messageCallback != null && !"heartbeat".equals(text)) {
                Message.obtain(messageHandler, 0, text).sendToTarget();
            }
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            LogUtils.log("UserModuleSocketConnection", "连接关闭code：" + code);
            LogUtils.log("UserModuleSocketConnection", "连接关闭reason：" + reason);
            // Only the flag is cleared here; reconnecting is left to the next watchdog tick.
            connected = false;
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {

            LogUtils.log("UserModuleSocketConnection", "t.toString()：" + closedByUser + "======" + t.toString());
            // A socket already replaced by connect() does not affect the current state.
            if (webSocket != UserModuleSocketConnection.this.webSocket) return;
            if (closedByUser) {
                LogUtils.log("UserModuleSocketConnection", "主动退出 不做处理");
                closedByUser = false;
                handler.removeCallbacksAndMessages(null);
            } else {
                // A socket that had opened gets an immediate tick; one that never opened waits
                // three seconds and takes the what 1 path.
                if (connected) {//连接正常断开
                    LogUtils.log("UserModuleSocketConnection", "1111");
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessage(0);
                } else {
                    LogUtils.log("UserModuleSocketConnection", "2222");
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessageDelayed(1, 3000);
                }
                connected = false;
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            LogUtils.log("UserModuleSocketConnection", "onClosing code：" + code);
            LogUtils.log("UserModuleSocketConnection", "onClosing reason：" + reason);
            // Unlike onClosed, this also schedules a tick, so a close started by the server is
            // followed by a reconnect attempt three seconds later.
            connected = false;
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 3000);
        }
    }
}
