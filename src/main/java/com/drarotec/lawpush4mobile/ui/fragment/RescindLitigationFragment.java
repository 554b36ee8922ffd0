/*
 * Shows a paged list of cases fetched through RegionCaseRequest for one fixed case category,
 * filtered by province, city and three option lists, and opens a detail screen when a row is
 * tapped. onCreate fills the option lists and builds the presenter, and initViews binds the views,
 * then asks for page 1 and the province list. Results come back through the RegionPushCallback
 * methods: onPushCaseDetail drives the list and the loading and no-data pagers, while onProvince
 * and onCity store the data the location popups read. Each popup choice updates one selected
 * field, resets pageNumber to 1 and re-queries as a first page.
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
 * Serves as the click listener for every filter view and as the callback the presenter is built
 * with, so all query, province and city results arrive on this instance.
 */
public class RescindLitigationFragment extends BaseHomeFragment implements View.OnClickListener, RegionPushCallback {
    private LinearLayout actionLayout, provinceLayout, locationCityLayout, punishLayout,
        failLayout;
    private TextView actionText, provinceText, cityText, punishText, failText, errorText;
    private LinearLayout actionContainer, punishContainer, failContainer;
    private RelativeLayout loadingPager, noDataPager;
    private RecyclerView executeLawList;
    private RegionCaseRequest presenter;
    private AdminCasesAdapter casesAdapter;
    private ProvinceBean provinceBean;
    private CityBean cityBean;
    /**
     * Filter values sent with every query. Each starts at the first entry of its option list, and
     * the province default is the same text onProvince gives the entry it prepends.
     */
    private String selectedViolation = "全部";
    private String selectedAction = "全部";
    private String selectedPunish = "全部";
    private String selectedProvince = "全国";
    private String selectedCity = "全部";
    /**
     * Next page to request. Every filter choice resets it to 1, and onPushCaseDetail raises it by
     * one after each non-empty result, so a filled page 1 leaves it at 2 for the next loadNextPage
     * call.
     */
    private int pageNumber = 1; // 页数,从1开始

