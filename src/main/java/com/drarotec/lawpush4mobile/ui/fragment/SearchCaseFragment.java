/*
 * Runs the case search screen inside SearchInfoActivity: it takes the keyword from the activity,
 * asks the CaseSearch presenter for a page of results and shows them in a RecyclerView with
 * pull-to-refresh and load-more. Results come back through onSearchCase, which advances pageIndex
 * and posts them to resultHandler; there the refreshing and loadingMore flags decide whether the
 * list is replaced or extended. A replacing result also triggers a count request whose answer
 * arrives in onMessage. A filter panel fetches options through loadCaseFilters and turns selected
 * tags into comma-joined strings in five fields, a sort popup switches between relevance and time,
 * and every searchCases call sends those same shared fields.
 */
package com.drarotec.lawpush4mobile.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.api.CaseSearch;
import com.drarotec.lawpush4mobile.app.LawPushMobileApp;
import com.drarotec.lawpush4mobile.bean.gsonBean.NewSearchCaseBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.SearchCaseFilterBean;
import com.drarotec.lawpush4mobile.view.SearchCaseResultCallback;
import com.drarotec.lawpush4mobile.ui.Demo.NewCaseDetailActivity;
import com.drarotec.lawpush4mobile.ui.Demo.SearchInfoActivity;
import com.drarotec.lawpush4mobile.ui.LoadMoreAdapter.OnItemClickListener;
import com.drarotec.lawpush4mobile.ui.LoadMoreAdapter.ViewHolder;
import com.drarotec.lawpush4mobile.ui.adapter.SearchCaseAdapter;
import com.drarotec.lawpush4mobile.ui.adapter.SmallStringArrayAdapter;
import com.drarotec.lawpush4mobile.ui.adapter.TagAdapter;
import com.drarotec.lawpush4mobile.utils.DensityUtils;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.widget.flowlib.FlowTagLayout;
import com.drarotec.lawpush4mobile.widget.flowlib.OnTagSelectListener;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 案例搜索的Fragment
 */

public class SearchCaseFragment extends LazyFragment implements View.OnClickListener, SearchCaseResultCallback {

    private View closeLayout;
    private LinearLayout sortLayout;
    private LinearLayout selectLayout;
    private LinearLayout selectPanel;
    private LinearLayout searchCaseLayout;
    private LinearLayout resultTipLayout;
    private LinearLayout errorTipLayout;

    private TextView sortTextView;
    private TextView resultNumView;
    private TextView resetText;
    private TextView certainText;
    private TextView errorText;

    private RelativeLayout loadingView;
    private RelativeLayout noDataView;
    private RelativeLayout filterLoadLayout;

    private FlowTagLayout causeFlowLayout;
    private FlowTagLayout cityFlowLayout;
    private FlowTagLayout provinceFlowLayout;
    private FlowTagLayout docTypeFlowLayout;
    private FlowTagLayout procedureFlowLayout;

    private TagAdapter causeAdapter;
    private TagAdapter cityAdapter;
    private TagAdapter trialRoundAdapter;
    private TagAdapter provinceAdapter;
    private TagAdapter docTypeAdapter;

    /**
     * Selected filter keys, comma-joined; they start as null until refreshData, reset or a tag
     * change sets them, and all five are sent with every searchCases call.
     */
    private String provinceValue;//省份
    private String cityValue;//地区
    private String causeValue;//案由
    private String docTypeValue;//类型
    private String trialRound;//程序


    private RecyclerView resultRecycler;
    private SmartRefreshLayout refreshLayout;

    /**
     * Next page to request; onSearchCase bumps it after each non-null response, and every new
     * search (keyword change, refresh, sort, filter confirm) sets it back to 1.
     */
    public int pageIndex =1;//默认获取第一页数据

    //排序数组
    String[] sortOptions = {"相关性", "裁判时间"};

    /**
     * Sent with every search and changed only by the sort popup, where index 0 of sortOptions sets
     * it false and any other index sets it true, so the order of those labels matters.
     */
    private boolean sortByTime = false;//默认false

    public String searchKeyword;//案例的查询关键字
    public String caseKeyword;//当前案例搜索的关键字

