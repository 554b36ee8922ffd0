/*
 * Fetches topic cards for a content text, label and offset through LawPushApi.requestTopicCards.
 * It then looks up like status for the returned ids and sets isLike on each card before passing
 * the result to OnlineExchangeLookCallback. A failed or unreadable first reply delivers null. A
 * failed like lookup still delivers the cards as parsed.
 */
package com.drarotec.lawpush4mobile.api;

import android.content.Context;

import com.drarotec.lawpush4mobile.bean.gsonBean.CollectStatus;
import com.drarotec.lawpush4mobile.bean.gsonBean.OnlineExchangeLookBean;
import com.drarotec.lawpush4mobile.stats.LawPushApi;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.view.OnlineExchangeLookCallback;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线交流请求
 */
public class ExchangeLookApi {
	private Context context;
	private OnlineExchangeLookCallback callback;

	public ExchangeLookApi(Context context, final OnlineExchangeLookCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	public void queryExchangeLook(String content, String label, int offset) {
		// offset and label are passed straight through along with a fixed 0 argument. The reply
		// goes to exchangeLookListener.
		LawPushApi.requestTopicCards(context, content, 0, offset, label, exchangeLookListener);
	}
	
	OnResponseListener<String> exchangeLookListener = new OnResponseListener<String>() {
		@Override
		public void onStart(int what) {
			
		}

		@Override
		public void onSucceed(int what, Response<String> response) {
			LogUtils.log("dev", "接收到数据了>>"+response.get());
			try {
				final OnlineExchangeLookBean result = new Gson().fromJson(response.get(),
						OnlineExchangeLookBean.class);
				// ids follow the order of result.data because the like statuses are applied back
				// by index.
				List<String> ids = new ArrayList<String>();
				for (int i = 0; i < result.data.size(); i++) {
					ids.add(result.data.get(i).id);
				}
				LawPushApi.requestLikePostStatus(context, ids,
						new OnResponseListener<String>() {
							@Override
							public void onStart(int what) {
							}

							@Override
							public void onSucceed(int what,
									Response<String> response) {
								try {
								CollectStatus collectStatus = new Gson()
										.fromJson(response.get(),
												CollectStatus.class);
								if (collectStatus != null
										&& collectStatus.data != null
										&& collectStatus.data.size() > 0) {
									for (int i = 0; i < collectStatus.data
											.size(); i++) {
										LogUtils.log("dev", "当前的ID>>>"+collectStatus.data.get(i).id+"===="+collectStatus.data
																.get(i).status);
										// Entry i of the like reply goes to card i. Status 0 marks
										// the card liked, and any other value marks it not liked.
										if (collectStatus.data.get(i).status == 0) {
											result.data.get(i).isLike = true;
										} else {
											result.data.get(i).isLike = false;
										}
									}
								}
								} catch (Exception e) {
									// A malformed like-state reply leaves isLike as parsed.
								}
								callback.onExchangeLook(result);
							}

							@Override
							public void onFailed(int what, Response<String> response) {
								// If the like lookup fails, the cards keep the isLike values they
								// were parsed with.
								callback.onExchangeLook(result);
							}

							@Override
							public void onFinish(int what) {
							}
						});
			} catch (Exception e) {
				// Parse errors, including a null data list, deliver null.
				callback.onExchangeLook(null);
			}
		}

		// A network failure is reported as onExchangeLook(null).
		@Override
		public void onFailed(int what, Response<String> response) {
			callback.onExchangeLook(null);
		}

		@Override
		public void onFinish(int what) {
			
		}
	};
}