    /**
     * Popup rows map one to one onto these indexes, so the click handlers read the chosen value
     * with get(position).
     */
    private List<String> violationTypes = new ArrayList<>();
    private List<String> actionTypes = new ArrayList<>();
    private List<String> failReasons = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created in initData, and initViews calls it straight away, so initData
        // has to run first.
        initData();
    }

    @Override
    protected void prepareContent(Bundle savedInstanceState) {
        super.prepareContent(savedInstanceState);
        LogUtils.log("shen", "行政訴訟之撤诉頁面創建了");
        initViews();

    }

    private void initData() {
        // Clearing first keeps a second initData call from doubling every entry.
        violationTypes.clear();
        actionTypes.clear();
        failReasons.clear();
        violationTypes.add("全部");
        violationTypes.add("不按规定车道行驶");
        violationTypes.add("超速");
        violationTypes.add("酒驾醉驾");
        violationTypes.add("逆行");
        violationTypes.add("涉牌涉证");
        violationTypes.add("违法超车");
        violationTypes.add("违反交通管制规定");
        violationTypes.add("违反交通信号灯");
        violationTypes.add("违反禁令标志");
        violationTypes.add("违停");
        violationTypes.add("未按规定让行");
        violationTypes.add("载货超限");
        actionTypes.add("全部");
        actionTypes.add("暂扣机动车驾驶证");
        actionTypes.add("吊销机动车驾驶证");
        actionTypes.add("行政拘留");
        failReasons.add("全部");
        failReasons.add("处罚不当");
        failReasons.add("程序瑕疵");
        failReasons.add("法律适用错误");
        failReasons.add("事实认定错误");
        failReasons.add("越权滥权");
        // Passing this as the callback routes query, province and city results to the overridden
        // methods below.
        presenter = new RegionCaseRequest(getActivity(), this);
    }

    protected void initViews() {
        setContentLayout(R.layout.fragment_rescind_layout);
        provinceLayout = (LinearLayout) findContentView(R.id.ll_location_province);
        locationCityLayout = (LinearLayout) findContentView(R.id.ll_location_city);
        failLayout = (LinearLayout) findContentView(R.id.ll_fail);
        actionLayout = (LinearLayout) findContentView(R.id.ll_action);
        punishLayout = (LinearLayout) findContentView(R.id.ll_punish);
        executeLawList = (RecyclerView) findContentView(R.id.rv_execute_law);
        // A RecyclerView lays out no rows without a layout manager, so one is set before any
        // adapter arrives.
        executeLawList.setLayoutManager(new LinearLayoutManager(getActivity()));
        provinceText = (TextView) findContentView(R.id.tv_location_province);
        cityText = (TextView) findContentView(R.id.tv_location_city);
        actionText = (TextView) findContentView(R.id.tv_action);
        punishText = (TextView) findContentView(R.id.tv_punish);
        failText = (TextView) findContentView(R.id.tv_fail);
        actionContainer = (LinearLayout) findContentView(R.id.ll_action_layout);
        punishContainer = (LinearLayout) findContentView(R.id.ll_punish_layout);
        failContainer = (LinearLayout) findContentView(R.id.ll_fail_layout);
        loadingPager = (RelativeLayout) findContentView(R.id.pager_load);
        noDataPager = (RelativeLayout) findContentView(R.id.pager_nodata);
        errorText = (TextView) findContentView(R.id.error_text);
        // Listeners are attached before the first query, so the retry text already works if that
        // query shows the no-data pager.
        setListeners();
        // First page with isFirst true, so onPushCaseDetail routes a non-empty result to
        // showCases.
        presenter.queryCases("撤诉", selectedViolation, selectedAction, selectedPunish, selectedProvince, selectedCity, pageNumber, true);
        // Provinces load alongside the cases. Until onProvince stores a non-empty list, the
        // province popup only shows a toast.
        presenter.loadProvinces();
    }

    protected void setListeners(){
        provinceText.setOnClickListener(this);
        provinceLayout.setOnClickListener(this);
        locationCityLayout.setOnClickListener(this);
        cityText.setOnClickListener(this);
        punishText.setOnClickListener(this);
        punishLayout.setOnClickListener(this);
        actionText.setOnClickListener(this);
        actionLayout.setOnClickListener(this);
        failText.setOnClickListener(this);
        failLayout.setOnClickListener(this);
        errorText.setOnClickListener(this);
        // The no-data text doubles as a retry button handled under error_text in onClick.
        errorText.setText("暂无数据\n点击刷新");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Until onResume, any non-first page that arrives is dropped, since both non-first branches
        // of onPushCaseDetail need an adapter. onResume takes back the adapter still attached to
        // the list; an isFirst result before then builds a new adapter in showCases.
        if (casesAdapter != null) {
            casesAdapter = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Takes back the adapter still set on the list, so load-more pages after a pause are
        // applied to it again.
        if (casesAdapter == null && executeLawList != null
                && executeLawList.getAdapter() instanceof AdminCasesAdapter) {
            casesAdapter = (AdminCasesAdapter) executeLawList.getAdapter();
        }
    }

    @Override
    public void onPushCaseDetail(final PushCaseDetailBean detail, boolean isFirst) {
        // A null bean, null data or an empty list all go to the else branch.
        if (detail != null && detail.data != null && detail.data.size() > 0) {
            executeLawList.setVisibility(View.VISIBLE);
            loadingPager.setVisibility(View.GONE);
            noDataPager.setVisibility(View.GONE);
            // Raised before the page is applied, so the next loadNextPage asks for the following
            // page.
            pageNumber++;
            LogUtils.log("shen", ":>>>>>11111");
            // Fewer than 10 rows is taken as the last page. If page 2 returns 4 rows, loadEnd runs
            // before the rows are appended. A full page or a missing adapter goes to the else
            // branch, where a first page still reaches showCases.
            if (casesAdapter != null && detail.data.size() < 10) {
                if(isFirst) {
                    LogUtils.log("shen", ":>>>>>22222");
                    showCases(detail);
                } else {
                    LogUtils.log("shen", ":>>>>>33333");
                    casesAdapter.loadEnd();
                    casesAdapter.setLoadMoreData(detail.data);
                }
            }else {
                if (isFirst) {
                    LogUtils.log("shen", ":>>>>>44444");
                    showCases(detail);
                } else {
                    LogUtils.log("shen", ":>>>>>55555");
                    // With no adapter, a non-first page is dropped, although pageNumber has
                    // already advanced.
                    if (casesAdapter != null) {
                        casesAdapter.setLoadMoreData(detail.data);
                    }
                }
            }
        } else {
            LogUtils.log("shen", ":>>>>>66666");
            // An empty result after at least one filled page only ends load-more. With pageNumber
            // still at 1, the list is hidden and the no-data pager is shown.
            if(pageNumber > 1) {
                if (casesAdapter != null){
                    casesAdapter.loadEnd();
                }
            } else {
                executeLawList.setVisibility(View.GONE);
                loadingPager.setVisibility(View.GONE);
                noDataPager.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showCases(final PushCaseDetailBean detail) {
        // A first result builds the adapter once. Later first pages, such as those after a filter
        // change, replace its rows through setNewData.
        if (casesAdapter == null) {
            casesAdapter = new AdminCasesAdapter(getActivity(), detail.data, true);
        } else {
            casesAdapter.setNewData(detail.data);
            if(detail.data.size() < 10) {
                casesAdapter.loadEnd();
            }
        }
        // The parent is passed only so the empty view gets layout params. attachToRoot false keeps
        // it out of the hierarchy until the adapter uses it.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_layout, (ViewGroup) executeLawList.getParent(), false);
        casesAdapter.setEmptyView(emptyView);
        // The loading footer is set only when this first page is full, since a shorter page has
        // nothing more to load.
        if (detail.data.size() >= 10) {
            casesAdapter.setLoadingView(R.layout.load_loading_layout);
        }
        casesAdapter.setLoadFailedView(R.layout.load_failed_layout);
        casesAdapter.setLoadEndView(R.layout.load_end_layout);
        // The listener keeps this first page's bean. If page 1 had 10 rows, every load-more
        // request calls loadNextPage, and a later short or empty page is ended in onPushCaseDetail
        // instead. If page 1 had fewer rows, load-more only ends.
        casesAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean toEnd) {
                if (detail.data.size() < 10) {
                    casesAdapter.loadEnd();
                }else {
                    loadNextPage();
                }
            }
        });
        casesAdapter.setOnItemClickListener(new OnItemClickListener<PushCaseDetailBean.DataBean>() {

            @Override
            public void onItemClick(ViewHolder holder, PushCaseDetailBean.DataBean detail, int position) {
                PushCaseDetailActivity.start(getActivity(), detail);
            }
        });
        // The adapter is set again after each first page, which also picks up the listeners and
        // views set above.
        executeLawList.setAdapter(casesAdapter);
    }

    private void loadNextPage() {
        // isFirst is false, so the result is appended or ends loading rather than rebuilding the
        // list. pageNumber was already raised by the previous result.
        presenter.queryCases("撤诉", selectedViolation, selectedAction, selectedPunish, selectedProvince, selectedCity, pageNumber, false);
    }

    @Override
    public void onClick(View v) {
        // Province and city react to both their text and layout ids. The fail, action and punish
        // filters react only to their text ids, and a click on their layouts reaches default.
        switch (v.getId()) {
            case R.id.ll_location_province:
            case R.id.tv_location_province:
                showProvincePopup(provinceText, provinceLayout);
                break;
            case R.id.ll_location_city:
            case R.id.tv_location_city:
                showCityPopup(cityText);
                break;
            case R.id.tv_fail:
                showFailReasonPopup(failText, failLayout);
                break;
            case R.id.tv_action:
                // The action text opens the popup over violationTypes, whose choice sets
                // selectedViolation.
                showViolationPopup(actionText, actionLayout);
                break;
            case R.id.tv_punish:
                showPunishPopup(punishText, punishLayout);
                break;
            // Retries as a first page with the current pageNumber, showing the loading pager while
            // the request runs.
            case R.id.error_text:
                loadingPager.setVisibility(View.VISIBLE);
                noDataPager.setVisibility(View.GONE);
                presenter.queryCases("撤诉", selectedViolation, selectedAction, selectedPunish, selectedProvince, selectedCity, pageNumber, true);
                break;
            default:
                break;
        }
    }

    private void showProvincePopup(final TextView textView, View view) {
        // Province data exists only after onProvince has stored a non-empty list. Until then a
        // toast is shown instead of the popup.
        if (provinceBean != null && provinceBean.data != null) {
            View popview;
            final PopupWindow popupWindow;
            ListView mListView;
            popview = LayoutInflater.from(getActivity()).inflate(R.layout.item_window_listview_layout, null);
            mListView = (ListView) popview.findViewById(R.id.window_list);
            // The popup is as wide as the tapped text view and as tall as its rows.
            popupWindow = new PopupWindow(popview, textView.getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            ProvinceAdapter provinceAdapter = new ProvinceAdapter(getActivity(), provinceBean.data);
            mListView.setAdapter(provinceAdapter);
            // A background drawable is set so that setOutsideTouchable can dismiss the popup on
            // touches outside it.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            // The dim flag is added to the activity's window, not to the popup.
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(false);
            // Dropped below the anchor view with a vertical offset that DensityUtils.convert
            // computes from the x10 dimension.
            popupWindow.showAsDropDown(view, 0, DensityUtils.convert(getActivity(), getResources().getDimension(R.dimen.x10)));
            popupWindow.update();
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 is the entry onProvince prepends, with id "0", so choosing it
                    // also requests cities for that id.
                    textView.setText(provinceBean.data.get(position).provinceName);
                    selectedProvince = provinceBean.data.get(position).provinceName;
                    // A new province resets the city filter and label, so a city from the old
                    // province is not sent with the query.
                    selectedCity = "全部";
                    cityText.setText(selectedCity);
                    pageNumber = 1;
                    presenter.queryCases("撤诉", selectedViolation, selectedAction, selectedPunish, selectedProvince, selectedCity, pageNumber, true);
                    // cityBean keeps the previous province's cities until onCity delivers the new
                    // ones.
                    presenter.loadCities(provinceBean.data.get(position).provinceId);
                    noDataPager.setVisibility(View.GONE);
                    loadingPager.setVisibility(View.VISIBLE);
                    popupWindow.dismiss();
                }
            });
        } else {
            ToastUtils.show(LawPushMobileApp.getContext(), "网络异常,请稍后...");
        }
    }

    private void showCityPopup(final TextView textView) {
        // cityBean is filled only through loadCities, which only a province choice calls, so
        // before that a tap on the city filter does nothing.
        if (cityBean != null && cityBean.data != null) {
            View popview;
            final PopupWindow popupWindow;
            ListView mListView;
            popview = LayoutInflater.from(getActivity()).inflate(R.layout.item_window_listview_layout, null);
            mListView = (ListView) popview.findViewById(R.id.window_list);
            // Sized and anchored on the city text itself, since this popup takes no separate
            // anchor view.
            popupWindow = new PopupWindow(popview, textView.getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            CityAdapter selectAdapter = new CityAdapter(getActivity(), cityBean.data);
            mListView.setAdapter(selectAdapter);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(false);
            popupWindow.showAsDropDown(textView, 0, DensityUtils.convert(getActivity(), getResources().getDimension(R.dimen.x10)));
            popupWindow.update();
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    textView.setText(cityBean.data.get(position).name);
                    selectedCity = cityBean.data.get(position).name;
                    pageNumber = 1;
                    presenter.queryCases("撤诉", selectedViolation, selectedAction, selectedPunish, selectedProvince, selectedCity, pageNumber, true);
                    loadingPager.setVisibility(View.VISIBLE);
                    noDataPager.setVisibility(View.GONE);
                    popupWindow.dismiss();
                }
            });
        }
    }

    private void showViolationPopup(final TextView textView, View view) {
        View popview;
        final PopupWindow popupWindow;
        ListView mListView;
        popview = LayoutInflater.from(getActivity()).inflate(R.layout.item_window_listview_layout, null);
        mListView = (ListView) popview.findViewById(R.id.window_list);
        // Width comes from actionContainer, not from the tapped text, so the popup spans the whole
        // filter cell.
        popupWindow = new PopupWindow(popview, actionContainer.getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        StringListAdapter selectAdapter = new StringListAdapter(getActivity(), violationTypes);
        mListView.setAdapter(selectAdapter);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.showAsDropDown(view, 0, DensityUtils.convert(getActivity(), getResources().getDimension(R.dimen.x10)));
        popupWindow.update();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                textView.setText(violationTypes.get(position));
                selectedViolation = violationTypes.get(position);
                pageNumber = 1;
                presenter.queryCases("撤诉", selectedViolation, selectedAction, selectedPunish, selectedProvince, selectedCity, pageNumber, true);
                loadingPager.setVisibility(View.VISIBLE);
                noDataPager.setVisibility(View.GONE);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Lists actionTypes, and a choice sets selectedAction, the second filter argument of
     * queryCases.
     */
    private void showPunishPopup(final TextView textView, View view) {
        View popview;
        final PopupWindow popupWindow;
        ListView mListView;
        popview = LayoutInflater.from(getActivity()).inflate(R.layout.item_window_listview_layout, null);
        mListView = (ListView) popview.findViewById(R.id.window_list);
        // Width comes from punishContainer, so the popup spans the whole filter cell.
        popupWindow = new PopupWindow(popview, punishContainer.getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        StringListAdapter selectAdapter = new StringListAdapter(getActivity(), actionTypes);
        mListView.setAdapter(selectAdapter);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.showAsDropDown(view, 0, DensityUtils.convert(getActivity(), getResources().getDimension(R.dimen.x10)));
        popupWindow.update();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                textView.setText(actionTypes.get(position));
                selectedAction = actionTypes.get(position);
                pageNumber = 1;
                presenter.queryCases("撤诉", selectedViolation, selectedAction, selectedPunish, selectedProvince, selectedCity, pageNumber, true);
                loadingPager.setVisibility(View.VISIBLE);
                noDataPager.setVisibility(View.GONE);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Lists failReasons, and a choice sets selectedPunish, the fourth filter argument of
     * queryCases.
     */
    private void showFailReasonPopup(final TextView textView, View view) {
        View popview;
        final PopupWindow popupWindow;
        ListView mListView;
        popview = LayoutInflater.from(getActivity()).inflate(R.layout.item_window_listview_layout, null);
        mListView = (ListView) popview.findViewById(R.id.window_list);
        // Sized on the tapped fail text but anchored under failLayout, the view onClick passes in.
        popupWindow = new PopupWindow(popview, textView.getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        StringListAdapter selectAdapter = new StringListAdapter(getActivity(), failReasons);
        mListView.setAdapter(selectAdapter);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.showAsDropDown(view, 0, DensityUtils.convert(getActivity(), getResources().getDimension(R.dimen.x10)));
        popupWindow.update();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                textView.setText(failReasons.get(position));
                selectedPunish = failReasons.get(position);
                pageNumber = 1;
                presenter.queryCases("撤诉", selectedViolation, selectedAction, selectedPunish, selectedProvince, selectedCity, pageNumber, true);
                loadingPager.setVisibility(View.VISIBLE);
                noDataPager.setVisibility(View.GONE);
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public void onProvince(ProvinceBean proBean) {
        // An empty or missing list is ignored, so provinceBean stays as it was and the province
        // popup keeps showing the toast if nothing was stored yet.
        if (proBean != null && proBean.data != null && proBean.data.size() > 0) {
            // The prepended entry carries id "0" and the same name as the selectedProvince
            // default, so popup rows are shifted by one against the server list.
            ProvinceBean.DataBean allBean = new ProvinceBean.DataBean();
            allBean.provinceId = "0";
            allBean.provinceName = "全国";
            proBean.data.add(0, allBean);
            provinceBean = proBean;
        }
    }

    @Override
    public void onCity(CityBean city) {
        // The prepended entry sets only a name, which the city click handler copies into
        // selectedCity and the label.
        if (city != null) {
            CityBean.DataBean bean = new CityBean.DataBean();
            bean.name = "全部";
            city.data.add(0, bean);
            cityBean = city;
        }
    }

}
