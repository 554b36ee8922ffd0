/*
 * Asks the server for the latest app version through LawPushApi.checkUpdate and parses the reply
 * into VersionBean. It derives versionCode from the version string and passes the bean to
 * VersionCallback. On a failure it reports null and shows a toast with the raw reply.
 */
package com.drarotec.lawpush4mobile.api;

import android.content.Context;

import com.drarotec.lawpush4mobile.bean.gsonBean.VersionBean;
import com.drarotec.lawpush4mobile.stats.LawPushApi;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.utils.ToastUtils;
import com.drarotec.lawpush4mobile.view.VersionCallback;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

public class VersionApi {
	private Context context;
	private VersionCallback callback;

	public VersionApi(Context context, final VersionCallback callback) {
		this.context = context;
		this.callback = callback;
	}
	
	public void checkVersion() {
		LawPushApi.checkUpdate(context, versionListener);
	}
	
	OnResponseListener<String> versionListener = new OnResponseListener<String>() {
		@Override
		public void onStart(int what) {
		}

		@Override
		public void onSucceed(int what, Response<String> response) {
			try {
				LogUtils.log("dev", "接口请求>>"+response.get());
				VersionBean version = new Gson()
						.fromJson(response.get(),
								VersionBean.class);
				LogUtils.log("dev", "接口请求>>"+version.data.version);
				// Dots become dashes so that one split yields every part. versionCode is set from
				// the third part only when there are more than three parts. For example, "1.2.3-4"
				// splits into 1, 2, 3, 4 and gives 3, while "1.2.3" leaves versionCode as parsed.
				String replaceVersion = version.data.version.replace(".", "-");
				String[] split = replaceVersion.split("-");
				if(split.length>3) {
					version.data.versionCode = Integer.parseInt(split[2]);
				}
				callback.onVersion(version);
			} catch (Exception e) {
				// A parse error or a non-numeric third part lands here. The callback gets null
				// first, and the toast is shown afterwards.
				callback.onVersion(null);
				ToastUtils.show(context, "请求异常"+response.get());
			}
		}

		@Override
		public void onFailed(int what, Response<String> response) {
			// On a network failure the toast is shown before the null callback.
			ToastUtils.show(context, "请求失败"+response.get());
			callback.onVersion(null);
		}

		@Override
		public void onFinish(int what) {
		}
	};
}
