/*
 * Shows litigation case search results for a keyword, with pull-to-refresh, paging, sort and
 * judgment-result popups, and a slide-in filter panel of tag groups. The keyword comes from the
 * hosting SearchInfoActivity or from setSubtitle. Each search goes through CaseSearchApi, which
 * answers through the SearchCaseListCallback methods. onSearchCaseList advances page, asks for the
 * total count on a first page and posts the result to messageHandler, which fills or appends to
 * the list; onMessage shows the count, and onSearchCaseListFilter builds the filter tags. page,
 * the filter strings and the flags firstPage, loadingMore, filtered, hasFilter, noResult and
 * refreshMode are shared by all these paths. onLazyInit must run first, because it creates the
 * views and the API object the other methods use.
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
import com.drarotec.lawpush4mobile.api.CaseSearchApi;
import com.drarotec.lawpush4mobile.app.LawPushMobileApp;
import com.drarotec.lawpush4mobile.bean.gsonBean.NewSearchCaseBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.SearchCaseFilterBean;
import com.drarotec.lawpush4mobile.ui.Demo.NewCaseDetailActivity;
import com.drarotec.lawpush4mobile.ui.Demo.SearchInfoActivity;
import com.drarotec.lawpush4mobile.ui.LoadMoreAdapter;
import com.drarotec.lawpush4mobile.ui.adapter.SearchLitigationAdapter;
import com.drarotec.lawpush4mobile.ui.adapter.SmallStringArrayAdapter;
import com.drarotec.lawpush4mobile.ui.adapter.TagAdapter;
import com.drarotec.lawpush4mobile.utils.DensityUtils;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.view.SearchCaseListCallback;
import com.drarotec.lawpush4mobile.widget.flowlib.FlowTagLayout;
import com.drarotec.lawpush4mobile.widget.flowlib.OnTagSelectListener;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索诉讼界面
 */
public class SearchLitigationFragment extends LazyFragment implements View.OnClickListener, SearchCaseListCallback {
    /**
     * Pull-to-refresh container. Its refresh and load-more gestures call refreshData and loadMore,
     * and messageHandler stops each spinner with finishRefresh or finishLoadMore.
     */
    private SmartRefreshLayout refreshLayout;
    /**
     * Next page number to request. onSearchCaseList increments it after each non-null response,
     * and every new search other than the first load puts it back to 1.
     */
    public int page = 1;
    /**
     * false sorts by relevance, true by judgment time. Only the sort popup changes it, so it
     * survives refresh and keyword changes.
     */
    private boolean sortByTime = false;
    private List<String> courtLevels = new ArrayList<>();
    /**
     * trialRounds and trialRoundCodes are parallel lists, as are docTypes and docTypeCodes: the
     * name at index i goes with the code at the same index.
     */
    private List<String> trialRounds = new ArrayList<>();
    private List<String> trialRoundCodes = new ArrayList<>();
    private List<String> docTypes = new ArrayList<>();
    private List<String> docTypeCodes = new ArrayList<>();
    /**
     * Keyword sent with every searchCase and filter-option request. Each place that reads it in
     * removes one trailing space.
     */
    public String searchKeyword;

    /**
     * Created in initData. Every search, count and filter request goes through it, and its answers
     * come back to this fragment as the callback.
     */
    private CaseSearchApi searchPresenter;
    /**
     * Set only when the filter panel's confirm button runs a search, and used to pick the
     * empty-result message. Refresh, setSubtitle and both popups clear it.
     */
    private boolean filtered = false;
    /**
     * True from loadMore until a new search starts. Together with firstPage being false, it sends
     * a response to the append branch of messageHandler.
     */
    private boolean loadingMore;

    /**
     * This field, docTypeFilter, provinceFilter and cityFilter hold the keys picked in the filter
     * tags and are sent with every search. They start null and become empty on refresh or reset.
     */
    private String trialRoundFilter;
    private String docTypeFilter;
    private LinearLayout judgmentResultLayout;
    private TextView judgmentResultText;
    /**
     * Holds the display text chosen in the judgment popup and is sent unchanged. Refresh and reset
     * leave it as it is.
     */
    private String judgmentResultFilter;
    /**
     * Loading view shown inside the filter panel while the filter options are being fetched.
     */
    private RelativeLayout loadSelectLayout;

