/*
 * Base activity that sets up the status bar, applies the app's text scale to resources, and runs a
 * fixed setup sequence that subclasses fill in through beforeInit, initViews, initListeners and
 * initData. Every instance joins a shared static list when created and leaves it when destroyed,
 * and the static helpers walk that list to finish screens for logout or a rebuilt task stack. Each
 * instance subscribes to the event bus under its simple class name and gets events on the main
 * thread through onEventReceived. When the screen named NewHomeActivity is destroyed, the usage
 * counters and durations held in static fields of LawPushMobileApp are logged, packed into JSON
 * and uploaded, then reset.
 */
package com.drarotec.lawpush4mobile.ui.activity;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.RequiresApi;

import com.drarotec.lawpush4mobile.stats.LawPushApi;
import com.drarotec.lawpush4mobile.app.LawPushMobileApp;
import com.drarotec.lawpush4mobile.service.NotificationService;
import com.drarotec.lawpush4mobile.ui.Demo.LoginActivity;
import com.drarotec.lawpush4mobile.ui.Demo.SettingActivity;
import com.drarotec.lawpush4mobile.utils.bus.EventMessage;
import com.drarotec.lawpush4mobile.utils.bus.EventBus;
import com.drarotec.lawpush4mobile.utils.bus.ToastHelper;
import com.drarotec.lawpush4mobile.utils.statusbar.StatusBarUtils;
import com.drarotec.lawpush4mobile.utils.ToastUtils;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.utils.PrefsHelper;
import com.drarotec.lawpush4mobile.socket.WebSocketConnection;
import com.drarotec.lawpushmodule.InitUserInfoActivity;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends InitUserInfoActivity {
	/**
	 * Set to this activity in onCreate; the handler's point report uses it as the request context.
	 */
	Context context;
	public Observable<EventMessage> subscription;
	/**
	 * Set in onResume and cleared in onPause, so it is non-null only while some BaseActivity is in
	 * the foreground. When A opens B, A.onPause clears it before B.onResume sets it to B.
	 */
	public static BaseActivity currentActivity;//获取当前Activity

	// 存储在栈中的Activity，在任何地方都可以销毁它们
	protected static List<BaseActivity> activities = new ArrayList<BaseActivity>();
	private TypefaceChangeReceiver typefaceChangeReceiver;

	/**
	 * Built on the creating thread's looper, which is the main thread for an activity, so the
	 * timing messages run on the UI thread. Message 0 drives a one-second reading timer and
	 * message 1 stops it.
	 */
	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:
					// 文章阅读计时，满120秒后上报并重新计时
					if (LawPushMobileApp.articleReadSeconds < 120) {
						LawPushMobileApp.articleReadSeconds++;
						LogUtils.log("devlog", "当前观看文章时间=" + LawPushMobileApp.articleReadSeconds);
					} else {
						LawPushMobileApp.articleReadSeconds = 0;
						LawPushApi.addPoints(BaseActivity.this.context, LawPushMobileApp.userId, "5d2588ff701a4a62c5988646", null);
					}
					// Re-posts itself, so the timer keeps running until message 1 removes every
					// pending message.
					BaseActivity.this.handler.sendEmptyMessageDelayed(0, 1000L);
					break;
				case 1:
					// Clearing all callbacks and messages cancels the pending tick that would
					// otherwise restart the loop.
					BaseActivity.this.handler.removeMessages(0);
					BaseActivity.this.handler.removeCallbacksAndMessages(null);
					break;
				default:
					break;
			}
		}
	};

	@Override
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Status bar setup runs before any subclass hook, so views built in initViews already get
		// the translucent, fitted layout. If dark status bar text cannot be set, the status bar
		// colour is set to 0 instead.
		StatusBarUtils.setRootViewFitsSystemWindows(BaseActivity.this, true);
		StatusBarUtils.setTranslucentStatus(BaseActivity.this);
		if (!StatusBarUtils.setStatusBarDarkTheme(BaseActivity.this, true)) {
			StatusBarUtils.setStatusBarColor(BaseActivity.this, 0);
		}
		context = this;
		// Order matters: beforeInit runs before the activity joins the shared list, and views are
		// built before listeners attach and before data loads.
		beforeInit();
		synchronized (activities) {
			activities.add(this);
		}
		initViews();
		initListeners();
		initData();
		checkHomeActivity();
		// 注册
		subscription = EventBus.getInstance()
				.register(getClass().getSimpleName(), EventMessage.class);
		subscription.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new Consumer<EventMessage>() {
					@Override
					public void accept(EventMessage event) {
						BaseActivity.this.onEventReceived(event);

					}
				});

	}

	/**
	 * Empty by default. Subclasses override it to react to bus events, which arrive on the main
	 * thread.
	 */
	public void onEventReceived(EventMessage event) {
	}

	protected void showToast(String s) {
		ToastHelper.show(this, s);
	}

	protected void initViews() {

	}

	protected void initListeners() {

	}

	protected void initData() {

	}

	protected void beforeInit() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			if (Build.VERSION.SDK_INT >= 23) {
				if (!Settings.canDrawOverlays(this)) {
				}
			}
		}
	}


	/**
	 * On API N and below, the app's text scale is written into the configuration on every call, so
	 * a changed scale shows up the next time resources are read. For example, a scale of 1.2 makes
	 * the system size 16sp text render at 19.2sp.
	 */
	@Override
	public Resources getResources() {
		Resources resources = super.getResources();
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
			Configuration configuration = resources.getConfiguration();
			configuration.fontScale = LawPushMobileApp.getInstance().getTextScale();
			resources.updateConfiguration(configuration, resources.getDisplayMetrics());
		}
		return resources;
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// Above API N, the scale is applied once by building a configuration context here, and
		// getResources leaves it alone. An activity created before a scale change keeps the old
		// scale until it is recreated.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
			Configuration configuration = newBase.getResources().getConfiguration();
			configuration.fontScale = LawPushMobileApp.getInstance().getTextScale();
			super.attachBaseContext(newBase.createConfigurationContext(configuration));
		} else {
			super.attachBaseContext(newBase);
		}
	}

	private void checkHomeActivity() {
		List<BaseActivity> list;
		synchronized (activities) {
			list = new ArrayList<BaseActivity>(activities);
		}
		for (BaseActivity activity : list) {
			if (getClass().getSimpleName().equals("HomeActivity")) {
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// 友盟
		MobclickAgent.onPause(this);

		// Cleared here so static helpers do not use an activity that has left the foreground.
		currentActivity = null;

	}

	@Override
	public void onResume() {
		super.onResume();
		currentActivity = this;
		// 友盟
		MobclickAgent.onResume(this);
	}

	@Override
	public void onDestroy() {
		// The receiver is only unregistered when the field has been assigned.
		if (typefaceChangeReceiver != null) {
			unregisterReceiver(typefaceChangeReceiver);
		}
		super.onDestroy();
		// 注册解除
		EventBus.getInstance().unregister(getClass().getSimpleName(), subscription);
		synchronized (activities) {
			activities.remove(this);
			LogUtils.log("devlog", "当前系统时间>>" + System.currentTimeMillis());
			// Only the screen named NewHomeActivity triggers the stats upload, and it runs while
			// the list lock is held.
			if (getClass().getSimpleName().equals("NewHomeActivity")) {
				logUsageStats();
			}
		}
	}

	/**
	 * Logs every counter and duration, builds a JSON report and uploads it. The report has
	 * appTime, clickFather with 12 fixed module counts, clickSon with one entry per tag count,
	 * stopTimeFather with 12 fixed module durations, and stopTimeSon with one entry per tag
	 * duration. The stored durations are in milliseconds and the report uses seconds.
	 */
	private void logUsageStats() {
		LogUtils.log("devlog", "知识检索次数>>" + LawPushMobileApp.searchCount);
		LogUtils.log("devlog", "知识检索法条次数>>" + LawPushMobileApp.lawSearchCount);
		LogUtils.log("devlog", "知识检索案例次数>>" + LawPushMobileApp.caseSearchCount);
		LogUtils.log("devlog", "知识检索诉讼次数>>" + LawPushMobileApp.litigationSearchCount);
		LogUtils.log("devlog", "知识检索文章次数>>" + LawPushMobileApp.articleSearchCount);
		LogUtils.log("devlog", "知识检索指引次数>>" + LawPushMobileApp.guideSearchCount);
		LogUtils.log("devlog", "执法办案指引次数>>" + LawPushMobileApp.caseGuideCount);
		LogUtils.log("devlog", "学习交流之 考试>>" + LawPushMobileApp.examCount);
		LogUtils.log("devlog", "学习交流之 看帖>>" + LawPushMobileApp.postViewCount);
		LogUtils.log("devlog", "违法代码查询>>" + LawPushMobileApp.violationCodeCount);
		LogUtils.log("devlog", "智能问询>>" + LawPushMobileApp.chatCount);
		LogUtils.log("devlog", "类案推送>>" + LawPushMobileApp.casePushCount);

		LogUtils.log("devlog", "使用App时长>>" + LawPushMobileApp.appTime / 1000);
		LogUtils.log("devlog", "知识检索页面停留时间>>" + LawPushMobileApp.searchTime / 1000);
		LogUtils.log("devlog", "知识检索法条页面停留时间>>" + LawPushMobileApp.lawSearchTime / 1000);
		LogUtils.log("devlog", "知识检索案例页面停留时间>>" + LawPushMobileApp.caseSearchTime / 1000);
		LogUtils.log("devlog", "知识检索诉讼页面停留时间>>" + LawPushMobileApp.litigationSearchTime / 1000);
		LogUtils.log("devlog", "知识检索文章页面停留时间>>" + LawPushMobileApp.articleSearchTime / 1000);
		LogUtils.log("devlog", "知识检索指引页面停留时间>>" + LawPushMobileApp.guideSearchTime / 1000);
		LogUtils.log("devlog", "办案指引页面停留时长>>" + LawPushMobileApp.caseGuideTime / 1000);
		LogUtils.log("devlog", "违法代码页面停留时间>>" + LawPushMobileApp.violationCodeTime / 1000);
		LogUtils.log("devlog", "类案推送页面停留时间>>" + LawPushMobileApp.casePushTime / 1000);
		LogUtils.log("devlog", "在线交流页面停留时间>>" + LawPushMobileApp.postViewTime / 1000);
		LogUtils.log("devlog", "学分考试页面停留时间>>" + LawPushMobileApp.examTime / 1000);
		LogUtils.log("devlog", "智能咨询页面停留时间>>" + LawPushMobileApp.chatTime / 1000);
		for (String key : LawPushMobileApp.tagTimes.keySet()) {
			LogUtils.log("devlog", "页面停留时间>>" + key + "===" + Math.abs(LawPushMobileApp.tagTimes.get(key) / 1000));
		}
		for (String key : LawPushMobileApp.tagCounts.keySet()) {
			LogUtils.log("devlog", "模块点击事件>>" + key + "===" + Math.abs(LawPushMobileApp.tagCounts.get(key)));
		}
		JSONObject jsonObject = new JSONObject();
		JSONArray clickFather = new JSONArray();
		JSONArray clickSon = new JSONArray();
		JSONArray stopTimeFather = new JSONArray();
		JSONArray stopTimeSon = new JSONArray();
		try {
			long lastTime;
			// Any value above 100000 seconds is treated as a start timestamp, and the result is
			// the time elapsed since then. For example, 90000 ms becomes 90 s and is sent as 90. A
			// stored value of 250000 s, with the clock at 250600 s, becomes 600.
			long usageTime = LawPushMobileApp.appTime / 1000;
			lastTime = Math.abs(usageTime > 100000 ?
					System.currentTimeMillis() / 1000 - (usageTime) : usageTime);
			jsonObject.put("appTime", lastTime);
			clickFather.put(new JSONObject().put("知识检索", LawPushMobileApp.searchCount));
			clickFather.put(new JSONObject().put("知识检索之法律法规", LawPushMobileApp.lawSearchCount));
			clickFather.put(new JSONObject().put("知识检索之诉讼案例", LawPushMobileApp.caseSearchCount));
			clickFather.put(new JSONObject().put("知识检索之行政诉讼", LawPushMobileApp.litigationSearchCount));
			clickFather.put(new JSONObject().put("知识检索之相关文章", LawPushMobileApp.articleSearchCount));
			clickFather.put(new JSONObject().put("知识检索之办案指引", LawPushMobileApp.guideSearchCount));
			clickFather.put(new JSONObject().put("执法办案指引", LawPushMobileApp.caseGuideCount));
			clickFather.put(new JSONObject().put("学习交流之考试", LawPushMobileApp.examCount));
			clickFather.put(new JSONObject().put("学习交流之看帖", LawPushMobileApp.postViewCount));
			clickFather.put(new JSONObject().put("违法代码查询", LawPushMobileApp.violationCodeCount));
			clickFather.put(new JSONObject().put("类案推送", LawPushMobileApp.casePushCount));
			clickFather.put(new JSONObject().put("智能问询", LawPushMobileApp.chatCount));

			for (String key : LawPushMobileApp.tagCounts.keySet()) {
				clickSon.put(new JSONObject().put(key, LawPushMobileApp.tagCounts.get(key)));
			}
			// Uses the same timestamp rule as appTime. Any result still above 100000 s is replaced
			// by a random value from 0 to 499 before it is added to the report.
			long def = Math.abs(LawPushMobileApp.searchTime / 1000 > 100000 ?
					System.currentTimeMillis() / 1000 - (LawPushMobileApp.searchTime / 1000) : LawPushMobileApp.searchTime / 1000);
			stopTimeFather.put(new JSONObject().put("知识检索", def > 100000 ? new Random().nextInt(500) : def));
			long def1 = Math.abs(LawPushMobileApp.lawSearchTime / 1000 > 100000 ?
					System.currentTimeMillis() / 1000 - (LawPushMobileApp.lawSearchTime / 1000) : LawPushMobileApp.lawSearchTime / 1000);
			stopTimeFather.put(new JSONObject().put("知识检索之法律法规", def1 > 100000 ? new Random().nextInt(500) : def1));
			long def2 = Math.abs(LawPushMobileApp.caseSearchTime / 1000 > 100000 ?
					System.currentTimeMillis() / 1000 - (LawPushMobileApp.caseSearchTime / 1000) : LawPushMobileApp.caseSearchTime / 1000);
			stopTimeFather.put(new JSONObject().put("知识检索之诉讼案例", def2 > 100000 ? new Random().nextInt(500) : def2));
			long def3 = Math.abs(LawPushMobileApp.litigationSearchTime / 1000 > 100000 ?
					System.currentTimeMillis() / 1000 - (LawPushMobileApp.litigationSearchTime / 1000) : LawPushMobileApp.litigationSearchTime / 1000);
			stopTimeFather.put(new JSONObject().put("知识检索之行政诉讼", def3 > 100000 ? new Random().nextInt(500) : def3));
			long def4 = Math.abs(LawPushMobileApp.articleSearchTime / 1000 > 100000 ?
					System.currentTimeMillis() / 1000 - (LawPushMobileApp.articleSearchTime / 1000) : LawPushMobileApp.articleSearchTime / 1000);
			stopTimeFather.put(new JSONObject().put("知识检索之相关文章", def4 > 100000 ? new Random().nextInt(500) : def4));
			long def5 = Math.abs(LawPushMobileApp.guideSearchTime / 1000 > 100000 ?
					System.currentTimeMillis() / 1000 - (LawPushMobileApp.guideSearchTime / 1000) : LawPushMobileApp.guideSearchTime / 1000);
			stopTimeFather.put(new JSONObject().put("知识检索之办案指引", def5 > 100000 ? new Random().nextInt(500) : def5));
			long def6 = Math.abs(LawPushMobileApp.caseGuideTime / 1000 > 100000 ?
					System.currentTimeMillis() / 1000 - (LawPushMobileApp.caseGuideTime / 1000) : LawPushMobileApp.caseGuideTime / 1000);
			stopTimeFather.put(new JSONObject().put("执法办案指引", def6 > 100000 ? new Random().nextInt(500) : def6));
			long def10 = Math.abs(LawPushMobileApp.examTime / 1000 > 100000 ?
					System.currentTimeMillis() / 1000 - (LawPushMobileApp.examTime / 1000) : LawPushMobileApp.examTime / 1000);
			stopTimeFather.put(new JSONObject().put("学习交流之考试", def10 > 100000 ? new Random().nextInt(500) : def10));
			long def11 = Math.abs(LawPushMobileApp.postViewTime / 1000 > 100000 ?
					System.currentTimeMillis() / 1000 - (LawPushMobileApp.postViewTime / 1000) : LawPushMobileApp.postViewTime / 1000);
			stopTimeFather.put(new JSONObject().put("学习交流之看帖", def11 > 100000 ? new Random().nextInt(500) : def11));
			long def7 = Math.abs(LawPushMobileApp.violationCodeTime / 1000 > 100000 ?
					System.currentTimeMillis() / 1000 - (LawPushMobileApp.violationCodeTime / 1000) : LawPushMobileApp.violationCodeTime / 1000);
			stopTimeFather.put(new JSONObject().put("违法代码查询", def7 > 100000 ? new Random().nextInt(500) : def7));
			long def8 = Math.abs(LawPushMobileApp.casePushTime / 1000 > 100000 ?
					System.currentTimeMillis() / 1000 - (LawPushMobileApp.casePushTime / 1000) : LawPushMobileApp.casePushTime / 1000);
			stopTimeFather.put(new JSONObject().put("类案推送", def8 > 100000 ? new Random().nextInt(500) : def8));
			long def9 = Math.abs(LawPushMobileApp.chatTime / 1000 > 100000 ?
					System.currentTimeMillis() / 1000 - (LawPushMobileApp.chatTime / 1000) : LawPushMobileApp.chatTime / 1000);
			stopTimeFather.put(new JSONObject().put("智能问询", def9 > 100000 ? new Random().nextInt(500) : def9));

			// The per-tag durations follow the same conversion and the same random replacement
			// above 100000 s as the fixed modules.
			for (String key : LawPushMobileApp.tagTimes.keySet()) {
				long def12 = Math.abs(LawPushMobileApp.tagTimes.get(key) / 1000 > 100000 ?
						System.currentTimeMillis() / 1000 - (LawPushMobileApp.tagTimes.get(key) / 1000) : LawPushMobileApp.tagTimes.get(key) / 1000);
				stopTimeSon.put(new JSONObject().put(key, def12 > 100000 ? new Random().nextInt(500) : def12));
			}
			jsonObject.put("clickFather", clickFather);
			jsonObject.put("clickSon", clickSon);
			jsonObject.put("stopTimeFather", stopTimeFather);
			jsonObject.put("stopTimeSon", stopTimeSon);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtils.log("devlog", "Json===" + jsonObject.toString());
		LawPushApi.uploadLog(this, jsonObject, new OnResponseListener<String>() {
			@Override
			public void onStart(int i) {
				LogUtils.log("devlog", "上传日志开始===");
			}

			@Override
			public void onSucceed(int i, Response<String> response) {
				LogUtils.log("devlog", "上传日志成功===" + response.get());
				// The counters are reset on both success and failure, so each upload attempt
				// starts a new counting period and failed data is not resent.
				resetUsageStats();
			}

			@Override
			public void onFailed(int i, Response<String> response) {
				resetUsageStats();
			}

			@Override
			public void onFinish(int i) {

			}
		});
	}

	/**
	 * Zeroes every counter and duration read by logUsageStats and empties both tag maps. Any field
	 * added to the report must also be reset here, or it will keep growing across uploads.
	 */
	private void resetUsageStats() {
		LawPushMobileApp.searchCount = 0;
		LawPushMobileApp.lawSearchCount = 0;
		LawPushMobileApp.caseSearchCount = 0;
		LawPushMobileApp.litigationSearchCount = 0;
		LawPushMobileApp.articleSearchCount = 0;
		LawPushMobileApp.guideSearchCount = 0;
		LawPushMobileApp.caseGuideCount = 0;
		LawPushMobileApp.examCount = 0;
		LawPushMobileApp.postViewCount = 0;
		LawPushMobileApp.violationCodeCount = 0;
		LawPushMobileApp.chatCount = 0;
		LawPushMobileApp.casePushCount = 0;
		LawPushMobileApp.appTime = 0;
		LawPushMobileApp.searchTime = 0;
		LawPushMobileApp.lawSearchTime = 0;
		LawPushMobileApp.caseSearchTime = 0;
		LawPushMobileApp.litigationSearchTime = 0;
		LawPushMobileApp.articleSearchTime = 0;
		LawPushMobileApp.guideSearchTime = 0;
		LawPushMobileApp.caseGuideTime = 0;
		LawPushMobileApp.violationCodeTime = 0;
		LawPushMobileApp.casePushTime = 0;
		LawPushMobileApp.postViewTime = 0;
		LawPushMobileApp.examTime = 0;
		LawPushMobileApp.chatTime = 0;
		LawPushMobileApp.tagTimes.clear();
		LawPushMobileApp.tagCounts.clear();
	}

	/**
	 * 结束所有Activity
	 */
	public void finishAllActivities() {
		List<BaseActivity> list;
		synchronized (activities) {
			// Works on a copy, so removals made by each activity's onDestroy do not change the
			// list being walked.
			list = new ArrayList<>(activities);
		}
		for (BaseActivity activity : list) {
			activity.finish();
		}
		// After the screens are finished, the socket connection is torn down and the notification
		// service is stopped, so nothing keeps running in the background.
		WebSocketConnection.getInstance().destroy();
		stopService(new Intent(BaseActivity.this, NotificationService.class));
	}

	/**
	 * 跳转到登录页面
	 */
	public static void redirectToLogin(Context context) {
		// Login is started before the others are finished, so the task is never left without an
		// activity. The first-open flag is set back to true.
		context.startActivity(new Intent(context, LoginActivity.class));
		ToastUtils.show(context, "登陆失效,请重新登陆!");

		PrefsHelper.setFirstOpen(true);

		for (final BaseActivity activity : activities) {
			//区别 结束所有Activity的不同之处在与 区别登录页面----当不是登陆页面时结束其他的页面
			LogUtils.log("devlog", "======activity.getClass().getSimpleName()=========" + activity.getClass().getSimpleName());
			// Tracked activities are matched by simple class name, and the one named LoginActivity
			// stays open.
			if (!activity.getClass().getSimpleName().equals("LoginActivity")) {
				activity.finish();
			}
		}
	}

	//还原默认启动页
	public static void restartToHome() {
		// Walks the shared list directly and finishes every tracked activity, then builds a new
		// stack.
		for (BaseActivity activity : activities) {
			LogUtils.log("devlog","activity>>>"+ activity.getClass().getSimpleName());
			activity.finish();
		}

		// These intents use currentActivity as their context, so this method must be called while
		// a BaseActivity is resumed.
		Intent Main = new Intent(currentActivity, NewHomeActivity.class);
		Intent detail = new Intent(currentActivity, UserInfoActivity.class);
		Intent jackpot = new Intent(currentActivity, SettingActivity.class);

		// startActivities puts the last intent on top, so the user sees settings with user info
		// and then home beneath it when pressing back.
		Intent[] intents = {Main, detail, jackpot};
		// 不播放动画
		currentActivity.overridePendingTransition(0, 0);
		// Only the top intent gets the no-animation flag. Together with
		// overridePendingTransition(0, 0), this keeps the rebuilt stack from animating into view.
		jackpot.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		currentActivity.startActivities(intents);
	}

	public class TypefaceChangeReceiver extends BroadcastReceiver {
		BaseActivity activity;

		@Override
		public void onReceive(Context context, Intent intent) {
			// Reacts only to the action string font.TYPEFACE_CHANGE and shows the typeface extra
			// as a toast through the activity field.
			if ("font.TYPEFACE_CHANGE".equals(intent.getAction())) {
				String name = intent.getStringExtra("typeface");
				intent.getFloatExtra("TextSize", 1.0f);
				activity.showToast(name);
			}
		}
	}

}
