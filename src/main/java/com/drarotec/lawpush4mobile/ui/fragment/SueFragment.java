/*
 * Shows a filterable, paged list of cases for the "起诉" query, with five dropdown filters for
 * province, city, action type, penalty type and fail reason. The current filter values and the
 * page number live in fields. Each filter pick or retry resets page to 1 and calls queryCases with
 * true, while loading more passes the advanced page with false. The fragment hands itself to
 * RegionCaseRequest as the RegionPushCallback, so cases arrive in onPushCaseDetail, which builds
 * or refills the adapter for a first page and appends for later ones. Province and city lists
 * arrive in onProvince and onCity and feed the first two popups.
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
 * 行政诉讼之提起
 */
public class SueFragment extends BaseHomeFragment implements View.OnClickListener, RegionPushCallback {
    private LinearLayout provinceLayout;//选择省
    private LinearLayout cityLayout;//选择市
    private LinearLayout failLayout;//选择失败原因
    private LinearLayout actionLayout;//选择行为类型
    private LinearLayout punishLayout;//选择处罚类型
    private RecyclerView executeLawList;//案件列表展示

    private TextView provinceText;
    private TextView cityText;
    private TextView actionText;
    private TextView punishText;
    private TextView failText;

    /**
     * Only the measured widths of the action and penalty anchors are read; they size those two
     * popups, which still drop down below the clicked layout.
     */
    private LinearLayout actionPopupAnchor;
    private LinearLayout punishPopupAnchor;
    private LinearLayout failPopupAnchor;
    private RelativeLayout loadingLayout;//正在加载页面
    private RelativeLayout noDataLayout;//空页面
    private TextView errorText;
    /**
     * Null until the first non-empty first page arrives. It is cleared in onPause and taken back
     * from the RecyclerView in onResume, which keeps showing the same adapter in between.
     */
    private AdminCasesAdapter casesAdapter;

    //地域案件查询接口
    private RegionCaseRequest caseListPresenter;

    //过滤查询维度
    private String actionType = "全部";
    private String penaltyType = "全部";
    private String failReason = "全部";
    private String province = "全国";
    private String city = "全部";
    /**
     * Next page to request. It is reset to 1 on every filter change or retry and incremented after
     * each non-empty result. Example: once page 1 arrives it holds 2, so loadNextPage asks for
     * page 2.
     */
    private int page = 1;

    private List<String> actionOptions = new ArrayList<>();
    private List<String> penaltyOptions = new ArrayList<>();
    private List<String> failOptions = new ArrayList<>();