    /**
     * True after the last first-page response came back empty. While it is true, onMessage leaves
     * the count banner alone.
     */
    private boolean noResult = false;
    /**
     * Slide-in filter panel. searchCaseLayout inside it holds the tag groups, and loadSelectLayout
     * covers them while options load.
     */
    private LinearLayout selectPanel;
    private TextView certainText;
    private TextView resetText;
    private LinearLayout searchCaseLayout;
    private FlowTagLayout cityLayout;
    private FlowTagLayout procedureLayout;
    private FlowTagLayout docTypeLayout;
    private FlowTagLayout causeLayout;
    private FlowTagLayout provinceLayout;
    private String provinceFilter;
    private TagAdapter provinceAdapter;
    private TagAdapter causeAdapter;
    private TagAdapter docTypeAdapter;
    private TagAdapter cityAdapter;
    private TagAdapter trialRoundAdapter;
    private String cityFilter;
    /**
     * Last filter options received. The reset button rebuilds the tag lists from it.
     */
    private SearchCaseFilterBean filterData;
    private View closeLayout;
    private TextView errorText;
    private LinearLayout errorTipLayout;
    private RecyclerView resultList;
    private LinearLayout sortLayout;
    private TextView sortText;
    private LinearLayout resultTipLayout;
    private TextView resultNum;
    private LinearLayout selectLayout;
    /**
     * Passed as the first argument of every search and count request. It is true after refresh or
     * a new keyword, and false after a filter confirm, sort choice, judgment choice or reset.
     */
    private boolean refreshMode = true;
    private RelativeLayout noDataLayout;
    private RelativeLayout loadLayout;
    /**
     * Keyword used for the count request and for opening case details. onVisible reads it from
     * getTagKeyword, and setSubtitle copies it from searchKeyword.
     */
    public String caseKeyword;
    /**
     * Turns search callbacks into list updates on the looper of the thread that constructed the
     * fragment. what 1 replaces the list with a first page, and what 2 appends a further page.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        // Created on the first non-empty first page and kept after that. Until it exists,
        // load-more results have nowhere to go and are dropped.
        private SearchLitigationAdapter adapter;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    refreshLayout.finishRefresh();
                    // Null data and empty data both fall into the no-result branch, which shows
                    // the no-data layout and picks a message.
                    NewSearchCaseBean foundBean = (NewSearchCaseBean) msg.obj;
                    if (foundBean != null && foundBean.data != null && foundBean.data.size() > 0) {
                        noResult = false;
                        loadLayout.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.GONE);
                        // The adapter is created once and reused. Later first pages call setNewData
                        // instead of setting a new adapter.
                        if (adapter != null) {
                            adapter.setNewData(foundBean.data);
                        } else {
                            adapter = new SearchLitigationAdapter(getContext(), foundBean.data, false);
                            resultList.setAdapter(adapter);
                        }
                    } else {
                        loadLayout.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                        noResult = true;
                        // Filtered searches get the filter message. Otherwise an empty keyword
                        // gets the generic text, and a keyword such as 税务 gets a message that
                        // quotes it.
                        if (filtered) {
                            errorText.setText("当前筛选条件下暂无搜索结果");
                        } else {
                            if (TextUtils.isEmpty(searchKeyword)) {
                                errorText.setText("暂无搜索结果");
                            } else {
                                errorText.setText("当前“" + searchKeyword + "”暂无行政诉讼");
                            }
                        }
                        errorTipLayout.removeAllViews();
                        //去掉幻影事件
                        noDataLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                    }
                    // The item listener is set again after every first page, empty ones included,
                    // once the adapter exists. A tap increments litigationSearchCount and opens
                    // the case detail with caseKeyword rather than searchKeyword.
                    if (adapter != null) {
                        adapter.setOnItemClickListener(new LoadMoreAdapter.OnItemClickListener<NewSearchCaseBean.DataBean>() {
                            @Override
                            public void onItemClick(LoadMoreAdapter.ViewHolder holder, NewSearchCaseBean.DataBean bean, int position) {
                                LawPushMobileApp.litigationSearchCount++;
                                NewCaseDetailActivity.startWithKeyword(getActivity(),bean.id,bean.province_name,caseKeyword);
                            }
                        });

                    }
                    break;
                case 2:
                    // The loading and no-data views are hidden whatever the result. A null or
                    // empty page appends nothing, but the spinner still stops.
                    refreshLayout.finishLoadMore();
                    loadLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.GONE);
                    NewSearchCaseBean moreBean = (NewSearchCaseBean) msg.obj;
                    if (adapter != null) {
                        if (moreBean != null && moreBean.data != null && moreBean.data.size() > 0) {
                            adapter.setLoadMoreData(moreBean.data);
                        }
                    }
                    break;
            }
        }
    };
    /**
     * True once filter options are shown in the panel, and also set by confirm. When false, the
     * next time the panel opens it fetches them again.
     */
    private boolean hasFilter = false;