    /**
     * loadingMore and refreshing pick the resultHandler branch in onSearchCase: refreshing is
     * tested first and means replace the list, loadingMore means append. loadMore is the only
     * place that sets loadingMore true and refreshing false.
     */
    private boolean loadingMore;//加载更多
    /**
     * Passed as the first argument to searchCases and countCases; true for keyword searches and
     * refresh, false once a sort, filter confirm or filter reset happens.
     */
    private boolean firstPage=true;//第一次加载数据


    private List<String> courtLevels = new ArrayList<>();//法院等级
    private List<String> trialRounds = new ArrayList<>();//审理等级(程序)
    private List<String> trialRoundCodes = new ArrayList<>();//审理程序的code值
    private List<String> docTypeNames = new ArrayList<>();//文书类别
    private List<String> docTypeCodes = new ArrayList<>();//文书类别的code值


    private CaseSearch presenter;
    /**
     * Last filter response, kept so the reset button can rebuild the tag groups without a new
     * request.
     */
    private SearchCaseFilterBean filterBean;

    /**
     * Set true only by the filter confirm; when true an empty result shows the filter message
     * instead of the keyword one.
     */
    private boolean hasFilter = false;//是否设置过筛选
    /**
     * Set by resultHandler on each replacing result; while true, onMessage leaves the count tip as
     * it is.
     */
    private boolean noResult = false;//没有搜素到关联的结果

    private boolean refreshing = true;

    /**
     * True once filter options have loaded or a filter is confirmed; opening the panel then shows
     * the existing tags instead of calling loadCaseFilters again. Reset, refresh, a null filter
     * response and a keyword change clear it.
     */
    private boolean filterApplied = false;

    /**
     * Starts a fresh keyword search: removes one trailing space ("abc  " becomes "abc "), points
     * both keywords at the result and resets paging. Earlier filter values are kept and still
     * sent, but hasFilter is cleared, so an empty result shows the keyword message. title must be
     * non-null, and presenter must already exist, so this has to run after onLazyInit; only the
     * views are null-checked.
     */
    @Override
    public void setSubtitle(String title) {
        String titles;
        if(title.endsWith(" ")){
            titles=title.substring(0,title.length()-1);
        }else{
            titles=title;
        }
        searchKeyword = titles;
        caseKeyword=searchKeyword;
        LogUtils.log("SearchCase","接收到的关键词>>"+titles);
        filterApplied = false;
        loadingMore = false;
        refreshing = true;
        pageIndex=1;
        hasFilter = false;
        firstPage=true;
        // An empty keyword only resets the state; no request is sent and the current list stays on
        // screen.
        if(!TextUtils.isEmpty(titles)) {
            if (resultTipLayout != null) {
                resultTipLayout.setVisibility(View.GONE);
            }
            if (noDataView != null) {
                noDataView.setVisibility(View.GONE);
            }
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
            presenter.searchCases(firstPage, searchKeyword, causeValue, cityValue, docTypeValue, provinceValue, trialRound, sortByTime, pageIndex, true);
        }
    }

    /**
     * initViews must come first because initData and bindListeners both use the views it finds;
     * initData then creates the presenter and fires the first search.
     */
    @Override
    protected void onLazyInit(Bundle savedInstanceState) {
        super.onLazyInit(savedInstanceState);
        initViews();
        initData();
        bindListeners();
    }

