/*
 * Keeps a sticky service that receives JSON push messages from the shared WebSocketConnection and
 * turns each one into an alert the user can see. onCreate registers the service as the
 * connection's MessageCallback. deliver parses the payload and picks a display method by its tag.
 * The show methods build either a dialog or a status-bar notification whose tap opens a matching
 * activity. Every status-bar notification is posted under id 1, so a new one replaces whichever is
 * showing, and onDestroy tears the connection down.
 */
package com.drarotec.lawpush4mobile.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.socket.MessageCallback;
import com.drarotec.lawpush4mobile.socket.WebSocketConnection;
import com.drarotec.lawpush4mobile.ui.Demo.ExchangePostDetailActivity;
import com.drarotec.lawpush4mobile.ui.Demo.ExchangePushDetailActivity;
import com.drarotec.lawpush4mobile.ui.activity.NotificationActivity;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.widget.CountdownDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationService extends Service implements MessageCallback {

    /**
     * Created lazily on the first important notice and reused afterwards, so at most one such
     * dialog exists.
     */
    private CountdownDialog popupNotifier;  //弹框
    private WebSocketConnection pushManager; //socket通讯


    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.debug("notification", "onCreate了一个service");

        // getInstance returns a shared connection, and registering this service as its callback
        // routes every incoming message to deliver.
        pushManager = WebSocketConnection.getInstance();
        pushManager.setMessageCallback(this);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        LogUtils.debug("notification", "onStart了一个service==" + startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.debug("notification", "onStartCommand一个service==" + startId);
        // START_STICKY asks the system to recreate the service after killing it; the recreated
        // call may get a null intent, which is never read here.
        return START_STICKY;
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LogUtils.debug("notification", "onLowMemory一个service==");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopSelf();
        LogUtils.debug("notification", "onDestroy一个service==");
        // destroy acts on the shared instance, so the connection obtained in onCreate is released
        // along with the service.
        pushManager.destroy();
    }


    /**
     * 接收消息
     *
     * @param content
     * @param action
     */
    @Override
    public void deliver(final String content, int action) {
        try {
            LogUtils.debug("shen","接收Socket>>"+content);
            // A payload that is not valid JSON throws JSONException, which is caught below, so
            // nothing is shown for it.
            JSONObject jsonObject = new JSONObject(content);
            // optString gives an empty string for absent keys and the text null for JSON null
            // values, so every field here is non-null.
            final String tag = jsonObject.optString("tag");
            final String message = jsonObject.optString("message");
            String commentId = jsonObject.optString("comment_id");
            String messageId = jsonObject.optString("message_id");
            String postId = jsonObject.optString("post_id"); //发贴帖子的postId
            String pushId = jsonObject.optString("push_id"); //发贴帖子的pushId

            LogUtils.debug("shen","接收Socket  tag>>"+tag +"/message/"+message);

            // Tags other than the three handled ones fall through and are dropped. Example: a
            // forum-tag payload with post_id 7 and push_id null goes to showPostNotification,
            // while push_id 12 sends it to showPushNotification with postId 7 and pushId 12.
            if (("论坛消息").equals(tag)) {
                if (TextUtils.isEmpty(pushId) || "null".equals(pushId)){
                    showPostNotification(tag, message,postId,commentId,messageId);
                }else {
                    showPushNotification(tag, message,postId,pushId);
                }
            } else if (("系统消息").equals(tag)) {
                showSimpleNotification(tag, message);
            } else if (("重要通知").equals(tag)) {
                // Exceptions while showing the dialog are caught here, so a display failure only
                // ends handling of this one message.
                try {
                    showNotification(tag, message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * 显示通知
     *
     * @param tag
     * @param content
     */
    public void showNotification(String tag, String content) {
        if (popupNotifier == null) {
            popupNotifier = new CountdownDialog(NotificationService.this).create();
        }
        // If the dialog is already visible, the new title and message are discarded rather than
        // queued or swapped in.
        if (!popupNotifier.isShowing()) {
            popupNotifier.setTitle(tag)
                    .setMessage(content)
                    .setCancelable(false)
                    .show();
        }

    }

    /**
     * 显示系统通知
     *
     * @param tag
     * @param content
     */
    public void showSimpleNotification(String tag, String content) {
        NotificationManager manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from API 26. Below that the compat builder is used, and priority and
        // defaults decide how the alert behaves.
        if (android.os.Build.VERSION.SDK_INT >= 26) {// 8.0及以上
            // 通知渠道的id
            String id = "chat";
            // 用户可以看到的通知渠道的名字.
            String name = "聊天消息";
            // 通知渠道的重要性——决定等级
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // Both channels are created on every call. Recreating an existing id keeps the
            // importance the user set, and only the chat channel is used to post.
            createChannel(id, name, importance);

            // 通知渠道的id
            id = "subscribe";
            // 用户可以看到的通知渠道的名字.
            name = "订阅消息";
            // 通知渠道的重要性——决定等级
            importance = NotificationManager.IMPORTANCE_DEFAULT;
            createChannel(id, name, importance);

            NotificationChannel channel = manager.getNotificationChannel("chat");
            // This check only sends the user to the channel's settings page. The notification is
            // still posted below, though the platform will not display it while the channel is
            // off.
            if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                // 如果通知渠道的重要性为IMPORTANCE_NONE,即用户关闭了该渠道的显示，
                // 我们可以提示用户开启该渠道，例如通过Toast或者Dialog

                // 跳到该渠道的通知设置页
                Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, channel.getId());
                // NEW_TASK is needed because the activity is started from a Service context rather
                // than an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                Toast.makeText(this, "请手动将通知打开", Toast.LENGTH_SHORT).show();
            }

            Notification.Builder noBuilder = new Notification.Builder(this, "chat");
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent per target activity
            // and replaces its extras; this path adds none.
            PendingIntent pi = PendingIntent.getActivity(this, 0, new Intent(this, NotificationActivity.class),
                    PendingIntent.FLAG_UPDATE_CURRENT);
            noBuilder.setSmallIcon(R.drawable.app_icon);
            noBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.app_icon));
            noBuilder.setAutoCancel(true);
            noBuilder.setTicker("来了一条新通知");
            noBuilder.setWhen(System.currentTimeMillis());

            // On API 26 and later the channel's importance, not this priority or the defaults,
            // decides how the alert is presented.
            noBuilder.setPriority(Notification.PRIORITY_HIGH);
            noBuilder.setContentIntent(pi);
            // DEFAULT_ALL requests sound, vibration and lights, whereas the forum and push
            // variants request vibration only.
            noBuilder.setDefaults(Notification.DEFAULT_ALL);
            noBuilder.setContentTitle(tag);
            noBuilder.setContentText(content);
            // Id 1 is shared by all three notification kinds, so this replaces any earlier one
            // still showing.
            manager.notify(1, noBuilder.build());
        } else {
            // This constructor takes no channel id, which works because this branch only runs
            // below API 26.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
            PendingIntent pi = PendingIntent.getActivity(this, 0, new Intent(this, NotificationActivity.class),
                    PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setSmallIcon(R.drawable.app_icon);
            builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.app_icon));
            builder.setAutoCancel(true);
            builder.setTicker("来了一条新通知");
            builder.setWhen(System.currentTimeMillis());

            builder.setPriority(Notification.PRIORITY_HIGH);
            builder.setContentIntent(pi);
            builder.setDefaults(Notification.DEFAULT_ALL);
            builder.setContentTitle(tag);
            builder.setContentText(content);
            manager.notify(1, builder.build());
        }

    }

    /**
     * 显示论坛消息
     *
     * @param tag
     * @param content
     */
    public void showPostNotification(String tag, String content,String postId,String commentId,String messageId) {
        NotificationManager manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        if (android.os.Build.VERSION.SDK_INT >= 26) {// 8.0及以上
            // 通知渠道的id
            String id = "chat";
            // 用户可以看到的通知渠道的名字.
            String name = "聊天消息";
            // 通知渠道的重要性——决定等级
            int importance = NotificationManager.IMPORTANCE_HIGH;
            createChannel(id, name, importance);

            // 通知渠道的id
            id = "subscribe";
            // 用户可以看到的通知渠道的名字.
            name = "订阅消息";
            // 通知渠道的重要性——决定等级
            importance = NotificationManager.IMPORTANCE_DEFAULT;
            createChannel(id, name, importance);

            NotificationChannel channel = manager.getNotificationChannel("chat");
            if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {

                // 跳到该渠道的通知设置页
                Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, channel.getId());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                Toast.makeText(this, "请手动将通知打开", Toast.LENGTH_SHORT).show();
            }

            Notification.Builder noBuilder = new Notification.Builder(this, "chat");

            // The extras pass the raw post, comment and message ids from deliver to the detail
            // activity; any of them may be empty strings.
            Intent intent = new Intent(this, ExchangePostDetailActivity.class);
            intent.putExtra("postId",postId);
            intent.putExtra("commentId",commentId);
            intent.putExtra("messageId",messageId);
            // Every forum notification resolves to the same PendingIntent, so its extras are
            // overwritten with the latest ids each time.
            PendingIntent pi = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            noBuilder.setSmallIcon(R.drawable.app_icon);
            noBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.app_icon));
            noBuilder.setAutoCancel(true);
            noBuilder.setTicker("来了一条新通知");
            noBuilder.setWhen(System.currentTimeMillis());

            noBuilder.setPriority(Notification.PRIORITY_HIGH);
            noBuilder.setContentIntent(pi);
            // Vibration only. Unlike the system-message path, no default sound or lights are
            // requested.
            noBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
            noBuilder.setContentTitle(tag);
            noBuilder.setContentText(content);
            manager.notify(1, noBuilder.build());
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this);

            Intent intent = new Intent(this, ExchangePostDetailActivity.class);
            intent.putExtra("postId",postId);
            intent.putExtra("commentId",commentId);
            intent.putExtra("messageId",messageId);
            PendingIntent pi = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setSmallIcon(R.drawable.app_icon);
            builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.app_icon));
            builder.setAutoCancel(true);
            builder.setTicker("来了一条新通知");
            builder.setWhen(System.currentTimeMillis());

            builder.setPriority(Notification.PRIORITY_HIGH);
            builder.setContentIntent(pi);
            builder.setDefaults(Notification.DEFAULT_VIBRATE);
            builder.setContentTitle(tag);
            builder.setContentText(content);
            manager.notify(1, builder.build());
        }

    }

    /**
     * 发贴提醒通知
     *
     * @param tag
     * @param content
     */
    public void showPushNotification(String tag, String content,String postId,String pushId) {
        NotificationManager manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // Logs the pushId that selected this path, which is never empty or the text null here.
        LogUtils.debug("shen","========"+pushId);

        if (android.os.Build.VERSION.SDK_INT >= 26) {// 8.0及以上
            // 通知渠道的id
            String id = "chat";
            // 用户可以看到的通知渠道的名字.
            String name = "聊天消息";
            // 通知渠道的重要性——决定等级
            int importance = NotificationManager.IMPORTANCE_HIGH;
            createChannel(id, name, importance);

            // 通知渠道的id
            id = "subscribe";
            // 用户可以看到的通知渠道的名字.
            name = "订阅消息";
            // 通知渠道的重要性——决定等级
            importance = NotificationManager.IMPORTANCE_DEFAULT;
            createChannel(id, name, importance);

            NotificationChannel channel = manager.getNotificationChannel("chat");
            if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {

                // 跳到该渠道的通知设置页
                Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, channel.getId());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                Toast.makeText(this, "请手动将通知打开", Toast.LENGTH_SHORT).show();
            }

            Notification.Builder noBuilder = new Notification.Builder(this, "chat");

            // isShow is always true from this path and travels with postId and pushId to the push
            // detail activity.
            Intent intent = new Intent(this, ExchangePushDetailActivity.class);
            intent.putExtra("postId",postId);
            intent.putExtra("pushId",pushId);
            intent.putExtra("isShow",true);
            PendingIntent pi = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            noBuilder.setSmallIcon(R.drawable.app_icon);
            noBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.app_icon));
            noBuilder.setAutoCancel(true);
            noBuilder.setTicker("来了一条新通知");
            noBuilder.setWhen(System.currentTimeMillis());

            noBuilder.setPriority(Notification.PRIORITY_HIGH);
            noBuilder.setContentIntent(pi);
            noBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
            noBuilder.setContentTitle(tag);
            noBuilder.setContentText(content);
            manager.notify(1, noBuilder.build());
        } else {
        // Pre-26 branch: it builds the same push intent as above but without a channel, relying on
        // priority and vibrate defaults.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);

        Intent intent = new Intent(this, ExchangePushDetailActivity.class);
        intent.putExtra("postId",postId);
        intent.putExtra("pushId",pushId);
        intent.putExtra("isShow",true);
        PendingIntent pi = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setSmallIcon(R.drawable.app_icon);
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.app_icon));
        builder.setAutoCancel(true);
        builder.setTicker("来了一条新通知");
        builder.setWhen(System.currentTimeMillis());

        builder.setPriority(Notification.PRIORITY_HIGH);
        builder.setContentIntent(pi);
        builder.setDefaults(Notification.DEFAULT_VIBRATE);
        builder.setContentTitle(tag);
        builder.setContentText(content);
        manager.notify(1, builder.build());
        }

    }

    /**
     * 创建通知渠道
     * @param id
     * @param name
     * @param importance
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void createChannel(String id, String name, int importance) {
        // Only reached from code already gated on API 26. setShowBadge lets the launcher badge the
        // app icon for this channel's notifications.
        NotificationChannel channel = new NotificationChannel(id, name, importance);
        channel.setShowBadge(true);
        //创建通知渠道 必选
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Creating a channel whose id already exists only updates its name and description, so
        // repeated calls still leave one channel per id.
        manager.createNotificationChannel(channel);

    }

}