    /**
     * Starts a fresh search for a keyword pushed in from outside; subtitle must not be null. Only
     * one trailing space is removed, so "abc  " becomes "abc ". The paging and filter-loaded flags
     * are reset, but the tag filters, judgment result and sort order stay and go with the new
     * search. The views are null-checked and searchPresenter is not, so a non-empty keyword needs
     * initData to have run. An empty keyword only resets the state.
     */
    @Override
    public void setSubtitle(String subtitle) {
        if (subtitle.endsWith(" ")) {
            searchKeyword = subtitle.substring(0, subtitle.length() - 1);
        } else {
            searchKeyword = subtitle;
        }
        caseKeyword = searchKeyword;
        LogUtils.debug("dev", "接收到的关键词>>" + searchKeyword);
        hasFilter = false;
        loadingMore = false;
        firstPage = true;
        page = 1;
        filtered = false;
        refreshMode = true;
        if (!TextUtils.isEmpty(searchKeyword)) {
            if (resultTipLayout != null)
                resultTipLayout.setVisibility(View.GONE);
            if (noDataLayout != null)
                noDataLayout.setVisibility(View.GONE);
            if (loadLayout != null)
                loadLayout.setVisibility(View.VISIBLE);
            searchPresenter.searchCase(refreshMode, searchKeyword, cityFilter, docTypeFilter, provinceFilter, trialRoundFilter,
                    judgmentResultFilter,
                    sortByTime, page, true);
        }
    }

    /**
     * Order matters: initViews creates the views that initData and initListeners use, and initData
     * creates searchPresenter and may start the first search.
     */
    @Override
    protected void onLazyInit(Bundle savedInstanceState) {
        super.onLazyInit(savedInstanceState);
        initViews();
        initData();
        initListeners();
    }

    /**
     * Binds every view the fragment uses and styles the refresh header and footer. The cause tag
     * group and its title are hidden here, so cause tags never show.
     */
    private void initViews() {
        setContentView(R.layout.fragment_search_litigation);
        sortLayout = findViewById(R.id.ll_sortLayout);
        sortText = findViewById(R.id.tv_sort);
        selectLayout = findViewById(R.id.ll_select);
        resultList = findViewById(R.id.rv_result);
        //设置布局管理器
        resultList.setLayoutManager(new LinearLayoutManager(getContext()));
        resultTipLayout = findViewById(R.id.ll_result_tip);
        resultNum = findViewById(R.id.tv_num);

        //无结果布局显示/隐藏
        loadLayout = findViewById(R.id.pager_load);
        noDataLayout = findViewById(R.id.pager_nodata);
        errorText = findViewById(R.id.error_text);
        errorTipLayout = findViewById(R.id.error_tip_layout);

        judgmentResultLayout = findViewById(R.id.ll_judgment_result);
        judgmentResultText = findViewById(R.id.tv_judgment_result);
        selectPanel = findViewById(R.id.ll_selectLayout);
        closeLayout = findViewById(R.id.close_layout);
        searchCaseLayout = findViewById(R.id.ll_search_case_Layout);
        cityLayout = findViewById(R.id.ftl_city_layout);
        procedureLayout = findViewById(R.id.ftl_procedure_layout);
        docTypeLayout = findViewById(R.id.ftl_docType_layout);
        resetText = findViewById(R.id.tv_case_reset);
        certainText = findViewById(R.id.tv_case_certain);
        //案由隐藏
        findViewById(R.id.tv_cause_layout).setVisibility(View.GONE);
        causeLayout = findViewById(R.id.ftl_cause_layout);
        causeLayout.setVisibility(View.GONE);

        provinceLayout = findViewById(R.id.ftl_province_layout);
        loadSelectLayout = findViewById(R.id.pager_load_select);

        refreshLayout = findViewById(R.id.swipe_refresh);

        MaterialHeader header = new MaterialHeader(getContext()).setShowBezierWave(true);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setPrimaryColorsId(new int[]{R.color.text_color_select});
        BallPulseFooter footer = new BallPulseFooter(getContext()).setSpinnerStyle(com.scwang.smartrefresh.layout.constant.SpinnerStyle.Scale);
        refreshLayout.setRefreshFooter(footer);
        footer.setPrimaryColors(getContext().getResources().getColor(R.color.red),
                getContext().getResources().getColor(android.R.color.holo_red_dark));
        loadLayout.setOnClickListener(this);
    }