    private void initViews() {
        setContentView(R.layout.fragment_search_case);
        sortLayout= (LinearLayout) findViewById(R.id.ll_sortLayout);
        sortTextView = (TextView) findViewById(R.id.tv_sort);
        selectLayout = (LinearLayout) findViewById(R.id.ll_select);
        resultRecycler = (RecyclerView) findViewById(R.id.rv_result);
        // The list needs a layout manager before resultHandler sets any adapter on it.
        resultRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        resultTipLayout = (LinearLayout) findViewById(R.id.ll_result_tip);
        resultNumView = (TextView) findViewById(R.id.tv_num);
        loadingView = (RelativeLayout) findViewById(R.id.pager_load);
        noDataView = (RelativeLayout) findViewById(R.id.pager_nodata);

        errorText = (TextView) findViewById(R.id.error_text);
        errorTipLayout = (LinearLayout) findViewById(R.id.error_tip_layout);
        selectPanel = (LinearLayout) findViewById(R.id.ll_selectLayout);
        closeLayout = findViewById(R.id.close_layout);
        searchCaseLayout = (LinearLayout) findViewById(R.id.ll_search_case_Layout);
        cityFlowLayout = (FlowTagLayout) findViewById(R.id.ftl_city_layout);
        procedureFlowLayout = (FlowTagLayout) findViewById(R.id.ftl_procedure_layout);
        docTypeFlowLayout = (FlowTagLayout) findViewById(R.id.ftl_docType_layout);
        resetText = (TextView) findViewById(R.id.tv_case_reset);
        certainText = (TextView) findViewById(R.id.tv_case_certain);
        causeFlowLayout = (FlowTagLayout) findViewById(R.id.ftl_cause_layout);
        provinceFlowLayout = (FlowTagLayout) findViewById(R.id.ftl_province_layout);
        filterLoadLayout = (RelativeLayout) findViewById(R.id.pager_load_select);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.swipe_refresh);

