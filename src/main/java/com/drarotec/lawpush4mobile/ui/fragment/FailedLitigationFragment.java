/*
 * Shows a paged list of administrative litigation cases in the fixed "败诉" category, filtered by
 * violation, penalty, failure reason, province and city. Each filter is picked from a drop-down
 * popup; a pick stores the value in its filter field, resets pageIndex to 1, shows the loading
 * pager and asks the RegionCaseRequest presenter for a fresh query. The presenter answers through
 * RegionPushCallback: onProvince and onCity keep the region lists with a prepended default row,
 * and onPushCaseDetail either shows the no-data pager, builds or refills the adapter, or appends a
 * page. pageIndex is shared by every request path; it grows by one on each non-empty response and
 * is then sent by loadNextPage. The presenter is created in onCreate, so it exists before
 * prepareContent sends the first requests.
 */
package com.drarotec.lawpush4mobile.ui.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.api.RegionCaseRequest;
import com.drarotec.lawpush4mobile.app.LawPushMobileApp;
import com.drarotec.lawpush4mobile.bean.gsonBean.CityBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.ProvinceBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.PushCaseDetailBean;
import com.drarotec.lawpush4mobile.ui.Demo.PushCaseDetailActivity;
import com.drarotec.lawpush4mobile.ui.LoadMoreAdapter.OnItemClickListener;
import com.drarotec.lawpush4mobile.ui.LoadMoreAdapter.OnLoadMoreListener;
import com.drarotec.lawpush4mobile.ui.LoadMoreAdapter.ViewHolder;
import com.drarotec.lawpush4mobile.ui.adapter.AdminCasesAdapter;
import com.drarotec.lawpush4mobile.ui.adapter.CityAdapter;
import com.drarotec.lawpush4mobile.ui.adapter.ProvinceAdapter;
import com.drarotec.lawpush4mobile.ui.adapter.StringListAdapter;
import com.drarotec.lawpush4mobile.utils.DensityUtils;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.utils.ToastUtils;
import com.drarotec.lawpush4mobile.view.RegionPushCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 行政诉讼之败诉
 */
public class FailedLitigationFragment extends BaseHomeFragment implements View.OnClickListener, RegionPushCallback {
    private LinearLayout locationProvinceLayout;// 地区（省）点击
    private LinearLayout locationCityLayout;// 地区(市)点击
    private LinearLayout failLayout;// 败诉状态点击
    private LinearLayout actionLayout;//违法行为点击
    private LinearLayout punishLayout;// 行政处罚点击
    private TextView errorText;

    private RecyclerView executeLawRecyclerView; //recycleview: 列表展示
    private AdminCasesAdapter adapter; // 列表展示地区、败诉、处罚、违法行为的案例

    private RelativeLayout loadPager; // 案例加载
    private RelativeLayout noDataPager; //暂无数据

    private RegionCaseRequest presenter;
    private TextView failText; //败诉原因
    private TextView punishText;//行政处罚
    private TextView actionText;//违法行为
    private TextView locationCityText; //地区
    private TextView locationProvinceText; // 地区
    /**
     * Stays null until onProvince receives a non-empty list; until then the province popup only
     * shows a toast.
     */
    private ProvinceBean provinceBean;// 省
    /**
     * Set only by onCity, which answers loadCities after a province pick, so the city popup opens
     * nothing before the first province is chosen.
     */
    private CityBean cityBean; //市
    /**
     * Its measured width, not the clicked text's width, sizes the violation popup.
     */
    private LinearLayout actionLayoutAnchor;//违法行为弹窗宽度参照
    private LinearLayout punishLayoutAnchor;//行政处罚弹窗宽度参照
    private LinearLayout failLayoutAnchor; //败诉状态布局