    /**
     * Set by every path that begins a new list and cleared only by loadMore. While it is true,
     * each response replaces the list and triggers a count request.
     */
    private boolean firstPage = true;

    /**
     * Fills the fixed name and code lists, creates searchPresenter and runs the first search for
     * the activity's keyword. The host must be a SearchInfoActivity whose getKeyword returns
     * non-null; one trailing space is removed. page is still at its starting value of 1 here, and
     * firstPage makes the reply replace the list and request the count.
     */
    private void initData() {
        courtLevels.add("最高院");
        courtLevels.add("高级法院");
        courtLevels.add("中级法院");
        courtLevels.add("基层法院");

        trialRounds.add("一审");
        trialRounds.add("二审");
        trialRounds.add("再审");
        trialRoundCodes.add("1");
        trialRoundCodes.add("2");
        trialRoundCodes.add("3");

        docTypes.add("判决书");
        docTypes.add("裁定书");
        docTypeCodes.add("1");
        docTypeCodes.add("2");

        searchPresenter = new CaseSearchApi(getContext(), this);
        SearchInfoActivity searchInfoActivity = (SearchInfoActivity) getActivity();
        searchKeyword = searchInfoActivity.getKeyword();
        if (searchKeyword.endsWith(" ")) {
            searchKeyword = searchKeyword.substring(0, searchKeyword.length() - 1);
        }
        firstPage = true;
        LogUtils.debug("dev", "content>>>" + searchKeyword);
        if (!TextUtils.isEmpty(searchKeyword)) {
            if (noDataLayout != null)
                noDataLayout.setVisibility(View.GONE);
            if (loadLayout != null)
                loadLayout.setVisibility(View.VISIBLE);
            searchPresenter.searchCase(refreshMode, searchKeyword, cityFilter, docTypeFilter, provinceFilter, trialRoundFilter,
                    judgmentResultFilter,
                    sortByTime, page, true);
        }
    }


