/*
 * Builds JSON bodies for case searches, sends them through LawPushApi and passes the parsed
 * answers to the SearchCaseListCallback given at construction. searchCase runs two requests in
 * sequence. The first is the case search. The second looks up favourite status for the returned
 * ids and sets is_star on each case before the list is handed back. searchCaseFilter and
 * countCases send their replies to the shared filterListener and countListener fields, which
 * report through onSearchCaseListFilter and onMessage. Each search also raises static counters on
 * LawPushMobileApp.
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
import com.drarotec.lawpush4mobile.view.SearchCaseListCallback;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CaseSearchApi {
	private Context context;
	private SearchCaseListCallback callback;

	public CaseSearchApi(Context context, SearchCaseListCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	public void searchCase(boolean ifChecked, String query, String cityAcl,
			String docType, String province, String trial, String syn,
			boolean isThree, int line, boolean isNext) {
		// These are static counters on the application class. searchCase and searchCaseFilter
		// raise both, while countCases raises only searchCount.
		LawPushMobileApp.searchCount++;
		LawPushMobileApp.litigationSearchCount++;
		LogUtils.log("dev", "案例接口>select>" + ifChecked + ">content>" + query
				+ ">city>" + cityAcl + ">>docType>" + docType + "province_name>>"
				+ province + ">trial>>" + trial + ">>pager>>" + line);
		// jsonObject is the request root. jsonProvinceArray is the JSON object sent under
		// "conditions" and collects every filter below.
		JSONObject jsonObject = new JSONObject();
		JSONObject jsonProvinceArray = new JSONObject();
		JSONArray jsonProvinceNameArray = new JSONArray();
		JSONArray jsonDocTypeArray = new JSONArray();
		JSONArray jsonTrialArray = new JSONArray();
		JSONArray jsonCityArray = new JSONArray();
		JSONArray jsonSortArray = new JSONArray();
		JSONObject jsonSearchObject = new JSONObject();
		JSONArray jsonSearchFlagArray = new JSONArray();
		JSONArray jsonLawsuitArray = new JSONArray();
		LogUtils.log("dev", "案例接口>select>" + query.replace("  ", " "));
		// Each non-overlapping double space is collapsed once, then one trailing space is dropped.
		// For example, "a   b " becomes "a  b " and then "a  b", so longer runs of spaces are only
		// shortened.
		query = query.replace("  ", " ");
		if (query.endsWith(" ")) {
			query = query.substring(0, query.length() - 1);
		}
		LogUtils.log("dev", "案例接口>select>" + query);
		try {

			// When ifChecked is true, the conditions carry sort_province from the saved
			// preference, plus lawsuit and search_flag added below. The cityAcl, trial, docType
			// and province arguments are not sent.
			if (ifChecked) {
				jsonProvinceNameArray.put(PrefsHelper.getProvinceName());
				if ("江苏省".equals(PrefsHelper.getProvinceName())) {
					jsonCityArray.put("南京市");
				} else if ("山东省".equals(PrefsHelper.getProvinceName())) {
					jsonCityArray.put("日照市");
				}
				jsonProvinceArray.put("sort_province",
						PrefsHelper.getProvinceName());
				// isThree adds a single sort on decide_date with reverse set to the string "true";
				// both branches build it the same way.
				if (isThree) {
					jsonSearchObject.put("field", "decide_date");
					jsonSearchObject.put("reverse", "true");
					jsonSortArray.put(jsonSearchObject);
					jsonObject.put("sort", jsonSortArray);
				}
			} else {
				if (isThree) {
					jsonSearchObject.put("field", "decide_date");
					jsonSearchObject.put("reverse", "true");
					jsonSortArray.put(jsonSearchObject);
					jsonObject.put("sort", jsonSortArray);
				}
				// Each filter is sent as a one-element array and only when it is non-empty.
				// TextUtils.isEmpty treats null as empty, so null arguments are skipped.
				if (!TextUtils.isEmpty(cityAcl)) {
					jsonCityArray.put(cityAcl);
					jsonProvinceArray.put("city_name", jsonCityArray);
				}
				if (!TextUtils.isEmpty(trial)) {
					jsonTrialArray.put(trial);
					jsonProvinceArray.put("trial_round", jsonTrialArray);
				}
				if (!TextUtils.isEmpty(docType)) {
					jsonDocTypeArray.put(docType);
					jsonProvinceArray.put("doc_type", jsonDocTypeArray);
				}
				// In this branch province_name is always present: the argument if given, otherwise
				// the province stored in PrefsHelper.
				if (!TextUtils.isEmpty(province)) {
					jsonProvinceNameArray.put(province);
					jsonProvinceArray.put("province_name", jsonProvinceNameArray);
				} else {
					jsonProvinceNameArray.put(PrefsHelper.getProvinceName());
					jsonProvinceArray.put("province_name", jsonProvinceNameArray);
				}
			}
			// An empty value or the 全部 choice sends no lawsuit filter.
			if (!TextUtils.isEmpty(syn)
					&& !"全部".equals(syn)) {
				jsonLawsuitArray.put(syn);
				jsonProvinceArray.put("lawsuit", jsonLawsuitArray);
			}
			jsonSearchFlagArray.put("交警");
			// conditions is attached before search_flag is added. JSONObject.put keeps the object
			// reference, so search_flag still appears in the serialized body.
			jsonObject.put("conditions", jsonProvinceArray);
			jsonProvinceArray.put("search_flag", jsonSearchFlagArray);
			// line is sent as the page number; the page size is fixed at 10 results.
			jsonObject.put("page_number", line);
			jsonObject.put("page_size", 10);
			jsonObject.put("words", query);
		} catch (JSONException e) {
			// A JSONException is only printed. The request below is still sent with whatever
			// fields were set before the failure.
			e.printStackTrace();
		}
		LogUtils.log("dev", "行政诉讼案例请求:>>" + jsonObject.toString());
		LawPushApi.requestCase(context, jsonObject.toString(),
				new OnResponseListener<String>() {
					@Override
					public void onStart(int what) {
					}

					@Override
					public void onSucceed(int what, Response<String> response) {
						try {
							// If the reply cannot be parsed or its data list is null, the outer
							// catch reports null to the callback instead of starting the status
							// lookup.
							final NewSearchCaseBean newCase = new Gson()
									.fromJson(response.get(),
											NewSearchCaseBean.class);
							// ids keep the order of newCase.data because the status reply is
							// applied back by index.
							List<String> ids = new ArrayList<String>();
							for (int i = 0; i < newCase.data.size(); i++) {
								ids.add(newCase.data.get(i).id);
								LogUtils.log("dev", "ids===" + newCase.data.get(i).id);
							}
							// newCase is final so both callbacks of this second request can
							// deliver it.
							LawPushApi.requestStatus(context, ids,
									new OnResponseListener<String>() {
										@Override
										public void onStart(int what) {
										}

										@Override
										public void onSucceed(int what,
												Response<String> response) {
											LogUtils.log("dev",
													"收藏的状态>>>" + response.get());
											try {
												CollectStatus collectStatus = new Gson()
														.fromJson(response.get(),
																CollectStatus.class);
												if (collectStatus != null
														&& collectStatus.data != null
														&& collectStatus.data
																.size() > 0) {
													// Entry i of the status reply is applied to case i.
													// Status 0 sets is_star, and any other value clears
													// it. For example, statuses [0, 2] star the first
													// case and unstar the second.
													for (int i = 0; i < collectStatus.data
															.size(); i++) {
														if (collectStatus.data
																.get(i).status == 0) {
															newCase.data.get(i).is_star = true;
														} else {
															newCase.data.get(i).is_star = false;
														}
													}
												}
											} catch (Exception e) {
											}
											// A malformed status reply is ignored, and the cases
											// are still delivered with the is_star values they
											// were parsed with.
											callback.onSearchCaseList(newCase,
													isNext);
										}

										@Override
										public void onFailed(int what,
												Response<String> response) {
											// If the status lookup fails, the cases are delivered
											// without star updates.
											callback.onSearchCaseList(newCase,
													isNext);
										}

										@Override
										public void onFinish(int what) {
										}
									});
						} catch (Exception e) {
							// Any error reading the search reply reports null, while still passing
							// the caller's isNext.
							callback.onSearchCaseList(null, isNext);
						}
					}

					@Override
					public void onFailed(int what, Response<String> response) {
						callback.onSearchCaseList(null, isNext);
					}

					@Override
					public void onFinish(int what) {
					}
				});
	}

	/**
	 * Shared listener for searchCaseFilter. It parses the reply into SearchCaseFilterBean and
	 * reports null on a parse error or a network failure.
	 */
	OnResponseListener<String> filterListener = new OnResponseListener<String>() {
		@Override
		public void onStart(int what) {
		}

		@Override
		public void onSucceed(int what, Response<String> response) {
			try {
				SearchCaseFilterBean searchCaseFilter = new Gson().fromJson(
						response.get(), SearchCaseFilterBean.class);
				callback.onSearchCaseListFilter(searchCaseFilter);
			} catch (Exception e) {
				e.printStackTrace();
				callback.onSearchCaseListFilter(null);
			}
		}

		@Override
		public void onFailed(int what, Response<String> response) {
			callback.onSearchCaseListFilter(null);
		}

		@Override
		public void onFinish(int what) {
		}
	};

	/**
	 * Requests the city_name, doc_type, province_name and trial_round fields for the query, with
	 * the province_name condition sent as an empty array.
	 */
	public void searchCaseFilter(String query) {
		LawPushMobileApp.searchCount++;
		LawPushMobileApp.litigationSearchCount++;
		JSONObject jsonObject = new JSONObject();
		JSONObject jsonObjectField = new JSONObject();
		JSONObject jsonObjectCondition = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		JSONArray jsonArray1 = new JSONArray();
		try {
			// Double spaces are collapsed here, but unlike searchCase no trailing space is
			// trimmed.
			query = query.replace("  ", " ");
			jsonObjectField.put("city_name", true);
			jsonObjectField.put("doc_type", true);
			jsonObjectField.put("province_name", true);
			jsonObjectField.put("trial_round", true);
			jsonObjectCondition.put("province_name", jsonArray);
			jsonObject.put("fields", jsonObjectField);
			jsonObject.put("words", query);
			jsonObject.put("conditions", jsonObjectCondition);
		} catch (Exception e) {
		}
		LogUtils.log("dev", "行政诉讼案例检索>>>>" + jsonObject.toString());
		// Exceptions while building the body are swallowed silently, so the request goes out with
		// whatever fields were already set.
		LawPushApi.requestCaseFilter(context, jsonObject.toString(), filterListener);
	}

	/**
	 * Reads data.total as a string and passes it to onMessage; for example, {"data":{"total":25}}
	 * gives "25". If data is missing, optJSONObject returns null and the chained optString throws,
	 * which the catch turns into onMessage(null).
	 */
	OnResponseListener<String> countListener = new OnResponseListener<String>() {
		@Override
		public void onStart(int what) {
			
		}

		@Override
		public void onSucceed(int what, Response<String> response) {
			try {
				LogUtils.log("dev", "数量网络请求回调>>>" + response.get());
				JSONObject jsonObject = new JSONObject(response.get());
				String total = jsonObject.optJSONObject("data").optString("total");
				callback.onMessage(total);
			} catch (Exception e) {
				callback.onMessage(null);
			}
		}

		// A network failure is reported as onMessage(null) too.
		@Override
		public void onFailed(int what, Response<String> response) {
			callback.onMessage(null);
		}

		@Override
		public void onFinish(int what) {
			
		}
	};
	
	/**
	 * Builds the same body as searchCase, page fields included. It posts the JSONObject itself
	 * through postCaseFilter and sends the answer to countListener.
	 */
	public void countCases(boolean ifChecked, String query, String cityAcl, String docType,
			String province, String trial, String syn,
			boolean isThree, int line, boolean isNext) {
		// Only searchCount is raised here, not litigationSearchCount.
		LawPushMobileApp.searchCount++;
		LogUtils.log("dev", "行政诉讼案例数量接口>select>" + ifChecked + ">content>" + query
				+ ">city>" + cityAcl + ">>docType>" + docType + "province_name>>"
				+ province + ">trial>>" + trial + ">>pager>>" + line);
		JSONObject jsonObject = new JSONObject();
		JSONObject jsonProvinceArray = new JSONObject();
		JSONArray jsonProvinceNameArray = new JSONArray();
		JSONArray jsonDocTypeArray = new JSONArray();
		JSONArray jsonTrialArray = new JSONArray();
		JSONArray jsonCityArray = new JSONArray();
		JSONArray jsonSortArray = new JSONArray();
		JSONObject jsonSearchObject = new JSONObject();
		JSONArray jsonSearchFlagArray = new JSONArray();
		JSONArray jsonLawsuitArray = new JSONArray();
		LogUtils.log("dev", "行政诉讼案例接口>select>" + query.replace("  ", " "));
		query = query.replace("  ", " ");
		LogUtils.log("dev", "行政诉讼案例接口>select>" + query);
		// The trailing space is trimmed after the second log line, so that log can still show it.
		if (query.endsWith(" ")) {
			query = query.substring(0, query.length() - 1);
		}
		try {

			if (ifChecked) {
				jsonProvinceNameArray.put(PrefsHelper.getProvinceName());
				if ("江苏省".equals(PrefsHelper.getProvinceName())) {
					jsonCityArray.put("南京市");
				} else if ("山东省".equals(PrefsHelper.getProvinceName())) {
					jsonCityArray.put("日照市");
				}
				jsonProvinceArray.put("sort_province",
						PrefsHelper.getProvinceName());
				if (isThree) {
					jsonSearchObject.put("field", "decide_date");
					jsonSearchObject.put("reverse", "true");
					jsonSortArray.put(jsonSearchObject);
					jsonObject.put("sort", jsonSortArray);
				}
			} else {
				if (isThree) {
					jsonSearchObject.put("field", "decide_date");
					jsonSearchObject.put("reverse", "true");
					jsonSortArray.put(jsonSearchObject);
					jsonObject.put("sort", jsonSortArray);
				}
				if (!TextUtils.isEmpty(cityAcl)) {
					jsonCityArray.put(cityAcl);
					jsonProvinceArray.put("city_name", jsonCityArray);
				}
				if (!TextUtils.isEmpty(trial)) {
					jsonTrialArray.put(trial);
					jsonProvinceArray.put("trial_round", jsonTrialArray);
				}
				if (!TextUtils.isEmpty(docType)) {
					jsonDocTypeArray.put(docType);
					jsonProvinceArray.put("doc_type", jsonDocTypeArray);
				}
				if (!TextUtils.isEmpty(province)) {
					jsonProvinceNameArray.put(province);
					jsonProvinceArray.put("province_name", jsonProvinceNameArray);
				} else {
					jsonProvinceNameArray.put(PrefsHelper.getProvinceName());
					jsonProvinceArray.put("province_name", jsonProvinceNameArray);
				}
			}
			if (!TextUtils.isEmpty(syn)
					&& !"全部".equals(syn)) {
				jsonLawsuitArray.put(syn);
				jsonProvinceArray.put("lawsuit", jsonLawsuitArray);
			}
			jsonSearchFlagArray.put("交警"); 
			jsonObject.put("conditions", jsonProvinceArray);
			jsonProvinceArray.put("search_flag", jsonSearchFlagArray);
			jsonObject.put("page_number", line);
			jsonObject.put("page_size", 10); 
			jsonObject.put("words", query); 
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtils.log("dev", "行政诉讼案例数量请求:>>" + jsonObject.toString());
		LawPushApi.postCaseFilter(context, jsonObject, countListener);
	}
}