        // The header serves pull-to-refresh and the footer load-more; both gestures end in the
        // listener set in bindListeners.
        MaterialHeader header = new MaterialHeader(getContext()).setShowBezierWave(true);//true表示最炫丽的样式
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setPrimaryColorsId(new int[]{R.color.text_color_select});
        BallPulseFooter footer = new BallPulseFooter(getContext()).setSpinnerStyle(SpinnerStyle.Scale);
        refreshLayout.setRefreshFooter(footer);
        footer.setPrimaryColors(getContext().getResources().getColor(R.color.red), getContext().getResources().getColor(android.R.color.holo_red_dark));
        loadingView.setOnClickListener(this);
    }

    /**
     * Requires the host to be SearchInfoActivity and its getKeyword() to return non-null, since
     * endsWith is called on the result directly; only one trailing space is removed.
     */
    private void initData() {
        courtLevels.add("最高院");//法院等级，保留字段非查询字段
        courtLevels.add("高级法院");
        courtLevels.add("中级法院");
        courtLevels.add("基层法院");
        trialRounds.add("一审");
        trialRounds.add("二审");
        trialRounds.add("再审");
        trialRoundCodes.add("1");
        trialRoundCodes.add("2");
        trialRoundCodes.add("3");
        docTypeNames.add("判决书");
        docTypeNames.add("裁定书");
        docTypeCodes.add("1");
        docTypeCodes.add("2");
        // The presenter reports back through this fragment's SearchCaseResultCallback methods:
        // onSearchCase, onSearchCaseFilter and onMessage.
        presenter = new CaseSearch(getContext(), this);
        searchKeyword= ((SearchInfoActivity) getActivity()).getKeyword();
        if(searchKeyword.endsWith(" ")){
            searchKeyword=searchKeyword.substring(0, searchKeyword.length()-1);
        }
        refreshing =true;

        LogUtils.log("SearchCase", "content>>>" + searchKeyword);
        if(!TextUtils.isEmpty(searchKeyword)) {
            if (noDataView != null) {
                noDataView.setVisibility(View.GONE);
            }
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
            presenter.searchCases(firstPage, searchKeyword, causeValue, cityValue, docTypeValue, provinceValue, trialRound, sortByTime, pageIndex, true);
        }
    }

    /**
     * Every click lands in onClick, which switches on the view id; refresh and load-more go to
     * refreshData and loadMore.
     */
    private void bindListeners() {
        SearchInfoActivity activity = (SearchInfoActivity) getActivity();
        sortLayout.setOnClickListener(this);
        sortTextView.setOnClickListener(this);
        selectLayout.setOnClickListener(this);
        resetText.setOnClickListener(this);
        certainText.setOnClickListener(this);
        closeLayout.setOnClickListener(this);

        refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                LogUtils.log("SearchCase", "加载更多");
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                LogUtils.log("SearchCase", "刷新数据");
                refreshData();
            }
        });
    }


    /**
     * Re-runs the search only when the activity's keyword, minus one trailing space, is non-empty
     * and differs from searchKeyword, while caseKeyword is refreshed on every show. Unlike
     * setSubtitle it leaves hasFilter and firstPage as they are. searchKeyword must be non-null
     * here, as equals is called on it.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        LogUtils.log("SearchCase", "Fragment 显示 " + this);
        // Same update as in onInvisible: the stored value becomes now minus itself, so a stored
        // 1000 read at time 1500 becomes 500.
        LawPushMobileApp.caseSearchTime = System.currentTimeMillis() - LawPushMobileApp.caseSearchTime;
        SearchInfoActivity activity = (SearchInfoActivity) getActivity();
        // caseKeyword comes from getTagKeyword and searchKeyword from getKeyword. The count
        // request, detail pages and confirmed filters use caseKeyword. Other searches use
        // searchKeyword.
        caseKeyword= activity.getTagKeyword();
        String activityKeyword=activity.getKeyword();
        if(activityKeyword.endsWith(" ")){
            activityKeyword=activityKeyword.substring(0, activityKeyword.length()-1);
        }
        if(!searchKeyword.equals(activityKeyword)&&!TextUtils.isEmpty(activityKeyword)){
            LogUtils.log("SearchCase", "案例关键词>>>" + activity.getKeyword());
            searchKeyword = activityKeyword;
            loadingView.setVisibility(View.VISIBLE);
            resultTipLayout.setVisibility(View.GONE);
            loadingMore = false;
            refreshing = true;
            filterApplied = false;
            pageIndex = 1;
            if(!TextUtils.isEmpty(searchKeyword)) {
                if (noDataView != null) {
                    noDataView.setVisibility(View.GONE);
                }
                if (loadingView != null) {
                    loadingView.setVisibility(View.VISIBLE);
                }
                presenter.searchCases(firstPage, searchKeyword, causeValue, cityValue, docTypeValue, provinceValue, trialRound, sortByTime, pageIndex, true);
            }
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        LogUtils.log("SearchCase", "Fragment 隐藏 " + this);
        LawPushMobileApp.caseSearchTime = System.currentTimeMillis() - LawPushMobileApp.caseSearchTime;
    }

    /**
     * Pull-to-refresh drops every filter choice and returns to page 1 with searchKeyword, keeping
     * the sort order; clearing filterApplied makes the next panel open fetch filter options again.
     */
    private void refreshData() {
        pageIndex = 1;
        loadingMore = false;
        refreshing = true;
        hasFilter = false;
        causeValue = "";
        cityValue = "";
        docTypeValue = "";
        provinceValue = "";
        trialRound = "";
        firstPage=true;
        filterApplied = false;
        presenter.searchCases(firstPage,searchKeyword, causeValue, cityValue, docTypeValue, provinceValue, trialRound, sortByTime, pageIndex, true);
    }

    /**
     * Asks for pageIndex as it stands: once page 1 has arrived it is already 2, so this requests
     * page 2 with the current filters, sort and keyword.
     */
    private void loadMore() {
        loadingMore = true;
        refreshing = false;
        presenter.searchCases(firstPage,searchKeyword, causeValue, cityValue, docTypeValue, provinceValue, trialRound, sortByTime, pageIndex, true);
    }

    /**
     * pageIndex is incremented before the branch, also for an empty response, but not when the
     * request fails.
     */
    @Override
    public void onSearchCase(NewSearchCaseBean response, boolean hasMorePage) {
        if (response != null) {
            pageIndex++;
        }
        // A replacing result also requests the total count, always for page 1 and with
        // caseKeyword; the answer comes back in onMessage. If neither flag is set, the response is
        // not shown.
        if (refreshing) {
            //调用查询案例总数
            presenter.countCases(firstPage,caseKeyword, causeValue, cityValue, docTypeValue, provinceValue, trialRound, sortByTime,1, true);
            // Results are posted to resultHandler instead of being applied here, so the view
            // changes run on the looper the handler was created with.
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = response;
            resultHandler.sendMessage(msg);
        } else if (loadingMore) {
            Message msg = Message.obtain();
            msg.what = 2;
            msg.obj = response;
            resultHandler.sendMessage(msg);
        }
    }

    /**
     * Applies posted results: what 1 replaces the list or shows the empty state, what 2 appends a
     * page. The adapter is created on the first non-empty replacing result and reused after that,
     * so an append that arrives before then is skipped.
     */
    @SuppressLint("HandlerLeak")
    private Handler resultHandler = new Handler() {
        private SearchCaseAdapter adapter;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    refreshLayout.finishRefresh();
                    final NewSearchCaseBean bean = (NewSearchCaseBean) msg.obj;
                    // A null bean, null data or an empty list all count as no result.
                    if (bean != null && bean.data != null && bean.data.size() > 0) {
                        noResult = false;
                        loadingView.setVisibility(View.GONE);
                        noDataView.setVisibility(View.GONE);
                        if (adapter != null) {
                            // setNewData replaces the rows, so an earlier load-more is discarded on
                            // refresh, filter or sort.
                            adapter.setNewData(bean.data);
                        } else {
                            adapter = new SearchCaseAdapter(getContext(), bean.data,false);
                            resultRecycler.setAdapter(adapter);
                        }
                    } else {
                        loadingView.setVisibility(View.GONE);
                        noDataView.setVisibility(View.VISIBLE);
                        noResult = true;
                        // With a confirmed filter the filter message is shown; otherwise an empty
                        // searchKeyword gives the generic message and any other keyword is quoted
                        // in the text.
                        if (hasFilter) {
                            errorText.setText("当前筛选条件下暂无搜索结果");
                        } else {
                            if (TextUtils.isEmpty(searchKeyword)) {
                                errorText.setText("暂无搜索结果");
                            } else {
                                errorText.setText("当前“" + searchKeyword + "”暂无相关案例");
                            }
                        }
                        errorTipLayout.removeAllViews();
                        // The empty listener makes the panel clickable, so taps on it stop there
                        // instead of reaching the views beneath.
                        noDataView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                    }
                    // The item listener is set again after every replacing result. The detail page
                    // gets caseKeyword, not searchKeyword.
                    if (adapter != null) {
                        adapter.setOnItemClickListener(new OnItemClickListener<NewSearchCaseBean.DataBean>() {
                            @Override
                            public void onItemClick(ViewHolder vh, NewSearchCaseBean.DataBean bean, int pos) {
                                LawPushMobileApp.caseSearchCount = LawPushMobileApp.caseSearchCount + 1;
                                NewCaseDetailActivity.startWithKeyword(getActivity(), bean.id,bean.province_name, caseKeyword);
                                getActivity().overridePendingTransition(R.anim.alpla_in,R.anim.alpla_out);
                            }
                        });
                    }
                    break;
                case 2:
                    // The footer spinner is stopped and the placeholders hidden even when nothing
                    // is appended, as for a null or empty page.
                    refreshLayout.finishLoadMore();
                    loadingView.setVisibility(View.GONE);
                    noDataView.setVisibility(View.GONE);
                    NewSearchCaseBean tempBean = (NewSearchCaseBean) msg.obj;
                    if (adapter != null && tempBean != null && tempBean.data != null && tempBean.data.size() > 0) {
                        adapter.setLoadMoreData(tempBean.data);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * A non-null response builds all five tag groups, each with a new adapter and selection
     * listener; this branch expects filterBean.data and its five lists to be non-null. A null
     * response hides both the spinner and the panel content and clears filterApplied, so the next
     * panel open asks again.
     */
    @Override
    public void onSearchCaseFilter(SearchCaseFilterBean response) {
        filterBean = response;
        if (filterBean != null) {
            filterApplied = true;
            searchCaseLayout.setVisibility(View.VISIBLE);
            filterLoadLayout.setVisibility(View.GONE);
            LogUtils.log("SearchCase", "获取到了数据");
            setupCauseFilter(causeFlowLayout, filterBean.data.cause_name);
            setupProvinceFilter(provinceFlowLayout, filterBean.data.province_name);
            setupDocTypeFilter(docTypeFlowLayout, filterBean.data.doc_type);
            setupCityFilter(cityFlowLayout, filterBean.data.city_name);
            setupTrialRoundFilter(procedureFlowLayout, filterBean.data.trial_round);
        } else {
            filterLoadLayout.setVisibility(View.GONE);
            searchCaseLayout.setVisibility(View.GONE);
            filterApplied = false;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_sortLayout:
            case R.id.tv_sort: {
                //弹出pop选择相关性和裁判时间
                showSortPopup(sortTextView, sortLayout);
                break;
            }
            // Filter options are loaded for searchKeyword only when filterApplied is false;
            // otherwise the tags already built are shown at once.
            case R.id.ll_select: {
                selectPanel.setVisibility(View.VISIBLE);
                //筛选滑动
                Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.page_in_from_right);
                selectPanel.setAnimation(anim);
                if (!filterApplied) {
                    filterLoadLayout.setVisibility(View.VISIBLE);
                    searchCaseLayout.setVisibility(View.GONE);
                    presenter.loadCaseFilters(searchKeyword);
                } else {
                    searchCaseLayout.setVisibility(View.VISIBLE);
                    filterLoadLayout.setVisibility(View.GONE);
                }
                break;
            }
            // Closing keeps the current tag choices and their values; nothing is searched until
            // confirm, refresh or sort.
            case R.id.close_layout: {
                //筛选滑动
                Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.page_out_to_right);
                selectPanel.setAnimation(anim);
                selectPanel.setVisibility(View.GONE);
                break;
            }
            // Reset clears the five values and rebuilds the tag lists from filterBean, but neither
            // searches nor closes the panel, so the results on screen stay until the next search.
            case R.id.tv_case_reset:
                //重置筛选条件
                causeValue = "";
                cityValue = "";
                docTypeValue = "";
                provinceValue = "";
                trialRound = "";
                firstPage=false;
                filterApplied = false;
                refreshing = true;
                if (filterBean != null && filterBean.data != null) {
                    if (filterBean.data.cause_name != null) {
                        fillCauseTags(filterBean.data.cause_name);
                    }
                    if (filterBean.data.province_name != null) {
                        fillProvinceTags(filterBean.data.province_name);
                    }
                    if (filterBean.data.doc_type != null) {
                        fillDocTypeTags(filterBean.data.doc_type);
                    }
                    if (filterBean.data.city_name != null) {
                        fillCityTags(filterBean.data.city_name);
                    }
                    if (filterBean.data.trial_round != null) {
                        fillTrialRoundTags(filterBean.data.trial_round);
                    }
                }
                break;
            // Confirm searches from page 1 with caseKeyword and the current values; hasFilter true
            // makes an empty result show the filter message.
            case R.id.tv_case_certain:
                //确定
                selectPanel.setVisibility(View.GONE);
                noDataView.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                resultTipLayout.setVisibility(View.GONE);
                pageIndex = 1;
                hasFilter = true;
                firstPage=false;
                filterApplied = true;
                refreshing = true;
                presenter.searchCases(firstPage,caseKeyword, causeValue, cityValue, docTypeValue, provinceValue, trialRound, sortByTime, pageIndex, true);
                break;
            default:
                break;
        }
    }
    /**
     * 设置案由的筛选标签
     */
    private void setupCauseFilter(FlowTagLayout tagLayout, final List<SearchCaseFilterBean.DataBean.CauseNameBean> causes) {
        // A new adapter replaces any earlier one each time filters arrive, and fillCauseTags
        // writes to this field, so it must be set before the fill call at the end.
        causeAdapter = new TagAdapter<>(getContext());
        tagLayout.setTagCheckedMode(2);
        tagLayout.setAdapter(causeAdapter);
        tagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onTagSelect(FlowTagLayout parent, List<Integer> selecteds) {
                if (selecteds != null && selecteds.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (int i :
                            selecteds) {
                        sb.append(causes.get(i).key + ",");
                    }
                    if (sb.toString().endsWith(",")) {
                        causeValue = sb.deleteCharAt(sb.length() - 1).toString();
                    } else {
                        causeValue = sb.toString();
                    }
                } else {
                    causeValue = "";
                }
            }
        });
        fillCauseTags(causes);
    }
    /**
     * Tags are the keys in list order, so tag index i matches causes.get(i) in the selection
     * listener; reset calls this again with the saved list.
     */
    private void fillCauseTags(List<SearchCaseFilterBean.DataBean.CauseNameBean> causes) {
        List<String> causeList = new ArrayList<>();
        causeList.clear();
        for (int i = 0; i < causes.size(); i++) {
            causeList.add(causes.get(i).key);
        }
        causeAdapter.setTags(causeList);
    }
    /**
     * Same pattern as the cause group, writing comma-joined province keys to provinceValue.
     */
    private void setupProvinceFilter(FlowTagLayout tagLayout, final List<SearchCaseFilterBean.DataBean.ProvinceNameBean> provinces) {
        provinceAdapter = new TagAdapter<>(getContext());
        tagLayout.setTagCheckedMode(2);
        tagLayout.setAdapter(provinceAdapter);
        tagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onTagSelect(FlowTagLayout parent, List<Integer> selecteds) {
                if (selecteds != null && selecteds.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (int i : selecteds) {
                        sb.append(provinces.get(i).key + ",");
                    }
                    if (sb.toString().endsWith(",")) {
                        provinceValue = sb.deleteCharAt(sb.length() - 1).toString();
                    } else {
                        provinceValue = sb.toString();
                    }
                } else {
                    provinceValue = "";
                }
            }
        });
        fillProvinceTags(provinces);
    }
    /**
     * Keys in list order, matching the indexes the province listener reads.
     */
    private void fillProvinceTags(List<SearchCaseFilterBean.DataBean.ProvinceNameBean> provinces) {
        List<String> provinceList = new ArrayList<>();
        provinceList.clear();
        for (int i = 0; i < provinces.size(); i++) {
            provinceList.add(provinces.get(i).key);
        }
        provinceAdapter.setTags(provinceList);
    }
    /**
     * Same pattern as the cause group, writing comma-joined document type keys to docTypeValue.
     */
    private void setupDocTypeFilter(FlowTagLayout tagLayout, final List<SearchCaseFilterBean.DataBean.DocTypeBean> docTypes) {
        docTypeAdapter = new TagAdapter<>(getContext());
        tagLayout.setTagCheckedMode(2);
        tagLayout.setAdapter(docTypeAdapter);
        tagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onTagSelect(FlowTagLayout parent, List<Integer> selecteds) {
                if (selecteds != null && selecteds.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (int i : selecteds) {
                        sb.append(docTypes.get(i).key + ",");
                    }
                    if (sb.toString().endsWith(",")) {
                        docTypeValue = sb.deleteCharAt(sb.length() - 1).toString();
                    } else {
                        docTypeValue = sb.toString();
                    }
                } else {
                    docTypeValue = "";
                }
            }
        });
        fillDocTypeTags(docTypes);
    }
    /**
     * Keys in list order, matching the indexes the document type listener reads.
     */
    private void fillDocTypeTags(List<SearchCaseFilterBean.DataBean.DocTypeBean> docTypes) {
        List<String> docTypeList = new ArrayList<>();
        docTypeList.clear();
        for (int i = 0; i < docTypes.size(); i++) {
            docTypeList.add(docTypes.get(i).key);
        }
        docTypeAdapter.setTags(docTypeList);
    }
    /**
     * Same pattern as the cause group, writing comma-joined city keys to cityValue.
     */
    private void setupCityFilter(FlowTagLayout tagLayout, final List<SearchCaseFilterBean.DataBean.CityNameBean> cities) {
        cityAdapter = new TagAdapter<>(getContext());
        tagLayout.setTagCheckedMode(2);
        tagLayout.setAdapter(cityAdapter);
        tagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onTagSelect(FlowTagLayout parent, List<Integer> selecteds) {
                if (selecteds != null && selecteds.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (int i : selecteds) {
                        sb.append(cities.get(i).key + ",");
                    }
                    if (sb.toString().endsWith(",")) {
                        cityValue = sb.deleteCharAt(sb.length() - 1).toString();
                    } else {
                        cityValue = sb.toString();
                    }
                } else {
                    cityValue = "";
                }
            }
        });
        fillCityTags(cities);
    }
    /**
     * Keys in list order, matching the indexes the city listener reads.
     */
    private void fillCityTags(List<SearchCaseFilterBean.DataBean.CityNameBean> cities) {
        List<String> cityList = new ArrayList<>();
        cityList.clear();
        for (int i = 0; i < cities.size(); i++) {
            cityList.add(cities.get(i).key);
        }
        cityAdapter.setTags(cityList);
    }
    /**
     * Same pattern as the cause group, writing comma-joined trial round keys to trialRound.
     */
    private void setupTrialRoundFilter(FlowTagLayout tagLayout, final List<SearchCaseFilterBean.DataBean.TrialRoundBean> rounds) {
        trialRoundAdapter = new TagAdapter<>(getContext());
        tagLayout.setTagCheckedMode(2);
        tagLayout.setAdapter(trialRoundAdapter);
        tagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onTagSelect(FlowTagLayout parent, List<Integer> selecteds) {
                if (selecteds != null && selecteds.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (int i : selecteds) {
                        sb.append(rounds.get(i).key + ",");
                    }
                    if (sb.toString().endsWith(",")) {
                        trialRound = sb.deleteCharAt(sb.length() - 1).toString();
                    } else {
                        trialRound = sb.toString();
                    }
                } else {
                    trialRound = "";
                }
            }
        });
        fillTrialRoundTags(rounds);
    }
    /**
     * Keys in list order, matching the indexes the trial round listener reads.
     */
    private void fillTrialRoundTags(List<SearchCaseFilterBean.DataBean.TrialRoundBean> rounds) {
        List<String> trialRoundList = new ArrayList<>();
        trialRoundList.clear();
        for (int i = 0; i < rounds.size(); i++) {
            trialRoundList.add(rounds.get(i).key);
        }
        trialRoundAdapter.setTags(trialRoundList);
    }
    /**
     * 显示相关性和裁判时间的排序方式
     */
    private void showSortPopup(TextView showTextView, View beControlView) {
        final PopupWindow sortPop;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_window_listview_layout, null);
        final ListView mListView = (ListView) view.findViewById(R.id.window_list);
        // The popup is as wide as the sort bar's measured width and as tall as its rows; the bar
        // must already be laid out for that width to be non-zero.
        sortPop = new PopupWindow(view, beControlView.getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        SmallStringArrayAdapter adapter = new SmallStringArrayAdapter(getContext(), sortOptions);
        mListView.setAdapter(adapter);
        sortPop.setBackgroundDrawable(new ColorDrawable(0x00000000));//设置pop透明效果
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        sortPop.setOutsideTouchable(true);//设置点击空白出关闭popwindow
        sortPop.setFocusable(false);//不获取焦点
        //pop的偏移量
        sortPop.showAsDropDown(showTextView, 0, DensityUtils.convert(getContext(),getResources().getDimension(R.dimen.x10)));
        sortPop.update();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                noDataView.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                resultTipLayout.setVisibility(View.GONE);
                pageIndex = 1;
                hasFilter = false;
                refreshing = true;
                showTextView.setText(sortOptions[position]);
                if (position == 0) {
                    sortByTime = false;
                } else {
                    sortByTime = true;
                }
                firstPage=false;
                presenter.searchCases(firstPage, searchKeyword, causeValue, cityValue, docTypeValue, provinceValue, trialRound, sortByTime, pageIndex, true);
                sortPop.dismiss();
            }
        });
    }
    /**
     * Shows the total from countCases only after a non-empty replacing result; a null, empty or
     * "0" count hides the tip. For "25" the tip reads 共 25个结果 with the number colored.
     */
    @Override
    public void onMessage(String responseCount) {
        if (!noResult) {
            if (!TextUtils.isEmpty(responseCount) && !"0".equals(responseCount)) {
                resultTipLayout.setVisibility(View.VISIBLE);
                resultNumView.setText(Html.fromHtml("共 <font color='#656565'>" + responseCount + "</font>个结果"));
            } else {
                resultTipLayout.setVisibility(View.GONE);
            }
        }
    }
}