    /**
     * Both stay null until their callbacks deliver data; the province and city popups refuse to
     * open while they are null.
     */
    private CityBean cityData;
    private ProvinceBean provinceData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews uses caseListPresenter, which is created here, so this must run before
        // prepareContent.
        initOptionLists();
    }

    @Override
    protected void prepareContent(Bundle savedInstanceState) {
        super.prepareContent(savedInstanceState);
        initViews();
        LogUtils.log("dev","行政訴訟之起訴頁面創建了");
    }

    /**
     * 各个下拉列表筛选项
     */
    private void initOptionLists() {
        // Clearing first keeps a repeated call from duplicating the options.
        actionOptions.clear();
        penaltyOptions.clear();
        failOptions.clear();
        actionOptions.add("全部");
        actionOptions.add("不按规定车道行驶");
        actionOptions.add("超速");
        actionOptions.add("酒驾醉驾");
        actionOptions.add("逆行");
        actionOptions.add("涉牌涉证");
        actionOptions.add("违法超车");
        actionOptions.add("违反交通管制规定");
        actionOptions.add("违反交通信号灯");
        actionOptions.add("违反禁令标志");
        actionOptions.add("违停");
        actionOptions.add("未按规定让行");
        actionOptions.add("载货超限");
        penaltyOptions.add("全部");
        penaltyOptions.add("暂扣机动车驾驶证");
        penaltyOptions.add("吊销机动车驾驶证");
        penaltyOptions.add("行政拘留");
        failOptions.add("全部");
        failOptions.add("处罚不当");
        failOptions.add("程序瑕疵");
        failOptions.add("法律适用错误");
        failOptions.add("事实认定错误");
        failOptions.add("越权滥权");
        // Passing this as the callback is what routes results into onPushCaseDetail, onProvince
        // and onCity.
        caseListPresenter = new RegionCaseRequest(getActivity(), this);
    }


    /**
     * 界面设置
     */
    protected void initViews() {
        // The content layout has to be set before any findContentView lookup below can find its
        // views.
        setContentLayout(R.layout.fragment_sue_layout);

        provinceLayout = (LinearLayout) findContentView(R.id.ll_location_province);//选择地域省布局
        cityLayout = (LinearLayout) findContentView(R.id.ll_location_city);//选择地域市布局
        failLayout = (LinearLayout) findContentView(R.id.ll_fail);//选择失败原因布局
        actionLayout = (LinearLayout) findContentView(R.id.ll_action);
        punishLayout = (LinearLayout) findContentView(R.id.ll_punish);
        executeLawList = (RecyclerView) findContentView(R.id.rv_execute_law);
        // The RecyclerView lays out no items until it has a layout manager.
        executeLawList.setLayoutManager(new LinearLayoutManager(getActivity()));

        provinceText = (TextView) findContentView(R.id.tv_location_province);
        cityText = (TextView) findContentView(R.id.tv_location_city);
        actionText = (TextView) findContentView(R.id.tv_action);
        punishText = (TextView) findContentView(R.id.tv_punish);
        failText = (TextView) findContentView(R.id.tv_fail);

        actionPopupAnchor = (LinearLayout) findContentView(R.id.ll_action_layout);
        punishPopupAnchor = (LinearLayout) findContentView(R.id.ll_punish_layout);
        failPopupAnchor = (LinearLayout) findContentView(R.id.ll_fail_layout);

        loadingLayout = (RelativeLayout) findContentView(R.id.pager_load);
        noDataLayout = (RelativeLayout) findContentView(R.id.pager_nodata);
        errorText = (TextView) findContentView(R.id.error_text);

        //加载案件数据
        caseListPresenter.queryCases("起诉", actionType, penaltyType, failReason, province, city, page, true);
        //加载省份数据
        caseListPresenter.loadProvinces();

        setClickListeners();
    }

    /**
     * 点击事件监听
     */
    public void setClickListeners() {
        provinceText.setOnClickListener(this);
        provinceLayout.setOnClickListener(this);

        cityLayout.setOnClickListener(this);
        cityText.setOnClickListener(this);

        punishText.setOnClickListener(this);
        punishLayout.setOnClickListener(this);

        actionText.setOnClickListener(this);
        actionLayout.setOnClickListener(this);

        failText.setOnClickListener(this);
        failLayout.setOnClickListener(this);

        errorText.setOnClickListener(this);
        // The error text also serves as the retry button handled in onClick.
        errorText.setText("暂无数据\n点击刷新");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the field is dropped; the RecyclerView keeps the adapter, which onResume recovers.
        if (casesAdapter != null) {
            casesAdapter = null;
        }
    }

    /**
     * Picks up again the adapter the list still shows, so later pages keep appending to it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (casesAdapter == null && executeLawList != null
                && executeLawList.getAdapter() instanceof AdminCasesAdapter) {
            casesAdapter = (AdminCasesAdapter) executeLawList.getAdapter();
        }
    }

    /**
     * 领取到推送进来的案件信息
     *
     * @param isFirstPage        是否是首页
     */
    @Override
    public void onPushCaseDetail(PushCaseDetailBean pushCaseDetailBean, boolean isFirstPage) {
        // A result counts as data only when it is non-null and holds at least one case; anything
        // else falls to the empty branch.
        if (pushCaseDetailBean != null && pushCaseDetailBean.data != null && pushCaseDetailBean.data.size() > 0) {
            executeLawList.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            // The page is advanced before branching. A first page therefore leaves page at 2,
            // which the empty branch later reads as "not the first page".
            page++;//逻辑需要
            LogUtils.log("dev",":>>>>>11111");
            // A short page of fewer than 10 items with an existing adapter is handled here. A
            // first page refills through setupAdapter. A later page is marked ended before it is
            // appended. Example: page 3 returns 4 cases, so loadEnd runs and the 4 rows are added.
            if (casesAdapter != null && pushCaseDetailBean.data.size() < 10) {
                if (isFirstPage) {
                    LogUtils.log("dev",":>>>>>22222");
                    setupAdapter(pushCaseDetailBean);
                } else {
                    LogUtils.log("dev",":>>>>>33333");
                    casesAdapter.loadEnd();
                    casesAdapter.setLoadMoreData(pushCaseDetailBean.data);
                }
            } else {
                // Also reached when casesAdapter is null, so a short first page that arrives
                // without an adapter is built here. Its end is then signalled by the load-more
                // listener instead of loadEnd.
                if (isFirstPage) {
                    LogUtils.log("dev",":>>>>>44444");
                    setupAdapter(pushCaseDetailBean);
                } else {
                    LogUtils.log("dev",":>>>>>55555");
                    if (casesAdapter != null)
                        casesAdapter.setLoadMoreData(pushCaseDetailBean.data);
                }
            }
        } else {
            LogUtils.log("dev",":>>>>>66666");
            // An empty result after earlier pages only marks the list ended. An empty first page,
            // with page still 1 after a reset, swaps the list for the no-data view.
            if (page > 1) {//即不是首页
                if (casesAdapter != null) {
                    casesAdapter.loadEnd();
                }
            } else {
                executeLawList.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置案件列表的适配器
     *
     * @param pushBean 推送案件详情
     */
    private void setupAdapter(final PushCaseDetailBean pushBean) {
        // The load-more listener captures this first page. Its size decides whether scrolling
        // fetches more: with 10 or more items every load-more calls loadNextPage, with 7 it calls
        // loadEnd. Each call replaces the listener, so the latest first page governs.
        final PushCaseDetailBean detail = pushBean;
        // A new adapter is created only once. After that each first page replaces the data, and a
        // short one ends loading at once.
        if (casesAdapter == null) {//还未生成适配器
            casesAdapter = new AdminCasesAdapter(getActivity(), pushBean.data, true);
        } else {
            casesAdapter.setNewData(pushBean.data);//刷新
            if (detail.data.size() < 10) {//小于10就自动报end_lable,不再刷新或者加载更多
                casesAdapter.loadEnd();
            }
        }
        // The empty view is inflated against the list's parent for its layout params, but it is
        // not attached there.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.empty_layout, (ViewGroup) executeLawList.getParent(), false);
        casesAdapter.setEmptyView(v);
        // The loading footer is set only when a full page of 10 or more suggests there may be
        // another.
        if (pushBean.data.size() >= 10) {
            casesAdapter.setLoadingView(R.layout.load_loading_layout);
        }
        casesAdapter.setLoadFailedView(R.layout.load_failed_layout);
        casesAdapter.setLoadEndView(R.layout.load_end_layout);
        casesAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean hasNext) {
                if (detail.data.size() < 10) {
                    casesAdapter.loadEnd();
                } else {
                    loadNextPage();
                }
            }
        });
        casesAdapter.setOnItemClickListener(new OnItemClickListener<PushCaseDetailBean.DataBean>() {
            @Override
            public void onItemClick(ViewHolder viewHolder, PushCaseDetailBean.DataBean dataBean, int position) {
                PushCaseDetailActivity.start(getActivity(), dataBean);
            }
        });
        // The adapter is set again even when it was only refilled, which rebinds the list to the
        // current data.
        executeLawList.setAdapter(casesAdapter);
    }

    /**
     * 加载更多案件
     */
    private void loadNextPage() {
        // page was already advanced by onPushCaseDetail, and false makes the result append instead
        // of replacing.
        caseListPresenter.queryCases("起诉", actionType, penaltyType, failReason, province, city, page, false);
    }

    /**
     * 点击事件监听
     */
    @Override
    public void onClick(View v) {
        // Each filter has a layout and a text id, and both open the same popup.
        switch (v.getId()) {
            case R.id.ll_location_province:
            case R.id.tv_location_province:
                showProvincePopup(provinceText, provinceLayout);
                break;
            case R.id.ll_location_city:
            case R.id.tv_location_city:
                showCityPopup(cityText);
                break;
            case R.id.ll_fail:
            case R.id.tv_fail:
                showFailPopup(failText, failLayout);
                break;
            case R.id.ll_action:
            case R.id.tv_action:
                showActionPopup(actionText, actionLayout);
                break;
            case R.id.ll_punish:
            case R.id.tv_punish:
                showPenaltyPopup(punishText, punishLayout);
                break;
            case R.id.error_text:
                // 首次加载案件列表的时候，显示正在加载，点击 重新加载的布局.
                loadingLayout.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
                // Retries from page 1 with true, as the filter pickers do.
                page = 1;
                caseListPresenter.queryCases("起诉", actionType, penaltyType, failReason, province, city, page, true);
                break;
            default:
                break;
        }
    }

    /**
     * 显示 省份筛选 弹窗
     *
     * @param tv     点击的控件
     */
    private void showProvincePopup(final TextView tv, View anchor) {
        // Without province data the popup does not open, and a toast asks the user to wait.
        if (provinceData == null || provinceData.data == null) {
            ToastUtils.show(LawPushMobileApp.getContext(), "网络异常,请稍后...");
            return;
        }
        View v = LayoutInflater.from(getActivity()).inflate(
                R.layout.item_window_listview_layout, null);
        ListView listView = (ListView) v.findViewById(R.id.window_list);
        // The popup takes the width of the clicked text, and its height wraps the list.
        final PopupWindow popupWindow = new PopupWindow(v,
                tv.getMeasuredWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);

        ProvinceAdapter adapter = new ProvinceAdapter(getActivity(), provinceData.data);
        listView.setAdapter(adapter);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        // It drops below the anchor, shifted down by the x10 dimension after DensityUtils.convert.
        popupWindow
                .showAsDropDown(anchor, 0,
                        DensityUtils.convert(getActivity(), getResources().getDimension(R.dimen.x10)));
        popupWindow.update();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a province sets city back to "全部", loads that province's cities by id
                // and re-queries from page 1. The prepended "全国" entry sends id "0".
                tv.setText(provinceData.data.get(position).provinceName);
                province = provinceData.data.get(position).provinceName;
                city = "全部";
                cityText.setText(city);
                page = 1;
                caseListPresenter.loadCities(provinceData.data.get(position).provinceId);
                caseListPresenter.queryCases("起诉", actionType, penaltyType, failReason, province, city, page, true);
                loadingLayout.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 显示 城市筛选 弹窗
     *
     * @param tv     点击的控件
     */
    private void showCityPopup(final TextView tv) {
        // This returns silently when there is no city data, for example before any province has
        // been picked.
        if (cityData == null || cityData.data == null) {
            return;
        }
        View v = LayoutInflater.from(getActivity()).inflate(
                R.layout.item_window_listview_layout, null);
        ListView listView = (ListView) v.findViewById(R.id.window_list);
        final PopupWindow popupWindow = new PopupWindow(v,
                tv.getMeasuredWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);

        CityAdapter adapter = new CityAdapter(getActivity(), cityData.data);
        listView.setAdapter(adapter);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow
                .showAsDropDown(tv, 0,
                        DensityUtils.convert(getActivity(), getResources().getDimension(R.dimen.x10)));
        popupWindow.update();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A city pick keeps the current province and re-queries from page 1.
                tv.setText(cityData.data.get(position).name);
                city = cityData.data.get(position).name;
                page = 1;
                caseListPresenter.queryCases("起诉", actionType, penaltyType, failReason, province, city, page, true);
                loadingLayout.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 显示筛选执行行为 弹窗
     *
     * @param tv     点击的控件
     */
    private void showActionPopup(final TextView tv, View anchor) {
        View v = LayoutInflater.from(getActivity()).inflate(
                R.layout.item_window_listview_layout, null);
        ListView listView = (ListView) v.findViewById(R.id.window_list);
        final PopupWindow popupWindow = new PopupWindow(v,
                actionPopupAnchor.getMeasuredWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);

        StringListAdapter adapter = new StringListAdapter(getActivity(), actionOptions);
        listView.setAdapter(adapter);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow
                .showAsDropDown(anchor, 0,
                        DensityUtils.convert(getActivity(), getResources().getDimension(R.dimen.x10)));
        popupWindow.update();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list that was given to StringListAdapter, so the label
                // and the filter value match.
                tv.setText(actionOptions.get(position));
                actionType = actionOptions.get(position);
                page = 1;
                caseListPresenter.queryCases("起诉", actionType, penaltyType, failReason, province, city, page, true);
                loadingLayout.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 显示筛选处罚方式 弹窗
     *
     * @param tv     点击的控件
     */
    private void showPenaltyPopup(final TextView tv, View anchor) {
        View v = LayoutInflater.from(getActivity()).inflate(
                R.layout.item_window_listview_layout, null);
        ListView listView = (ListView) v.findViewById(R.id.window_list);
        final PopupWindow popupWindow = new PopupWindow(v,
                punishPopupAnchor.getMeasuredWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);

        StringListAdapter adapter = new StringListAdapter(getActivity(), penaltyOptions);
        listView.setAdapter(adapter);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow
                .showAsDropDown(anchor, 0,
                        DensityUtils.convert(getActivity(), getResources().getDimension(R.dimen.x10)));
        popupWindow.update();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Like the other pickers, this resets to page 1 and shows the loading view until
                // the callback answers.
                tv.setText(penaltyOptions.get(position));
                penaltyType = penaltyOptions.get(position);
                page = 1;
                caseListPresenter.queryCases("起诉", actionType, penaltyType, failReason, province, city, page, true);
                loadingLayout.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 显示筛选 失败原因 弹窗
     *
     * @param tv     点击的控件
     */
    private void showFailPopup(final TextView tv, View anchor) {
        View v = LayoutInflater.from(getActivity()).inflate(
                R.layout.item_window_listview_layout, null);
        ListView listView = (ListView) v.findViewById(R.id.window_list);
        final PopupWindow popupWindow = new PopupWindow(v,
                tv.getMeasuredWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);

        StringListAdapter adapter = new StringListAdapter(getActivity(), failOptions);
        listView.setAdapter(adapter);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow
                .showAsDropDown(anchor, 0,
                        DensityUtils.convert(getActivity(), getResources().getDimension(R.dimen.x10)));
        popupWindow.update();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The fail-reason popup is sized by the clicked text, unlike the action and
                // penalty popups.
                tv.setText(failOptions.get(position));
                failReason = failOptions.get(position);
                page = 1;
                caseListPresenter.queryCases("起诉", actionType, penaltyType, failReason, province, city, page, true);
                loadingLayout.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 获取到省份数据
     */
    @Override
    public void onProvince(ProvinceBean provinceBean) {
        // Only a non-empty list replaces provinceData; an empty or null one leaves the previous
        // data. A "全国" entry with id "0" is inserted at the head of the received list, matching
        // the default province.
        if (provinceBean != null && provinceBean.data != null && provinceBean.data.size() > 0) {
            ProvinceBean.DataBean dataBean = new ProvinceBean.DataBean();
            dataBean.provinceId = "0";
            dataBean.provinceName = "全国";
            provinceBean.data.add(0, dataBean);
            provinceData = provinceBean;
        }
    }

    /**
     * 获取到城市数据
     */
    @Override
    public void onCity(CityBean cityBean) {
        // Unlike provinces, an empty city list is accepted. It still gets a "全部" entry with only a
        // name, so picking it clears the city filter.
        if (cityBean != null && cityBean.data != null) {
            CityBean.DataBean dataBean = new CityBean.DataBean();
            dataBean.name = "全部";
            cityBean.data.add(0, dataBean);
            cityData = cityBean;
        }
    }
}