    /**
     * Sends the sort, filter, reset, confirm, close and judgment controls to onClick, and the pull
     * gestures to refreshData and loadMore.
     */
    private void initListeners() {
        SearchInfoActivity searchInfoActivity = (SearchInfoActivity) getActivity();
        sortLayout.setOnClickListener(this);
        sortText.setOnClickListener(this);
        selectLayout.setOnClickListener(this);
        resetText.setOnClickListener(this);
        certainText.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        judgmentResultLayout.setOnClickListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                LogUtils.debug("dev","加载更多");
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                LogUtils.debug("dev","刷新数据");
                refreshData();
            }
        });
    }

    /**
     * Runs each time the fragment becomes visible. It re-reads both keywords from the host
     * activity and searches again only when the keyword has changed.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        LogUtils.debug("dev","Fragment 显示 " + this);
        // Each call replaces litigationSearchTime with the current time minus its old value, as
        // onInvisible does. With the field at 1000 and the clock at 5000 it becomes 4000, and a
        // later call at 9000 gives 5000.
        LawPushMobileApp.litigationSearchTime = System.currentTimeMillis() - LawPushMobileApp.litigationSearchTime;
        SearchInfoActivity searchInfoActivity = (SearchInfoActivity) getActivity();
        // caseKeyword comes from getTagKeyword and searchKeyword from getKeyword, so the keyword
        // used for counting and detail pages can differ from the one searched.
        this.caseKeyword = searchInfoActivity.getTagKeyword();
        String content = searchInfoActivity.getKeyword();
        if (content.endsWith(" ")) {
            content = content.substring(0, content.length() - 1);
        }
        // searchKeyword must already be non-null, which initData ensures. A new search starts only when
        // the activity's keyword is non-empty and differs from the current one. Filters, sort
        // order and refreshMode are left as they are.
        if (!searchKeyword.equals(content) && !TextUtils.isEmpty(content)) {
            LogUtils.debug("dev", "案例关键词>>>"+content);
            searchKeyword = content;
            loadLayout.setVisibility(View.VISIBLE);
            resultTipLayout.setVisibility(View.GONE);
            loadingMore = false;
            firstPage = true;
            hasFilter = false;
            page = 1;
            if (!TextUtils.isEmpty(searchKeyword)) {
                if (noDataLayout != null)
                    noDataLayout.setVisibility(View.GONE);
                if (loadLayout != null)
                    loadLayout.setVisibility(View.VISIBLE);
                searchPresenter.searchCase(refreshMode, searchKeyword, cityFilter, docTypeFilter, provinceFilter, trialRoundFilter,
                        judgmentResultFilter,
                        sortByTime, page, true);
            }
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        LogUtils.debug("dev","Fragment 隐藏 " + this);
        // Applies the same subtraction as onVisible, so the visible and hidden calls take turns
        // rewriting the same stored value.
        LawPushMobileApp.litigationSearchTime = System.currentTimeMillis() - LawPushMobileApp.litigationSearchTime;
    }


    /**
     * 刷新数据
     */

    private void refreshData() {
        // Starts over from page 1 with the four tag filters cleared and hasFilter false, so the
        // filter options are fetched again the next time the panel opens. The judgment result and
        // sort order stay as chosen.
        page = 1;
        loadingMore = false;
        firstPage = true;
        filtered = false;
        cityFilter = "";
        docTypeFilter = "";
        provinceFilter = "";
        trialRoundFilter = "";
        refreshMode = true;
        hasFilter = false;
        searchPresenter.searchCase(refreshMode, searchKeyword, cityFilter, docTypeFilter, provinceFilter, trialRoundFilter,
                judgmentResultFilter,
                sortByTime, page, true);

    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // Requests the page number that onSearchCaseList left in page, with the current filters
        // and sort. firstPage false and loadingMore true make the reply append to the list.
        loadingMore = true;
        firstPage = false;
        searchPresenter.searchCase(refreshMode, searchKeyword, cityFilter, docTypeFilter, provinceFilter, trialRoundFilter,
                judgmentResultFilter,
                sortByTime, page, true);
    }

    /**
     * Called by CaseSearchApi with a result page. The list update is posted to messageHandler
     * instead of being done here. A response that comes while neither firstPage nor loadingMore is
     * set only advances page.
     */
    @Override
    public void onSearchCaseList(NewSearchCaseBean caseBean, boolean firstRow) {
        // page advances on every response, so the next request asks for the following page. For
        // example, the first search sends 1 and leaves page at 2, then loadMore sends 2 and leaves
        // it at 3. A failed request leaves page as it was.
        if (caseBean != null) {
            page++;
        }
        if (firstPage) {
            // The total count always asks for page 1 and uses caseKeyword, not searchKeyword. The two
            // keywords can differ after onVisible.
            searchPresenter.countCases(refreshMode, caseKeyword, cityFilter, docTypeFilter, provinceFilter, trialRoundFilter,
                    judgmentResultFilter,
                    sortByTime, 1, true);
            //主要UI线程
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = caseBean;
            messageHandler.sendMessage(msg);
        } else if (loadingMore) {
            Message msg = Message.obtain();
            msg.what = 2;
            msg.obj = caseBean;
            messageHandler.sendMessage(msg);
        }
    }

    /**
     * Stores the filter options and rebuilds all four visible tag groups with new adapters and
     * listeners; the filter strings keep their old values until a tag is picked. A non-null bean
     * must carry non-null data and lists. A null bean hides both the loading view and the tags and
     * leaves hasFilter false, so opening the panel again retries.
     */
    @Override
    public void onSearchCaseListFilter(SearchCaseFilterBean caseBean) {
        this.filterData = caseBean;
        if (filterData != null) {
            hasFilter = true;
            searchCaseLayout.setVisibility(View.VISIBLE);
            loadSelectLayout.setVisibility(View.GONE);
            LogUtils.debug("dev", "获取到了数据");
            setupProvinceTags(provinceLayout, filterData.data.province_name);
            setupDocTypeTags(docTypeLayout, filterData.data.doc_type);
            setupCityTags(cityLayout, filterData.data.city_name);
            setupTrialRoundTags(procedureLayout, filterData.data.trial_round);
        } else {
            loadSelectLayout.setVisibility(View.GONE);
            searchCaseLayout.setVisibility(View.GONE);
            hasFilter = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Handles the fragment's controls by view id. Confirm and reset act only on the filter strings
     * that the tag listeners have already written; the panel does not gather selections itself.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_sortLayout:
            case R.id.tv_sort:
                this.showSortPopup(sortText, sortLayout);
                break;
            case R.id.ll_select:
                selectPanel.setVisibility(View.VISIBLE);
                Animation enterAnim = AnimationUtils.loadAnimation(getContext(), R.anim.page_in_from_right);
                selectPanel.setAnimation(enterAnim);
                // hasFilter tells whether the filter options are already loaded. Refresh, reset
                // and a new keyword clear it, so the next opening fetches them again for searchKeyword.
                if (!hasFilter) {
                    loadSelectLayout.setVisibility(View.VISIBLE);
                    searchCaseLayout.setVisibility(View.GONE);
                    searchPresenter.searchCaseFilter(searchKeyword);
                } else {
                    searchCaseLayout.setVisibility(View.VISIBLE);
                    loadSelectLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.close_layout:
                Animation exitAnim = AnimationUtils.loadAnimation(getContext(), R.anim.page_out_to_right);
                selectPanel.setAnimation(exitAnim);
                selectPanel.setVisibility(View.GONE);
                break;
            case R.id.tv_case_reset:
                //还原filter
                cityFilter = "";
                docTypeFilter = "";
                provinceFilter = "";
                trialRoundFilter = "";
                // Reset runs no search. It clears the filter strings, sets refreshMode to false
                // and hasFilter to false, and re-fills each tag group from the stored options when
                // they exist. The next panel opening then fetches fresh options.
                refreshMode = false;
                hasFilter = false;
                firstPage = true;
                if (filterData != null && filterData.data != null) {
                    if (filterData.data.cause_name != null) {
                        fillCauseTags(filterData.data.cause_name);
                    }
                    if (filterData.data.province_name != null) {
                        fillProvinceTags(filterData.data.province_name);
                    }
                    if (filterData.data.doc_type != null) {
                        fillDocTypeTags(filterData.data.doc_type);
                    }
                    if (filterData.data.city_name != null) {
                        fillCityTags(filterData.data.city_name);
                    }
                    if (filterData.data.trial_round != null) {
                        fillTrialRoundTags(filterData.data.trial_round);
                    }
                }
                break;
            case R.id.tv_case_certain:
                // Confirm hides the panel and runs a first-page search with the current filter
                // strings. filtered set to true makes an empty result show the filter message.
                selectPanel.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.GONE);
                loadLayout.setVisibility(View.VISIBLE);
                resultTipLayout.setVisibility(View.GONE);
                page = 1;
                filtered = true;
                refreshMode = false;
                hasFilter = true;
                firstPage = true;
                searchPresenter.searchCase(refreshMode, searchKeyword, cityFilter, docTypeFilter, provinceFilter, trialRoundFilter,
                        judgmentResultFilter,
                        sortByTime, page, true);
                break;
            case R.id.ll_judgment_result:
            case R.id.tv_judgment_result:
                this.showJudgmentPopup(judgmentResultText, judgmentResultLayout);
                break;

            default:
                break;
        }
    }

    private void fillCauseTags(List<SearchCaseFilterBean.DataBean.CauseNameBean> tags) {
        // 案由布局隐藏，未创建适配器
        if (causeAdapter == null) {
            return;
        }
        // Tag text is each item's key, in list order.
        List<String> tagStrings = new ArrayList<>();
        tagStrings.clear();
        for (int i = 0; i < tags.size(); i++) {
            tagStrings.add(tags.get(i).key);
        }
        causeAdapter.replaceItems(tagStrings);
    }

    /**
     * Gives the province group a new adapter and selection listener, then fills it. The listener
     * maps selected positions back to items by index, which holds because fillProvinceTags lists
     * the keys in the same order. Several selections are joined with no separator, so keys A and B
     * give AB, and no selection gives an empty filter.
     */
    private void setupProvinceTags(FlowTagLayout flowTagLayout, final List<SearchCaseFilterBean.DataBean.ProvinceNameBean> items) {
        provinceAdapter = new TagAdapter<String>(getContext());
        flowTagLayout.setTagCheckedMode(1);
        flowTagLayout.setAdapter(provinceAdapter);
        flowTagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onTagSelect(FlowTagLayout parent, List<Integer> selectedList) {
                if (selectedList != null && selectedList.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (int index : selectedList) {
                        sb.append(items.get(index).key);
                    }
                    provinceFilter = sb.toString();
                } else {
                    provinceFilter = "";
                }
            }
        });
        fillProvinceTags(items);
    }

    /**
     * Needs provinceAdapter from setupProvinceTags. Reset calls this only when filterData is
     * non-null, and that means setupProvinceTags has already run.
     */
    private void fillProvinceTags(List<SearchCaseFilterBean.DataBean.ProvinceNameBean> tags) {
        List<String> tagStrings = new ArrayList<>();
        tagStrings.clear();
        for (int i = 0; i < tags.size(); i++) {
            tagStrings.add(tags.get(i).key);
        }
        provinceAdapter.replaceItems(tagStrings);
    }

    /**
     * Same pattern as setupProvinceTags, for document types, writing docTypeFilter.
     */
    private void setupDocTypeTags(FlowTagLayout flowTagLayout, final List<SearchCaseFilterBean.DataBean.DocTypeBean> items) {
        docTypeAdapter = new TagAdapter<String>(getContext());
        flowTagLayout.setTagCheckedMode(1);
        flowTagLayout.setAdapter(docTypeAdapter);
        flowTagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onTagSelect(FlowTagLayout parent, List<Integer> selectedList) {
                if (selectedList != null && selectedList.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (int index : selectedList) {
                        sb.append(items.get(index).key);
                    }
                    docTypeFilter = sb.toString();
                } else {
                    docTypeFilter = "";
                }
            }
        });
        fillDocTypeTags(items);
    }

    /**
     * Keys are listed in the same order as tags, so selection indexes in the listener match this
     * list.
     */
    private void fillDocTypeTags(List<SearchCaseFilterBean.DataBean.DocTypeBean> tags) {
        List<String> tagStrings = new ArrayList<>();
        tagStrings.clear();
        for (int i = 0; i < tags.size(); i++) {
            tagStrings.add(tags.get(i).key);
        }
        docTypeAdapter.replaceItems(tagStrings);
    }

    /**
     * Same pattern as setupProvinceTags, for cities, writing cityFilter.
     */
    private void setupCityTags(FlowTagLayout flowTagLayout, final List<SearchCaseFilterBean.DataBean.CityNameBean> items) {
        cityAdapter = new TagAdapter<String>(getContext());
        flowTagLayout.setTagCheckedMode(1);
        flowTagLayout.setAdapter(cityAdapter);
        flowTagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onTagSelect(FlowTagLayout parent, List<Integer> selectedList) {
                if (selectedList != null && selectedList.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (int index : selectedList) {
                        sb.append(items.get(index).key);
                    }
                    cityFilter = sb.toString();
                } else {
                    cityFilter = "";
                }
            }
        });
        fillCityTags(items);
    }

    /**
     * Keys are listed in the same order as tags, so selection indexes in the listener match this
     * list.
     */
    private void fillCityTags(List<SearchCaseFilterBean.DataBean.CityNameBean> tags) {
        List<String> tagStrings = new ArrayList<>();
        tagStrings.clear();
        for (int i = 0; i < tags.size(); i++) {
            tagStrings.add(tags.get(i).key);
        }
        cityAdapter.replaceItems(tagStrings);
    }

    /**
     * Same pattern as setupProvinceTags, for trial rounds, writing trialRoundFilter.
     */
    private void setupTrialRoundTags(FlowTagLayout flowTagLayout, final List<SearchCaseFilterBean.DataBean.TrialRoundBean> items) {
        trialRoundAdapter = new TagAdapter<String>(getContext());
        flowTagLayout.setTagCheckedMode(1);
        flowTagLayout.setAdapter(trialRoundAdapter);
        flowTagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onTagSelect(FlowTagLayout parent, List<Integer> selectedList) {
                if (selectedList != null && selectedList.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (int index : selectedList) {
                        sb.append(items.get(index).key);
                    }
                    trialRoundFilter = sb.toString();
                } else {
                    trialRoundFilter = "";
                }
            }
        });
        fillTrialRoundTags(items);
    }

    /**
     * Keys are listed in the same order as tags, so selection indexes in the listener match this
     * list.
     */
    private void fillTrialRoundTags(List<SearchCaseFilterBean.DataBean.TrialRoundBean> tags) {
        List<String> tagStrings = new ArrayList<>();
        tagStrings.clear();
        for (int i = 0; i < tags.size(); i++) {
            tagStrings.add(tags.get(i).key);
        }
        trialRoundAdapter.replaceItems(tagStrings);
    }

    /**
     * Popup entries. The chosen text itself, the first entry included, becomes
     * judgmentResultFilter.
     */
    String[] judgmentResultNames = {"全部", "胜诉", "败诉"};

    /**
     * Shows a drop-down list, as wide as parentView's measured width, below the label. Its
     * transparent background and outside-touchable setting let a tap elsewhere close it, and the
     * activity window also gets FLAG_DIM_BEHIND. A choice renames the label, sets the filter and
     * starts a first-page search with filtered false, keeping the tag filters and sort order.
     */
    private void showJudgmentPopup(final TextView judgmentResultText, final View parentView) {
        // 设置布局文件
        final View v = LayoutInflater.from(getContext()).inflate(R.layout.item_window_listview_layout, null);
        ListView listView = (ListView) v.findViewById(R.id.window_list);
        final PopupWindow popupWindow = new PopupWindow(v, parentView.getMeasuredWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置适配器
        SmallStringArrayAdapter adapter = new SmallStringArrayAdapter(getContext(), judgmentResultNames);
        listView.setAdapter(adapter);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        this.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);

        popupWindow.showAsDropDown(judgmentResultText, 0, DensityUtils.convert(getContext(), getResources().getDimension(R.dimen.x10)));
        popupWindow.update();
        //设置window里面listview的item点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                noDataLayout.setVisibility(View.GONE);
                loadLayout.setVisibility(View.VISIBLE);
                resultTipLayout.setVisibility(View.GONE);
                page = 1;
                filtered = false;
                firstPage = true;
                judgmentResultText.setText(judgmentResultNames[position]);
                judgmentResultFilter = judgmentResultNames[position];
                refreshMode = false;
                searchPresenter.searchCase(refreshMode, searchKeyword, cityFilter, docTypeFilter, provinceFilter, trialRoundFilter,
                        judgmentResultFilter,
                        sortByTime, page, true);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Position 0 means relevance order, with sortByTime false; any other position sorts by
     * judgment time.
     */
    String[] sortNames = {"相关性", "裁判时间"};

    /**
     * Same popup pattern as showJudgmentPopup, using sortNames. The first argument is the sort
     * label that the popup hangs from and renames. A choice sets sortByTime and searches from page
     * 1 with the current filters.
     */
    private void showSortPopup(final TextView judgmentResultText, final View parentView) {
        // 设置布局文件
        final View v = LayoutInflater.from(getContext()).inflate(R.layout.item_window_listview_layout, null);
        ListView listView = (ListView) v.findViewById(R.id.window_list);
        final PopupWindow popupWindow = new PopupWindow(v, parentView.getMeasuredWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置适配器
        SmallStringArrayAdapter adapter = new SmallStringArrayAdapter(getContext(), sortNames);
        listView.setAdapter(adapter);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        this.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);

        popupWindow.showAsDropDown(judgmentResultText, 0, DensityUtils.convert(getContext(), getResources().getDimension(R.dimen.x10)));
        popupWindow.update();
        //设置window里面listview的item点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                noDataLayout.setVisibility(View.GONE);
                loadLayout.setVisibility(View.VISIBLE);
                resultTipLayout.setVisibility(View.GONE);
                page = 1;
                filtered = false;
                firstPage = true;
                judgmentResultText.setText(sortNames[position]);
                if (position == 0) {
                    sortByTime = false;
                } else {
                    sortByTime = true;
                }
                refreshMode = false;
                searchPresenter.searchCase(refreshMode, searchKeyword, cityFilter, docTypeFilter, provinceFilter,
                        trialRoundFilter, judgmentResultFilter,
                        sortByTime, page, true);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Shows the total from the count request. It does nothing while noResult is true. An empty
     * message or "0" hides the banner; any other value is shown in grey, so 25 appears as 共 25
     * 个结果.
     */
    @Override
    public void onMessage(String message) {
        if (!noResult) {
            if (!TextUtils.isEmpty(message) && !"0".equals(message)) {
                resultTipLayout.setVisibility(View.VISIBLE);
                resultNum.setText(Html.fromHtml("共 <font color='#656565'>" + message + "</font>个结果"));
            } else {
                resultTipLayout.setVisibility(View.GONE);
            }
        }
    }
}
