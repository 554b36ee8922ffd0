/*
 * Builds the JSON body for a law search and sends it with LawPushApi.requestTestLaw. It then
 * requests favourite status for the returned code_id values and sets is_star on each law before
 * calling onSearchLaw with isNext and ifWordsExpand. cancelSearch fetches filter options through
 * the shared listener, which parses them with ResponseParser and calls onSearchFilter. Both entry
 * points raise the static search counters on LawPushMobileApp.
 */
package com.drarotec.lawpush4mobile.api;

import android.content.Context;
import android.text.TextUtils;

import com.drarotec.lawpush4mobile.app.LawPushMobileApp;
import com.drarotec.lawpush4mobile.bean.gsonBean.CollectStatus;
import com.drarotec.lawpush4mobile.bean.gsonBean.NewSearchLawBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.SearchFilterBean;
import com.drarotec.lawpush4mobile.stats.LawPushApi;
import com.drarotec.lawpush4mobile.utils.DateUtils;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.utils.ResponseParser;
import com.drarotec.lawpush4mobile.view.SearchLawCallback;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LawSearchApi {
	private Context context;
	private SearchLawCallback callback;

	public LawSearchApi(Context context, SearchLawCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	public void searchLaw(boolean auto, String query, int ifWordsExpand,
			String tagStart, String tagEnd, String status, String lawRangeJi,
			String issuingAgency, String dataRange, String retrieveType,
			int location, int searchType, boolean isNext, boolean isChecked) {
		LawPushMobileApp.searchCount++;
		LawPushMobileApp.lawSearchCount++;
		JSONObject jsonObject = new JSONObject();
		JSONObject jsonObjectData = new JSONObject();
		// 排序规则
		JSONObject jsonObjectDataDesc = new JSONObject();
		// A query is changed only if it ends in a newline, and then every newline is removed. For
		// example, "a\nb\n" becomes "ab", while "a\nb" is left unchanged.
		if (query.endsWith("\n")) {
			query = query.replace("\n", "");
		}
		try {
			// The auto body sends content, retrieve_type, is_words_expand, sort, page, timeliness
			// and page_size, and sends timeliness even when status is empty. It never sends the
			// date range, law_type, issuing_agency or location.
			if (auto) {
				// The location argument becomes sort_by, always with descending order, and
				// searchType is sent as the page value.
				jsonObjectDataDesc.put("sort_by", location);
				jsonObjectDataDesc.put("sort_type", "desc");
				jsonObject.put("content", query);
				jsonObject.put("retrieve_type", retrieveType);
				jsonObject.put("is_words_expand", ifWordsExpand);
				jsonObject.put("sort", jsonObjectDataDesc);
				jsonObject.put("page", searchType);
				jsonObject.put("timeliness", status);
				jsonObject.put("page_size", 10);
			} else {
				// An empty start year defaults to "1954" and an empty end year to
				// DateUtils.getCurrentYear(). The range is attached only when isChecked is true.
				jsonObjectData.put(
						"start",
						android.text.TextUtils.isEmpty(tagStart) ? "1954"
								: tagStart);
				jsonObjectData.put("end",
						android.text.TextUtils.isEmpty(tagEnd) ? DateUtils.getCurrentYear()
								: tagEnd);
				jsonObjectDataDesc.put("sort_by", location);
				jsonObjectDataDesc.put("sort_type", "desc");
				jsonObject.put("content", query);
				jsonObject.put("retrieve_type", retrieveType);
				jsonObject.put("is_words_expand", ifWordsExpand);
				if (isChecked) {
					jsonObject.put("implement_date", jsonObjectData);
				}
				if (!TextUtils.isEmpty(status)) {
					jsonObject.put("timeliness", status);
				}
				if (!TextUtils.isEmpty(lawRangeJi)) {
					jsonObject.put("law_type", lawRangeJi);
				}
				if (!TextUtils.isEmpty(issuingAgency)) {
					jsonObject.put("issuing_agency", issuingAgency);
				}
				jsonObject.put("sort", jsonObjectDataDesc);
				jsonObject.put("page", searchType);
				jsonObject.put("page_size", 10);
				// The 全国 choice omits location; any other dataRange is sent as location.
				if (!"全国".equals(dataRange)) {
					jsonObject.put("location", dataRange);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtils.log("dev", "???????>>>>>>>" + jsonObject.toString());
		LawPushApi.requestTestLaw(context, jsonObject.toString(),
				new OnResponseListener<String>() {
					@Override
					public void onStart(int what) {
					}

					@Override
					public void onSucceed(int what, Response<String> response) {
						try {
							LogUtils.log("dev", "当前的结果>>>" + response.get());
							final NewSearchLawBean newSearchLawBean = new Gson()
									.fromJson(response.get(),
											NewSearchLawBean.class);
							List<String> ids = new ArrayList<String>();
							// ids keep the result order because the status entries are applied
							// back by index.
							for (int i = 0; i < newSearchLawBean.data.size(); i++) {
								ids.add(newSearchLawBean.data.get(i).code_id);
								LogUtils.log("dev", "ids==="
										+ newSearchLawBean.data.get(i).code_id);
							}
							LawPushApi.requestStatus(context, ids,
									new OnResponseListener<String>() {
										@Override
										public void onStart(int what) {
										}

										@Override
										public void onSucceed(int what,
												Response<String> response) {
											try {
											LogUtils.log("dev",
													"收藏的状态>>>" + response.get());
											CollectStatus collectStatus = new Gson()
													.fromJson(response.get(),
															CollectStatus.class);
											if (collectStatus != null
													&& collectStatus.data != null
													&& collectStatus.data
															.size() > 0) {
												for (int i = 0; i < collectStatus.data
														.size(); i++) {
													// Entry i of the status reply goes to law i. Status
													// 0 stars the law, and any other value unstars it.
													if (collectStatus.data
															.get(i).status == 0) {
														newSearchLawBean.data
																.get(i).is_star = true;
													} else {
														newSearchLawBean.data
																.get(i).is_star = false;
													}
												}
											}
											} catch (Exception e) {
												e.printStackTrace();
											}
											// Even after a malformed status reply, which is only
											// printed, the laws are still delivered.
											callback.onSearchLaw(
													newSearchLawBean,
													isNext, ifWordsExpand);
										}

										@Override
										public void onFailed(int what,
												Response<String> response) {
											callback.onSearchLaw(
													newSearchLawBean,
													isNext, ifWordsExpand);
										}

										@Override
										public void onFinish(int what) {
										}
									});
						} catch (Exception e) {
							e.printStackTrace();
							// On a parse failure isNext is reported as false whatever the caller
							// passed, and ifWordsExpand is echoed back unchanged.
							callback.onSearchLaw(null, false, ifWordsExpand);
						}
					}

					@Override
					public void onFailed(int what, Response<String> response) {
						callback.onSearchLaw(null, false, ifWordsExpand);
					}

					@Override
					public void onFinish(int what) {
					}
				});
	}

	/**
	 * Shared by cancelSearch. ResponseParser.parseSearchFilter builds the SearchFilterBean, and
	 * any exception or network failure reports null.
	 */
	OnResponseListener<String> listener = new OnResponseListener<String>() {
		@Override
		public void onStart(int what) {
		}

		@Override
		public void onSucceed(int what, Response<String> response) {
			try {
				SearchFilterBean searchFilterBean = ResponseParser
						.parseSearchFilter(response.get());
				callback.onSearchFilter(searchFilterBean);
			} catch (Exception e) {
				e.printStackTrace();
				callback.onSearchFilter(null);
			}
		}

		@Override
		public void onFailed(int what, Response<String> response) {
			callback.onSearchFilter(null);
		}

		@Override
		public void onFinish(int what) {
		}
	};

	/**
	 * Counts as a law search and requests the filter options; the reply arrives through listener.
	 */
	public void cancelSearch() {
		LawPushMobileApp.searchCount++;
		LawPushMobileApp.lawSearchCount++;
		LawPushApi.requestTestFilter(context, listener);
	}

}