    /**
     * The default equals element 0 of violationOptions, so picking the first popup row restores
     * the unfiltered query; penaltyFilter and reasonFilter follow the same rule.
     */
    private String violationFilter = "全部";//违法行为筛选条件
    private String penaltyFilter = "全部";//行政处罚
    private String reasonFilter = "全部";//败诉原因
    /**
     * Matches the "全国" row that onProvince inserts at index 0.
     */
    private String provinceFilter = "全国";//地区(省)
    private String cityFilter = "全部";// 地区(市)
    /**
     * Page number of the next request. It starts at 1, every filter pick resets it to 1, and each
     * non-empty response adds 1, so after a first page it is 2 and loadNextPage asks for page 2.
     */
    private int pageIndex = 1;//分页下标

    private List<String> violationOptions = new ArrayList<>(); //违法行为选项列表
    private List<String> penaltyOptions = new ArrayList<>(); //行政处罚选项列表
    private List<String> reasonOptions = new ArrayList<>(); //败诉原因选项列表

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.log("shen","败诉创建++onCreate");
        // initOptions also creates the presenter that initViews later uses, so it must run before
        // prepareContent.
        initOptions();
    }

    @Override
    protected void prepareContent(Bundle savedState) {
        super.prepareContent(savedState);
        LogUtils.log("shen","行政訴訟之败诉頁面創建了");
        initViews();
    }

    // 初始化三个数据: 败诉原因、违法行为、行政处罚
    private void initOptions() {
        // Clearing first keeps a repeated call on the same instance from duplicating the entries.
        violationOptions.clear();
        penaltyOptions.clear();
        reasonOptions.clear();

        // Popups map the clicked position straight to an index in these lists, so each list keeps
        // "全部" at index 0 to match the default filter value.
        violationOptions.add("全部");
        violationOptions.add("不按规定车道行驶");
        violationOptions.add("超速");
        violationOptions.add("酒驾醉驾");
        violationOptions.add("逆行");
        violationOptions.add("涉牌涉证");
        violationOptions.add("违法超车");
        violationOptions.add("违反交通管制规定");
        violationOptions.add("违反交通信号灯");
        violationOptions.add("违反禁令标志");
        violationOptions.add("违停");
        violationOptions.add("未按规定让行");
        violationOptions.add("载货超限");

        penaltyOptions.add("全部");
        penaltyOptions.add("暂扣机动车驾驶证");
        penaltyOptions.add("吊销机动车驾驶证");
        penaltyOptions.add("行政拘留");

        reasonOptions.add("全部");
        reasonOptions.add("处罚不当");
        reasonOptions.add("程序瑕疵");
        reasonOptions.add("法律适用错误");
        reasonOptions.add("事实认定错误");
        reasonOptions.add("越权滥权");

        // The fragment passes itself as the callback, so every result returns through onProvince,
        // onCity or onPushCaseDetail.
        presenter = new RegionCaseRequest(getActivity(), this);
    }

    // 初始化UI布局
    @SuppressWarnings("unchecked")
    protected void initViews() {
        // The layout must be set before any findContentView lookup below.
        setContentLayout(R.layout.fragment_failed_layout); //初始化布局

        locationProvinceLayout = findContentView(R.id.ll_location_province);
        locationCityLayout = findContentView(R.id.ll_location_city);
        failLayout = findContentView(R.id.ll_fail);
        actionLayout = findContentView(R.id.ll_action);
        punishLayout = findContentView(R.id.ll_punish);

        executeLawRecyclerView = findContentView(R.id.rv_execute_law); //执法信息列表展示
        executeLawRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        locationProvinceText = findContentView(R.id.tv_location_province);
        locationCityText = findContentView(R.id.tv_location_city);
        actionText = findContentView(R.id.tv_action);
        punishText = findContentView(R.id.tv_punish);
        failText = findContentView(R.id.tv_fail);

        actionLayoutAnchor = findContentView(R.id.ll_action_layout);
        punishLayoutAnchor = findContentView(R.id.ll_punish_layout);
        failLayoutAnchor = findContentView(R.id.ll_fail_layout);

        loadPager = findContentView(R.id.pager_load);
        noDataPager = findContentView(R.id.pager_nodata);
        errorText = findContentView(R.id.error_text);

        // Province and case requests are sent together and no order of their answers is assumed;
        // the province list is only read when its popup opens.
        presenter.loadProvinces();//加载省份
        // First page with all default filters; newQuery is true, so the answer goes through
        // showCases and builds the adapter.
        presenter.queryCases("败诉", violationFilter, penaltyFilter, reasonFilter, provinceFilter, cityFilter, pageIndex, true);

        initListeners();
    }

    // 初始化监听器
    protected void initListeners() {
        // Both the label and its surrounding layout get the listener, and onClick maps both ids to
        // the same popup, so a tap anywhere on the row opens it.
        locationProvinceText.setOnClickListener(this);
        locationProvinceLayout.setOnClickListener(this);
        locationCityLayout.setOnClickListener(this);
        locationCityText.setOnClickListener(this);

        punishText.setOnClickListener(this);
        punishLayout.setOnClickListener(this);
        actionText.setOnClickListener(this);
        actionLayout.setOnClickListener(this);
        failText.setOnClickListener(this);
        failLayout.setOnClickListener(this);
        errorText.setOnClickListener(this);
        // errorText sits on the no-data pager; tapping it repeats the current query (see onClick).
        errorText.setText("暂无数据\n点击刷新");
    }

    @Override
    public void onPause() {
        super.onPause();
        // The adapter field is dropped while paused and taken back from the list in onResume.
        // Load-more responses that arrive while it is null are skipped by the null checks below.
        if (adapter != null) adapter = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // getAdapter returns null if no adapter was ever set, so the field stays null and the next
        // newQuery response builds a new adapter in showCases.
        if (adapter == null && executeLawRecyclerView != null) {
            adapter = (AdminCasesAdapter) executeLawRecyclerView.getAdapter();
        }
    }

    // 数据回调业务逻辑处理
    @Override
    public void onPushCaseDetail(PushCaseDetailBean data, boolean newQuery) {
        // 返回数据为空: 加载更多时标记加载结束, 首页时显示无数据页面
        if (data == null || data.data == null || data.data.size() <= 0) {
            // Null, missing or empty data all take this branch.
            LogUtils.log("shen",":>>>>>66666"+pageIndex);
            // pageIndex above 1 means an earlier page was shown, so an empty answer just ends
            // paging; at 1 it is a first page, for example after a filter pick, and the list is
            // swapped for the no-data pager.
            if (pageIndex > 1) {
                if (adapter != null) adapter.loadEnd();//加载更多时标记加载结束
            } else {
                executeLawRecyclerView.setVisibility(View.GONE);// 隐藏布局
                loadPager.setVisibility(View.GONE);
                noDataPager.setVisibility(View.VISIBLE);
            }
            return;
        }
        executeLawRecyclerView.setVisibility(View.VISIBLE);// 显示布局
        loadPager.setVisibility(View.GONE);
        noDataPager.setVisibility(View.GONE);

        // Counted only after a non-empty answer, so a failed or empty page is asked for again
        // rather than skipped.
        pageIndex++;

        LogUtils.log("shen",":>>>>>11111");
        // Ten items is treated as a full page. Example: a load-more answer of 4 items marks the
        // end and appends them; a newQuery answer of 7 items with an existing adapter goes to
        // showCases, which replaces the data and marks the end.
        if (adapter != null && data.data.size() < 10) {
            if (newQuery) {
                LogUtils.log("shen",":>>>>>22222");
                showCases(data);
            } else {
                LogUtils.log("shen",":>>>>>33333");
                adapter.loadEnd();
                adapter.setLoadMoreData(data.data);           //最后一页: 标记加载结束并追加数据
            }
        } else if (newQuery) {
            LogUtils.log("shen",":>>>>>44444");
            showCases(data);
        } else {
            // A full load-more page is appended and leaves the loading footer in place, so
            // scrolling to the end asks for the next page.
            LogUtils.log("shen",":>>>>>55555");
            if (adapter != null) adapter.setLoadMoreData(data.data);//追加数据
        }

    }

    /**
     * 创建或刷新列表Adapter
     * <p/>
     * 每页不足10条时标记加载结束, 否则显示加载中并在滑动到最后一项时加载下一页
     */
    private void showCases(final PushCaseDetailBean data) {
        // The first answer creates the adapter; later newQuery answers refill the same adapter
        // instead of creating a new one.
        if (adapter == null) {
            //如果是首次加载
            adapter = new AdminCasesAdapter(getActivity(), data.data, true);//首次加载
            LogUtils.log("shen",":>>>>>nulllll");
        } else {
            LogUtils.log("shen",":>>>>>nu222222");
            adapter.setNewData(data.data);//刷新为新数据
            // On this refill path a short first page is ended right away; on the creation path the
            // load-more listener below ends it when the list reaches its last item.
            if (data.data.size() < 10) {
                //不足一页
                adapter.loadEnd();//标记加载结束
            }
        }

        //设置空数据布局
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_layout, ((ViewGroup) executeLawRecyclerView.getParent()), false);
        adapter.setEmptyView(emptyView); //暂无数据layout

        // The loading footer is only set when the first page is full, because only then can a
        // further page exist.
        if (data.data.size() >= 10) {
            adapter.setLoadingView(R.layout.load_loading_layout);//正在分页加载
            LogUtils.log("shen",":>>>>>mmmmmmmm");
        }
        adapter.setLoadFailedView(R.layout.load_failed_layout);//failed
        adapter.setLoadEndView(R.layout.load_end_layout); //end

        //滑动到最后一项的监听
        adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean isLoadError) {
                if (data.data.size() < 10) {
                    // 不足一页, 显示加载结束
                    adapter.loadEnd();
                } else {
                    loadNextPage();
                }
            }
        });
        //列表点击
        adapter.setOnItemClickListener(new OnItemClickListener<PushCaseDetailBean.DataBean>() {
            @Override
            public void onItemClick(ViewHolder vh, PushCaseDetailBean.DataBean data, int position) {
                //打开案例详情
                PushCaseDetailActivity.start(getActivity(), data);
            }
        });
        // Set on every call, the reused adapter too, so the list always shows the adapter the
        // field points to.
        executeLawRecyclerView.setAdapter(adapter);
    }

    //加载更多
    private void loadNextPage() {
        // newQuery is false, so onPushCaseDetail appends the answer instead of replacing the list.
        presenter.queryCases("败诉", violationFilter, penaltyFilter, reasonFilter, provinceFilter, cityFilter, pageIndex, false);
    }

    // 点击筛选项
    @Override
    public void onClick(View view) {
        // Each filter has two ids, its label and its row layout, and both open the same popup.
        switch (view.getId()) {
            case R.id.ll_location_province:
            case R.id.tv_location_province:
                showProvincePopup(locationProvinceText, locationProvinceLayout);
                break;
            case R.id.ll_location_city:
            case R.id.tv_location_city:
                showCityPopup(locationCityText);
                break;
            case R.id.ll_fail:
            case R.id.tv_fail:
                showReasonPopup(failText, failLayout);
                break;
            case R.id.ll_action:
            case R.id.tv_action:
                showViolationPopup(actionText, actionLayout);
                break;
            case R.id.ll_punish:
            case R.id.tv_punish:
                showPenaltyPopup(punishText, punishLayout);
                break;
            case R.id.error_text:
                loadPager.setVisibility(View.VISIBLE);
                noDataPager.setVisibility(View.GONE);
                // Resends the current filters with the current pageIndex; after an empty first
                // result that is still 1, so the first page is asked for again.
                presenter.queryCases("败诉", violationFilter, penaltyFilter, reasonFilter, provinceFilter, cityFilter, pageIndex, true);
                break;
        }
    }

    //省列表展示
    private void showProvincePopup(final TextView textView, View actionView) {
        // Shows a toast instead of a popup while the province list has not arrived.
        if (provinceBean == null || provinceBean.data == null) {
            ToastUtils.show(LawPushMobileApp.getContext(), "网络异常,请稍后...");
        } else {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_window_listview_layout, null);
            ListView violationList = (ListView) view.findViewById(R.id.window_list);
            // The popup is as wide as the clicked province label.
            final PopupWindow popupWindow = new PopupWindow(view, textView.getMeasuredWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
            violationList.setAdapter(new ProvinceAdapter(getActivity(), provinceBean.data));
            // A background drawable is set so that touches outside the popup dismiss it, together
            // with setOutsideTouchable.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            popupWindow.setOutsideTouchable(true);//允许popupWindow外部触摸
            popupWindow.setFocusable(false);
            // Drops below the row layout, shifted down by R.dimen.x10 passed through
            // DensityUtils.convert.
            popupWindow.showAsDropDown(actionView, 0,DensityUtils.convert(getActivity(),getResources().getDimension(R.dimen.x10)));
            popupWindow.update();

            violationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The clicked position indexes provinceBean.data, where row 0 is the "全国"
                    // entry added in onProvince.
                    textView.setText(provinceBean.data.get(position).provinceName);
                    provinceFilter = provinceBean.data.get(position).provinceName;

                    pageIndex = 1;

                    // The old city may belong to another province, so the city filter and its
                    // label go back to "全部".
                    cityFilter = "全部";
                    locationCityText.setText("全部");

                    noDataPager.setVisibility(View.GONE);
                    loadPager.setVisibility(View.VISIBLE);

                    // Picking "全国" sends provinceId "0". Cities come back later through onCity,
                    // and the case query below does not wait for them.
                    presenter.loadCities(provinceBean.data.get(position).provinceId);
                    presenter.queryCases("败诉", violationFilter, penaltyFilter, reasonFilter, provinceFilter, cityFilter, pageIndex, true);
                    popupWindow.dismiss();
                }
            });
        }
    }

    // 市列表展示
    private void showCityPopup(final TextView textView) {
        // Nothing happens until onCity has delivered a list, which needs a province pick first.
        if (cityBean != null && cityBean.data != null) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_window_listview_layout, null);
            ListView violationList = (ListView) view.findViewById(R.id.window_list);
            final PopupWindow popupWindow = new PopupWindow(view, textView.getMeasuredWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
            violationList.setAdapter(new CityAdapter(getActivity(), cityBean.data));
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            popupWindow.setOutsideTouchable(true);//允许popupWindow外部触摸
            popupWindow.setFocusable(false);
            // Anchored on the city label itself, not on its row layout.
            popupWindow.showAsDropDown(textView, 0, DensityUtils.convert(getActivity(), getResources().getDimension(R.dimen.x10)));
            popupWindow.update();

            violationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 is the "全部" row added in onCity, which resets the city filter to
                    // its default.
                    textView.setText(cityBean.data.get(position).name);
                    cityFilter = cityBean.data.get(position).name;
                    loadPager.setVisibility(View.VISIBLE);
                    noDataPager.setVisibility(View.GONE);
                    pageIndex = 1;
                    presenter.queryCases("败诉", violationFilter, penaltyFilter, reasonFilter, provinceFilter, cityFilter, pageIndex, true);

                    popupWindow.dismiss();
                }
            });
        }
    }

    // 违法行为展示
    private void showViolationPopup(final TextView textView, View actionView) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_window_listview_layout, null);
        ListView violationList = (ListView) view.findViewById(R.id.window_list);
        // Width comes from actionLayoutAnchor so the list spans the anchor row, not just the
        // label.
        final PopupWindow popupWindow = new PopupWindow(view, actionLayoutAnchor.getMeasuredWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
        violationList.setAdapter(new StringListAdapter(getActivity(), violationOptions));
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        popupWindow.setOutsideTouchable(true);//允许popupWindow外部触摸
        popupWindow.setFocusable(false);
        popupWindow.showAsDropDown(actionView, 0, DensityUtils.convert(getActivity(), getResources().getDimension(R.dimen.x10)));
        popupWindow.update();

        violationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes violationOptions directly, so row 0 restores "全部".
                textView.setText(violationOptions.get(position));
                violationFilter = violationOptions.get(position);
                pageIndex = 1;
                loadPager.setVisibility(View.VISIBLE);
                noDataPager.setVisibility(View.GONE);

                presenter.queryCases("败诉", violationFilter, penaltyFilter, reasonFilter, provinceFilter, cityFilter, pageIndex, true);
                popupWindow.dismiss();
            }
        });
    }

    // 行政处罚展示
    private void showPenaltyPopup(final TextView textView, View actionView) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_window_listview_layout, null);
        ListView violationList = (ListView) view.findViewById(R.id.window_list);
        // Sized from punishLayoutAnchor, the same way as the violation popup.
        final PopupWindow popupWindow = new PopupWindow(view, punishLayoutAnchor.getMeasuredWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
        violationList.setAdapter(new StringListAdapter(getActivity(), penaltyOptions));
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        popupWindow.setOutsideTouchable(true);//允许popupWindow外部触摸
        popupWindow.setFocusable(false);
        popupWindow.showAsDropDown(actionView, 0, DensityUtils.convert(getActivity(), getResources().getDimension(R.dimen.x10)));
        popupWindow.update();

        violationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                textView.setText(penaltyOptions.get(position));
                penaltyFilter = penaltyOptions.get(position);
                pageIndex = 1;
                loadPager.setVisibility(View.VISIBLE);
                noDataPager.setVisibility(View.GONE);
                presenter.queryCases("败诉", violationFilter, penaltyFilter, reasonFilter, provinceFilter, cityFilter, pageIndex, true);
                popupWindow.dismiss();
            }
        });
    }

    // 展示败诉原因
    private void showReasonPopup(final TextView textView, View actionView) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_window_listview_layout, null);
        ListView reasonLists = (ListView) view.findViewById(R.id.window_list);
        // Unlike the violation and penalty popups, this one takes the width of the clicked label.
        final PopupWindow popupWindow = new PopupWindow(view, textView.getMeasuredWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
        reasonLists.setAdapter(new StringListAdapter(getActivity(), reasonOptions));
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        popupWindow.setOutsideTouchable(true);//允许popupWindow外部触摸
        popupWindow.setFocusable(false);
        popupWindow.showAsDropDown(actionView, 0, DensityUtils.convert(getActivity(), getResources().getDimension(R.dimen.x10)));
        popupWindow.update();

        reasonLists.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes reasonOptions directly; row 0 restores "全部".
                textView.setText(reasonOptions.get(position));
                reasonFilter = reasonOptions.get(position);
                pageIndex = 1;
                presenter.queryCases("败诉", violationFilter, penaltyFilter, reasonFilter, provinceFilter, cityFilter, pageIndex, true);
                loadPager.setVisibility(View.VISIBLE);
                noDataPager.setVisibility(View.GONE);
                popupWindow.dismiss();
            }
        });
    }

    // 获取省回调处理
    @Override
    public void onProvince(ProvinceBean pro) {
        // A null or empty answer leaves provinceBean as it was, so a failed load keeps the earlier
        // list or none.
        if (pro != null && pro.data != null && pro.data.size() > 0) {
            ProvinceBean.DataBean dataBean = new ProvinceBean.DataBean();
            dataBean.provinceId = "0";
            dataBean.provinceName = "全国";
            // Inserts "全国" with id "0" in front of the received list itself, so row 0 of the popup
            // clears the province filter.
            pro.data.add(0, dataBean);
            this.provinceBean = pro;
        }
    }

    // 获取市回调处理
    @Override
    public void onCity(CityBean cit) {
        // Each answer replaces cityBean, so the popup lists the cities of the latest province
        // whose answer has arrived.
        if (cit != null) {
            CityBean.DataBean dataBean = new CityBean.DataBean();
            dataBean.name = "全部";
            // Adds a name-only "全部" row at index 0 so the first city row resets the city filter.
            cit.data.add(0, dataBean);
            this.cityBean = cit;
        }
    }

}
