/*
 * Runs a law search for the host activity's keyword and shows the results in a pull-to-refresh
 * list, with a sort popup and a slide-in filter panel for years, timeliness, law type and issuing
 * scope. Every search path first sets pageIndex and the isNewSearch/isLoadingMore flags, then
 * calls presenter.searchLaw with the shared filter fields, so the values in those fields when a
 * request fires are the ones sent. Search replies arrive through onSearchLaw, which posts them to
 * the handler: message 1 replaces the list or shows an empty page, and message 2 appends a page.
 * Filter options arrive through onSearchFilter, which builds the tag lists and the agency lists
 * that the filter panel and the region popup read.
 */
package com.drarotec.lawpush4mobile.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.api.LawSearchApi;
import com.drarotec.lawpush4mobile.app.LawPushMobileApp;
import com.drarotec.lawpush4mobile.bean.gsonBean.NewSearchLawBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.SearchFilterBean;
import com.drarotec.lawpush4mobile.ui.Demo.NewAllLawDetailActivity;
import com.drarotec.lawpush4mobile.ui.Demo.NewLawDetailActivity;
import com.drarotec.lawpush4mobile.ui.Demo.SearchInfoActivity;
import com.drarotec.lawpush4mobile.ui.LoadMoreAdapter;
import com.drarotec.lawpush4mobile.ui.adapter.IntegerListAdapter;
import com.drarotec.lawpush4mobile.ui.adapter.RegionalScopeAdapter;
import com.drarotec.lawpush4mobile.ui.adapter.SearchLawsAdapter;
import com.drarotec.lawpush4mobile.ui.adapter.SmallStringArrayAdapter;
import com.drarotec.lawpush4mobile.ui.adapter.TagAdapter;
import com.drarotec.lawpush4mobile.utils.DateUtils;
import com.drarotec.lawpush4mobile.utils.DensityUtils;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.utils.ToastUtils;
import com.drarotec.lawpush4mobile.view.SearchLawCallback;
import com.drarotec.lawpush4mobile.widget.flowlib.FlowTagLayout;
import com.drarotec.lawpush4mobile.widget.flowlib.OnTagSelectListener;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Views, adapters and the presenter are created in onLazyInit rather than in the constructor.
 * Methods that touch them therefore depend on that step having run.
 */
public class SearchLawFragment extends LazyFragment implements View.OnClickListener, SearchLawCallback {

    /**
     * Static, so these lists are shared by every instance of the fragment. In this class they are
     * only cleared, in onDestroy.
     */
    private static ArrayList<String> sCachedTagsA = new ArrayList<>();
    private static ArrayList<String> sCachedTagsB = new ArrayList<>();


    /**
     * Both tag adapters are created only in onSearchFilter, and only for a non-null bean.
     * fillLawTypes and fillTimeliness depend on that step having happened first.
     */
    private TagAdapter lawTypeTagAdapter;
    private TagAdapter timelinessTagAdapter;

    BaseFragment listener = null;
    private RecyclerView resultRecyclerView;
    private RelativeLayout loadingPager;
    private RelativeLayout noDataPager;
    private TextView errorText;
    private LinearLayout errorTipLayout;

    private SearchLawsAdapter searchAdapter;
    private SmartRefreshLayout refreshLayout;

    /**
     * 1-based page number that the handler advances after each reply with results.
     */
    public int pageIndex = 1;
    private LinearLayout searchLawLayout;

    private View closeLayout;
    private LinearLayout filterLayout;
    private TextView filterTimeText;

    private LinearLayout sortLayout;
    private FlowTagLayout levelTagLayout;
    private TextView sortText;
    private LinearLayout selectLayout;

    private PopupWindow regionPopup;

    /**
     * Parallel lists filled together from the filter reply: index i of lawTypeNames matches index
     * i of lawTypeIds, and index i of agencyKeys matches index i of agencyContents.
     */
    ArrayList<String> lawTypeNames = new ArrayList<>();
    ArrayList<String> lawTypeIds = new ArrayList<>();
    ArrayList<String> timelinessNames = new ArrayList<>();
    ArrayList<String> agencyKeys = new ArrayList<>();
    ArrayList<String> agencyContents = new ArrayList<>();

    /**
     * Starting filter values. refreshData, the reset button and opening an unconfirmed filter
     * panel all restore these same literals.
     */
    private String timeliness = "现行有效";
    private String regionLevel = "全国";
    /**
     * Overwritten with the server's retrieve_type after each reply. Later page loads then reuse
     * whichever mode the server reported.
     */
    private String retrieveType = "精确检索";
    /**
     * Holds the chosen spinner option text, or "" when a spinner returns to its header row. It
     * stays null until the first selection or reset.
     */
    private String region;//机关名字
    /**
     * Both years are sent to searchLaw as strings. 1954 is also the first entry of yearList, so
     * the start year can never be below it.
     */
    private int startYear = 1954;
    private int endYear = DateUtils.getCurrentYear();
    /**
     * Comma-joined names of the selected law-type tags, or "" when none is selected.
     */
    private String selectedLawTypes;//法律法规类型

    private TextView timeStartText;
    private TextView timeEndText;

    private TextView resetButton;
    private TextView confirmButton;

    private Spinner countrySpinner;
    private Spinner provinceSpinner;
    private Spinner citySpinner;
    /**
     * Filled once in initData with every year from 1954 through endYear, ascending. If the current
     * year is Y, the list holds Y - 1953 entries.
     */
    private List<Integer> yearList = new ArrayList<>();

    private TextView regionText;

    private TextView titleText;
    private FlowTagLayout timeTagLayout;

    private LinearLayout wordLayout;
    private TextView searchTipText;

    private TextView numText;
    private View resultTipLayout;
    private LinearLayout tipTextLayout;

    //省市县功能
    ArrayAdapter<String> countryAdapter = null;
    /**
     * Position 0 of each of the three option arrays is a header label, not an agency. The spinner
     * listeners treat selecting it as clearing region.
     */
    private String[] countryOptions = new String[]{"国家机关", "全国人民代表大会", "全国人大常委会",
            "国务院", "最高人民法院", "最高人民检察院", "国务院各机构", "中央其他机构"};
    ArrayAdapter<String> provinceAdapter = null;
    private String[] provinceOptions = new String[]{"省级机关", "江苏省人民代表大会", "江苏省人大常委会", "江苏省人民政府",
            "江苏省高级人民法院", "江苏省人民检察院", "江苏省其他省级政府机关"};
    ArrayAdapter<String> cityAdapter = null;
    private String[] cityOptions = new String[]{"市级机关", "南京市人民代表大会", "南京市人大常委会", "南京市人民政府",
            "南京市中级人民法院", "南京市人民检察院", "南京市其他市级政府机关"};

    /**
     * Set to true only when a valid start or end year is picked. The all-time toggle sets it back
     * to false. It is passed as the last argument of every searchLaw call.
     */
    private boolean timeFilterSet = false;
    /**
     * Set by the confirm button, and used only to choose the empty-result message. setSubtitle,
     * refreshData and a sort change clear it, but the filter values themselves stay in place.
     */
    private boolean hasFilter = false;

    /**
     * Index into sortOptions. It is sent with each request and also passed to the adapter through
     * setDisplayType.
     */
    private int sortIndex = 0;
    public String searchKeyword = "";

    /**
     * Set to 1 for each fresh keyword and to 0 after the underlined keyword is tapped. The handler
     * shows tipTextLayout only while it is 1.
     */
    private int searchMode = 1;

    private LawSearchApi presenter;
    /**
     * Routing flags read by onSearchLaw. isNewSearch is checked first, so a reply goes to the
     * replace path whenever isNewSearch is true, whatever isLoadingMore holds.
     */
    private boolean isNewSearch;
    private boolean isLoadingMore;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                // Takes one of three outcomes: non-empty data shows the list, empty data with
                // suggested words shows the no-data page plus suggestions, and anything else shows
                // a plain no-data page.
                case 1:
                    refreshLayout.finishRefresh();
                    NewSearchLawBean searchLawBean = (NewSearchLawBean) msg.obj;
                    if (searchLawBean != null
                            && searchLawBean.data != null
                            && searchLawBean.data.size() > 0) {
                        loadingPager.setVisibility(View.GONE);
                        noDataPager.setVisibility(View.GONE);
                        resultTipLayout.setVisibility(View.VISIBLE);
                        // Moves pageIndex to the next page. For example, a first request for page
                        // 1 leaves pageIndex at 2, so the next loadMore asks for page 2.
                        pageIndex++;
                        retrieveType = searchLawBean.retrieve_type;
                        // The adapter is built on the first non-empty reply and reused afterwards
                        // through setNewData.
                        if (searchAdapter == null) {
                            LogUtils.debug("dev", "handler数据nullllll>>>>");
                            searchAdapter = new SearchLawsAdapter(getContext(), searchLawBean.data, false);
                            resultRecyclerView.setAdapter(searchAdapter);
                        } else {
                            LogUtils.debug("dev", "handler刷新数据>>>>" + searchAdapter.getData());
                            searchAdapter.setNewData(searchLawBean.data);
                        }
                        LogUtils.debug("dev", "handler数据nu00000000000>>>>");
                        searchAdapter.setDisplayType(sortIndex);
                        // The total count comes from the pager block of the reply and is rendered
                        // as HTML, so only the number is coloured.
                        numText.setText(Html.fromHtml("共 <font color='#656565'>" + searchLawBean.pager.total + "</font>个结果"));
                        // The server's retrieve_type decides which tip is shown. Fuzzy mode shows
                        // only searchTipText, and exact mode shows the underlined keyword row.
                        if ("模糊检索".equals(searchLawBean.retrieve_type)) {
                            LogUtils.debug("dev", "模糊检索>>>>111111111111");
                            tipTextLayout.setVisibility(View.GONE);
                            searchTipText.setVisibility(View.VISIBLE);
                        } else if ("精确检索".equals(searchLawBean.retrieve_type)) {
                            LogUtils.debug("dev", "精确检索>>>>2222222222222");
                            searchTipText.setVisibility(View.GONE);
                            tipTextLayout.setVisibility(View.VISIBLE);
                            if (searchLawBean.retrieve_words != null) {
                                Random r = new Random();
                                long salt = r.nextLong();
                                // A random number is appended and then stripped out again before
                                // display. Example: searchKeyword "合同" with salt 123 gives "合同123", and
                                // removing "123" leaves "合同".
                                String content = searchKeyword + salt;
                                LogUtils.debug("dev", "content==" + searchKeyword);
                                titleText.setText("");
                                titleText.setText((content.replace((salt + ""), "")));
                                // Underlines the keyword and invalidates the view so the new paint
                                // flag is drawn.
                                titleText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                                titleText.invalidate();
                                // After the user has tapped the keyword and searchMode has become
                                // 0, the exact-mode tip stays hidden on later replies.
                                if (searchMode == 1) {
                                    tipTextLayout.setVisibility(View.VISIBLE);
                                } else {
                                    tipTextLayout.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            titleText.setVisibility(View.GONE);
                            tipTextLayout.setVisibility(View.GONE);
                            searchTipText.setVisibility(View.GONE);
                            wordLayout.setVisibility(View.GONE);
                            wordLayout.removeAllViews();
                        }
                        // Registered again on every replacing reply. Each tap increments both
                        // app-wide counters. An item with a non-empty laws list opens
                        // NewLawDetailActivity with the keyword; otherwise NewAllLawDetailActivity
                        // opens by code_id.
                        searchAdapter.setOnItemClickListener(new LoadMoreAdapter.OnItemClickListener<NewSearchLawBean.DataBean>() {
                            @Override
                            public void onItemClick(LoadMoreAdapter.ViewHolder holder, NewSearchLawBean.DataBean data, int position) {
                                LawPushMobileApp.searchCount++;
                                LawPushMobileApp.lawSearchCount++;
                                if (data.laws != null && data.laws.size() > 0) {
                                    NewLawDetailActivity.start(getActivity(), data, searchKeyword);
                                } else {
                                    NewAllLawDetailActivity.start(getActivity(), data.code_id);
                                }
                                getActivity().overridePendingTransition(R.anim.alpla_in, R.anim.alpla_out);
                            }
                        });
                        // Tapping the underlined keyword switches to searchMode 0 and reruns the
                        // search from page 1, keeping the current filters and retrieveType.
                        titleText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                searchMode = 0;
                                tipTextLayout.setVisibility(View.GONE);
                                pageIndex = 1;
                                noDataPager.setVisibility(View.GONE);
                                loadingPager.setVisibility(View.VISIBLE);
                                isNewSearch = true;
                                presenter.searchLaw(false, searchKeyword, searchMode, "" + startYear, "" + endYear, timeliness, selectedLawTypes, region, regionLevel, retrieveType, sortIndex, pageIndex, true, timeFilterSet);
                            }
                        });
                    } else if ((searchLawBean != null && searchLawBean.retrieve_words != null && searchLawBean.retrieve_words.size() > 0)) {
                        LogUtils.debug("dev", "2222222222222222222");
                        retrieveType = searchLawBean.retrieve_type;
                        loadingPager.setVisibility(View.GONE);
                        noDataPager.setVisibility(View.VISIBLE);
                        resultTipLayout.setVisibility(View.GONE);
                        // Old suggestions are removed before new ones are added, so repeated
                        // replies do not pile up chips.
                        errorTipLayout.removeAllViews();
                        // With a confirmed filter, only the filter message is shown and no
                        // suggestions are added.
                        if (hasFilter) {
                            errorText.setText("当前筛选条件下暂无搜索结果");
                        } else {
                            errorText.setText("当前检索词暂无搜索结果,\n您可以试试下面的检索词");
                            for (int i = 0; i < searchLawBean.retrieve_words.size(); i++) {
                                View inflate = View.inflate(getContext(), R.layout.item_result_word_tip, null);
                                // Each chip wraps its content, is centred, and has a 20-pixel
                                // right margin that spaces it from the next chip.
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                layoutParams.setMargins(0, 0, 20, 0);
                                layoutParams.gravity = Gravity.CENTER;
                                inflate.setLayoutParams(layoutParams);
                                TextView textView = (TextView) inflate.findViewById(R.id.tv_text);
                                // Removes brackets and commas from each word. For example, "[a,b]"
                                // becomes "ab".
                                String replace = searchLawBean.retrieve_words.get(i).replace("[", "").replace("]", "").replace(",", "");
                                textView.setText(replace);
                                textView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });
                                errorTipLayout.addView(inflate);
                            }
                        }
                        noDataPager.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        });
                    } else {
                        loadingPager.setVisibility(View.GONE);
                        noDataPager.setVisibility(View.VISIBLE);
                        resultTipLayout.setVisibility(View.GONE);
                        if (hasFilter) {
                            errorText.setText("当前筛选条件下暂无搜索结果");
                            errorTipLayout.removeAllViews();
                        } else {
                            if (TextUtils.isEmpty(searchKeyword)) {
                                errorText.setText("暂无搜索结果");
                            } else {
                                errorText.setText("当前“" + searchKeyword + "”暂无法律法规");
                            }
                            errorTipLayout.removeAllViews();
                        }
                        noDataPager.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        });
                    }
                    break;
                // Append path. finishLoadMore runs first, so the footer stops even when the reply
                // is null.
                case 2:
                    LogUtils.debug("dev", ">>>>开始加载更多的loading");
                    refreshLayout.finishLoadMore();
                    loadingPager.setVisibility(View.GONE);
                    noDataPager.setVisibility(View.GONE);
                    NewSearchLawBean searchLawBean1 = (NewSearchLawBean) msg.obj;
                    // Data is appended only when the adapter already exists and the reply has a
                    // data list.
                    if (searchAdapter != null && searchLawBean1 != null && searchLawBean1.data != null) {
                        retrieveType = searchLawBean1.retrieve_type;
                        searchAdapter.setLoadMoreData(searchLawBean1.data);
                        // pageIndex advances only for a non-empty page. After an empty page, the
                        // next pull-up requests the same page number again.
                        if (searchLawBean1.data.size() > 0) {
                            pageIndex++;
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Set to true after confirm. While it is true, opening the filter panel keeps the chosen
     * values instead of resetting them and cancelling the search.
     */
    private boolean confirmed = false;


    @Override
    public void setSubtitle(String keyword) {
        // Strips a single trailing space only. For example, "abc  " with two spaces becomes "abc "
        // with one.
        if (keyword.endsWith(" ")) {
            keyword = keyword.substring(0, keyword.length() - 1);//去空格
        }
        searchKeyword = keyword;
        LogUtils.debug("dev", "接收到的关键词>>" + keyword);
        isLoadingMore = false;
        isNewSearch = true;
        confirmed = false;
        retrieveType = "精确检索";
        pageIndex = 1;
        searchMode = 1;
        hasFilter = false;
        // An empty keyword resets the state but sends no request. The pager views are null-checked
        // because they exist only after initViews.
        if (!TextUtils.isEmpty(keyword)) {
            if (noDataPager != null) {
                noDataPager.setVisibility(View.GONE);
            }
            if (loadingPager != null) {
                loadingPager.setVisibility(View.VISIBLE);
            }
            presenter.searchLaw(false, keyword, searchMode, "" + startYear, "" + endYear, timeliness, selectedLawTypes, region, regionLevel, retrieveType, sortIndex, pageIndex, true, timeFilterSet);
        }
    }

    @Override
    protected void onLazyInit(Bundle savedInstanceState) {
        super.onLazyInit(savedInstanceState);
        initViews();
        initData();
        initListeners();
    }

    /**
     * Inflates the layout and looks up every view. It also sets up the refresh layout with a
     * Material header and a ball-pulse footer: pulling down calls refreshData and pulling up calls
     * loadMore.
     */
    private void initViews() {
        setContentView(R.layout.fragment_search_law);
        sortLayout = (LinearLayout) findViewById(R.id.ll_sortLayout);
        sortText = (TextView) findViewById(R.id.tv_sort);
        selectLayout = (LinearLayout) findViewById(R.id.ll_select);
        resultRecyclerView = (RecyclerView) findViewById(R.id.rv_result);
        resultRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        loadingPager = (RelativeLayout) findViewById(R.id.pager_load);
        noDataPager = (RelativeLayout) findViewById(R.id.pager_nodata);
        errorText = (TextView) findViewById(R.id.error_text);
        errorTipLayout = (LinearLayout) findViewById(R.id.error_tip_layout);
        filterLayout = (LinearLayout) findViewById(R.id.ll_selectLayout);
        closeLayout = findViewById(R.id.close_layout);
        searchLawLayout = (LinearLayout) findViewById(R.id.ll_search_law_Layout);
        levelTagLayout = (FlowTagLayout) findViewById(R.id.ftl_level_layout);
        regionText = (TextView) findViewById(R.id.id_regional_scope_text);
        filterTimeText = (TextView) findViewById(R.id.tv_filter_time);
        timeStartText = (TextView) findViewById(R.id.tv_filter_time_star);
        timeEndText = (TextView) findViewById(R.id.tv_filter_time_end);
        timeTagLayout = (FlowTagLayout) findViewById(R.id.ftl_timeLayout);
        resetButton = (TextView) findViewById(R.id.tv_reset);
        confirmButton = (TextView) findViewById(R.id.tv_certain);
        countrySpinner = (Spinner) findViewById(R.id.spin_country);
        provinceSpinner = (Spinner) findViewById(R.id.spin_province);
        citySpinner = (Spinner) findViewById(R.id.spin_city);
        pagerLoadSelect = (RelativeLayout) findViewById(R.id.pager_load_select);
        resultTipLayout = findViewById(R.id.ll_result_tip);
        searchTipText = (TextView) findViewById(R.id.tv_search_tip);
        tipTextLayout = (LinearLayout) findViewById(R.id.ll_tip_text);
        titleText = (TextView) findViewById(R.id.tv_title);
        wordLayout = (LinearLayout) findViewById(R.id.ll_word_layout);
        numText = (TextView) findViewById(R.id.tv_num);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.swipe_refresh);
        MaterialHeader header = new MaterialHeader(getContext());
        header.setShowBezierWave(true);
        refreshLayout.setRefreshHeader(header);//刷新样式
        refreshLayout.setPrimaryColors(new int[]{getResources().getColor(R.color.text_color_select)});
        BallPulseFooter footer = new BallPulseFooter(getContext()).setSpinnerStyle(SpinnerStyle.Scale);
        refreshLayout.setRefreshFooter(footer);
        footer.setPrimaryColors(getContext().getResources().getColor(R.color.red), getContext().getResources().getColor(android.R.color.holo_red_dark));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                LogUtils.debug("dev", "加载更多");
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                LogUtils.debug("dev", "刷新数据");
                refreshData();
            }
        });
        loadingPager.setOnClickListener(this);
    }

    private void initData() {
        // The presenter is given this fragment as its callback, so replies come back through
        // onSearchLaw and onSearchFilter.
        presenter = new LawSearchApi(getContext(), this);
        // This cast requires the host activity to be a SearchInfoActivity.
        searchKeyword = ((SearchInfoActivity) getActivity()).getKeyword();
        // Drops one trailing space or newline, and only one character. The same trim is repeated
        // in onVisible so the two keywords compare equal.
        if (searchKeyword.endsWith(" ") || searchKeyword.endsWith("\n")) {
            searchKeyword = searchKeyword.substring(0, searchKeyword.length() - 1);
        }
        isNewSearch = true;
        LogUtils.debug("dev", "content>>>" + searchKeyword);
        pageIndex = 1;
        if (!TextUtils.isEmpty(searchKeyword)) {
            if (noDataPager != null) {
                noDataPager.setVisibility(View.GONE);
            }
            if (loadingPager != null) {
                loadingPager.setVisibility(View.VISIBLE);
            }
            // The first search is sent only for a non-empty keyword.
            presenter.searchLaw(false, searchKeyword, searchMode, "" + startYear, "" + endYear, timeliness, selectedLawTypes, region, regionLevel, retrieveType, sortIndex, pageIndex, true, timeFilterSet);
        }
        // Runs after endYear has been set from DateUtils, so the year list ends at the current
        // year.
        for (int i = 1954; i < endYear + 1; i++) {
            yearList.add(i);
        }

    }

    private void initListeners() {
        sortLayout.setOnClickListener(this);
        selectLayout.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        selectLayout.setOnClickListener(this);
        sortText.setOnClickListener(this);
        selectLayout.setOnClickListener(this);
        regionText.setOnClickListener(this);
        filterTimeText.setOnClickListener(this);
        timeStartText.setOnClickListener(this);
        timeEndText.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // Each spinner shows one fixed option array.
        countryAdapter = new ArrayAdapter<>(getContext(), R.layout.simple_spinner_item, countryOptions);
        countrySpinner.setAdapter(countryAdapter);
        provinceAdapter = new ArrayAdapter<>(getContext(), R.layout.simple_spinner_item, provinceOptions);
        provinceSpinner.setAdapter(provinceAdapter);
        provinceSpinner.setSelection(0, true);
        cityAdapter = new ArrayAdapter<>(getContext(), R.layout.simple_spinner_item, cityOptions);
        citySpinner.setAdapter(cityAdapter);
        citySpinner.setSelection(0, true);
        // Each spinner treats position 0 as its header row, which sets region to "". Choosing a
        // real agency resets the other two spinners to their headers, stores the option text in
        // region, and resets the scope label.
        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    provinceSpinner.setSelection(0, true);
                    citySpinner.setSelection(0, true);
                    region = countryOptions[position];
                    regionText.setText("请选择范围");
                } else {
                    region = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        provinceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    countrySpinner.setSelection(0, true);
                    citySpinner.setSelection(0, true);
                    region = provinceOptions[position];
                    regionText.setText("请选择范围");
                } else {
                    region = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    countrySpinner.setSelection(0, true);
                    provinceSpinner.setSelection(0, true);
                    region = cityOptions[position];
                    regionText.setText("请选择范围");
                } else {
                    region = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        LogUtils.debug("dev", "Fragment 显示 " + this);
        LawPushMobileApp.lawSearchTime = System.currentTimeMillis() - LawPushMobileApp.lawSearchTime;
        String searchKey = ((SearchInfoActivity) getActivity()).getKeyword();
        if (searchKey.endsWith(" ") || searchKey.endsWith("\n")) {
            searchKey = searchKey.substring(0, searchKey.length() - 1);//去空格
        }
        if (!searchKeyword.equals(searchKey)) {
            this.searchKeyword = searchKey;
            noDataPager.setVisibility(View.GONE);
            loadingPager.setVisibility(View.VISIBLE);
            searchMode = 1;
            pageIndex = 1;
            isNewSearch = true;
            retrieveType = "精确检索";
            presenter.searchLaw(false, searchKeyword, searchMode, "" + startYear, "" + endYear, timeliness, selectedLawTypes, region, regionLevel, retrieveType, sortIndex, pageIndex, true, timeFilterSet);
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        LogUtils.debug("dev", "Fragment 隐藏 " + this);
        LawPushMobileApp.lawSearchTime = System.currentTimeMillis() - LawPushMobileApp.lawSearchTime;
    }

    /**
     * Pull-to-refresh handler. It restores the default filters and reruns from page 1. sortIndex
     * and timeFilterSet are not reset, so they still apply. The refresh header is closed by
     * finishRefresh in the handler's message 1.
     */
    private void refreshData() {
        pageIndex = 1;
        isLoadingMore = false;
        isNewSearch = true;
        hasFilter = false;
        confirmed = false;
        searchMode = 1;
        endYear = DateUtils.getCurrentYear();
        startYear = 1954;
        region = "";
        selectedLawTypes = "";
        regionLevel = "全国";
        retrieveType = "精确检索";
        timeliness = "现行有效";
        presenter.searchLaw(false, searchKeyword, searchMode, "" + startYear, "" + endYear, timeliness, selectedLawTypes, region, regionLevel, retrieveType, sortIndex, pageIndex, true, timeFilterSet);

    }

    /**
     * Requests the page that pageIndex already points to, because the handler advanced it after
     * the previous reply. Clearing isNewSearch makes the reply arrive as message 2 and be
     * appended.
     */
    private void loadMore() {
        isLoadingMore = true;
        isNewSearch = false;
        presenter.searchLaw(false, searchKeyword, searchMode, "" + startYear, "" + endYear, timeliness, selectedLawTypes, region, regionLevel, retrieveType, sortIndex, pageIndex, true, timeFilterSet);
    }


    @Override
    public void onClick(View view) {
        Animation page_right = null;
        switch (view.getId()) {
            case R.id.ll_sortLayout:
            case R.id.tv_sort:
                showSortPopup(sortText, sortLayout);
                break;
            // When no filter has been confirmed, opening the panel resets the filter fields and
            // labels, shows the panel's loading overlay, hides its body and cancels the running
            // search. The body becomes visible again in onSearchFilter.
            case R.id.ll_select:
                filterLayout.setVisibility(View.VISIBLE);
                page_right = AnimationUtils.loadAnimation(getContext(), R.anim.page_in_from_right);
                filterLayout.setAnimation(page_right);
                if (!confirmed) {
                    endYear = DateUtils.getCurrentYear();
                    startYear = 1954;
                    region = "";
                    selectedLawTypes = "";
                    regionLevel = "全国";
                    timeliness = "现行有效";
                    filterTimeText.setBackgroundResource(R.drawable.shape_rectangle_bg_blue);
                    filterTimeText.setTextColor(getResources().getColor(R.color.white));
                    timeStartText.setText("开始时间");
                    timeEndText.setText("结束时间");
                    regionText.setText("请选择范围");
                    pagerLoadSelect.setVisibility(View.VISIBLE);
                    searchLawLayout.setVisibility(View.GONE);
                    presenter.cancelSearch();
                } else {
                    pagerLoadSelect.setVisibility(View.GONE);
                    searchLawLayout.setVisibility(View.VISIBLE);
                }
                break;
            // Closing the panel starts no search. Values changed in the panel stay in the fields
            // and go with the next request.
            case R.id.close_layout:
                page_right = AnimationUtils.loadAnimation(getContext(), R.anim.page_out_to_right);
                filterLayout.setAnimation(page_right);
                filterLayout.setVisibility(View.GONE);
                break;
            case R.id.id_regional_scope_text:
                showRegionPopup();
                break;
            // All-time toggle: highlights itself and clears timeFilterSet. The startYear and
            // endYear values are left unchanged.
            case R.id.tv_filter_time:
                filterTimeText.setBackgroundResource(R.drawable.shape_rectangle_bg_blue);
                filterTimeText.setTextColor(getResources().getColor(R.color.white));
                timeStartText.setText("开始时间");
                timeEndText.setText("结束时间");
                timeFilterSet = false;
                break;
            // Picking a year dims the all-time toggle and opens the year list. Type 0 edits the
            // start year and type 1 edits the end year.
            case R.id.tv_filter_time_star:
                filterTimeText.setBackgroundResource(R.drawable.shape_rectangle_bg_black);
                filterTimeText.setTextColor(getResources().getColor(R.color.color_333333));
                showTimePopup(timeStartText, 0);
                break;
            case R.id.tv_filter_time_end:
                filterTimeText.setBackgroundResource(R.drawable.shape_rectangle_bg_black);
                filterTimeText.setTextColor(getResources().getColor(R.color.color_333333));
                showTimePopup(timeEndText, 1);
                break;
            // Resets the panel to defaults without searching.
            case R.id.tv_reset:
                regionLevel = "全国";
                timeStartText.setText("开始时间");
                timeEndText.setText("结束时间");
                endYear = DateUtils.getCurrentYear();
                startYear = 1954;
                region = "";
                selectedLawTypes = "";
                retrieveType = "精确检索";
                timeliness = "现行有效";
                regionText.setText("请选择范围");
                filterTimeText.setBackgroundResource(R.drawable.shape_rectangle_bg_blue);
                filterTimeText.setTextColor(getResources().getColor(R.color.white));
                isNewSearch = true;
                timeFilterSet = false;
                confirmed = false;
                // Re-fills the tag lists from the last stored filter reply. This happens only if
                // onSearchFilter has stored one.
                if (searchFilter != null && searchFilter.timeliness != null) {
                    fillTimeliness(searchFilter.timeliness);
                }
                if (searchFilter != null && searchFilter.law_type != null) {
                    fillLawTypes(searchFilter.law_type);
                }
                // Returning each spinner to position 0 fires its listener, which sets region to
                // "".
                countrySpinner.setSelection(0);
                provinceSpinner.setSelection(0);
                citySpinner.setSelection(0);
                break;
            // Applies the panel: hides it, marks hasFilter and confirmed, and reruns an exact-mode
            // search from page 1 with the current filter fields.
            case R.id.tv_certain:
                filterLayout.setVisibility(View.GONE);
                hasFilter = true;
                pageIndex = 1;
                retrieveType = "精确检索";
                noDataPager.setVisibility(View.GONE);
                loadingPager.setVisibility(View.VISIBLE);
                confirmed = true;
                isNewSearch = true;
                presenter.searchLaw(false, searchKeyword, searchMode, "" + startYear, "" + endYear, timeliness, selectedLawTypes, region, regionLevel, retrieveType, sortIndex, pageIndex, true, timeFilterSet);
                break;
            default:
                break;
        }
    }

    /**
     * Indexes here are the values stored in sortIndex.
     */
    String[] sortOptions = new String[]{"效力级别", "相关性", "实施时间"};

    /**
     * Shows the sort options as a dropdown the width of the given view, offset below it by a
     * dimension converted through DensityUtils. The popup takes no focus and closes on an outside
     * touch. Picking an option sets sortIndex and starts a new exact-mode search from page 1 with
     * the current filters.
     */
    private void showSortPopup(TextView textView, View view) {
        View vi = LayoutInflater.from(getContext()).inflate(R.layout.item_window_listview_layout, null);
        ListView listView = (ListView) vi.findViewById(R.id.window_list);
        final PopupWindow popupWindow = new PopupWindow(vi, view.getMeasuredWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        listView.setAdapter(new SmallStringArrayAdapter(getContext(), sortOptions));
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.showAsDropDown(view, 0, DensityUtils.convert(getContext(), getResources().getDimension(R.dimen.x10)));
        popupWindow.update();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {


            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pageIndex = 1;
                hasFilter = false;
                textView.setText(sortOptions[position]);
                sortIndex = position;
                noDataPager.setVisibility(View.GONE);
                loadingPager.setVisibility(View.VISIBLE);
                isNewSearch = true;
                retrieveType = "精确检索";
                presenter.searchLaw(false, searchKeyword, searchMode, "" + startYear, "" + endYear, timeliness, selectedLawTypes, region, regionLevel, retrieveType, sortIndex, pageIndex, true, timeFilterSet);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Shows the issuing-agency keys in a popup the full width of the screen and half its height,
     * placed at the bottom of the window. The activity window is dimmed to alpha 0.5 while the
     * popup is open and restored to 1 on dismiss. The list is empty until onSearchFilter has
     * filled agencyKeys.
     */
    private void showRegionPopup() {
        View view = View.inflate(getContext(), R.layout.regional_scope, null);
        regionPopup = new PopupWindow(view, getActivity().getWindowManager().getDefaultDisplay().getWidth(), getScreenHeight() / 2, true);
        regionPopup.setAnimationStyle(R.style.regional_scope_anim_style);
        regionPopup.setBackgroundDrawable(new ColorDrawable());
        regionPopup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        ListView listView = (ListView) view.findViewById(R.id.window_list);
        listView.setAdapter(new RegionalScopeAdapter(getActivity(), agencyKeys));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                regionPopup.dismiss();
                regionText.setText(agencyKeys.get(position));
                String content = agencyContents.get(position);
                content = content.replace("[", "").replace("]", "").replace("\"", "");
                if (TextUtils.isEmpty(content)) {
                    // The chosen key becomes both the scope label and the regionLevel that is sent
                    // with later searches.
                    regionLevel = agencyKeys.get(position);
                } else {
                    regionLevel = agencyKeys.get(position);
                }
            }
        });


        setWindowAlpha(0.5f);
        regionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    /**
     * Changes the alpha of the whole activity window; setting 1f restores full opacity.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().setAttributes(lp);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Shows yearList under the given label, the width of that label. The pick is checked only
     * against the other bound. For example, with endYear 1958, choosing 1960 as the start shows a
     * toast, puts the label back and resets startYear to 1954. An end year below startYear is
     * likewise reset to the current year.
     */
    private void showTimePopup(TextView textView, final int type) {
        View vi = LayoutInflater.from(getContext()).inflate(R.layout.item_window_listview_layout, null);
        ListView listView = (ListView) vi.findViewById(R.id.window_list);
        final PopupWindow popupWindow = new PopupWindow(vi, textView.getMeasuredWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        listView.setAdapter(new IntegerListAdapter(getContext(), yearList));
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.showAsDropDown(textView, 0, DensityUtils.convert(getContext(), getResources().getDimension(R.dimen.x10)));
        popupWindow.update();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (type == 0) {
                    startYear = yearList.get(position);
                    if (startYear > endYear) {
                        ToastUtils.show(getContext(), "时间选取错误,请重新选择");
                        textView.setText("开始时间");
                        startYear = 1954;
                    } else {
                        textView.setText(yearList.get(position) + "");
                        // Only a valid pick turns the year filter on.
                        timeFilterSet = true;
                    }
                } else if (type == 1) {
                    endYear = yearList.get(position);
                    if (endYear < startYear) {
                        ToastUtils.show(getContext(), "时间选取错误,请重新选择");
                        textView.setText("结束时间");
                        endYear = DateUtils.getCurrentYear();
                    } else {
                        textView.setText(yearList.get(position) + "");
                        timeFilterSet = true;
                    }
                }

                popupWindow.dismiss();
            }
        });
    }

    /**
     * Screen height in pixels, used for the half-height region popup.
     */
    int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }


    @Override
    public void onSearchLaw(NewSearchLawBean searchLawBean, boolean success, int httpCode) {
        Message message = null;
        if (isNewSearch) {
            message = Message.obtain();
            message.what = 1;
            message.obj = searchLawBean;
            handler.sendMessage(message);
        } else if (isLoadingMore) {
            message = Message.obtain();
            message.what = 2;
            message.obj = searchLawBean;
            handler.sendMessage(message);
        }
    }

    private SearchFilterBean searchFilter;
    private RelativeLayout pagerLoadSelect;

    @Override
    public void onSearchFilter(SearchFilterBean searchFilterBean) {
        this.searchFilter = searchFilterBean;
        if (searchFilterBean != null) {
            pagerLoadSelect.setVisibility(View.GONE);
            searchLawLayout.setVisibility(View.VISIBLE);
            lawTypeTagAdapter = new TagAdapter<>(getContext());
            levelTagLayout.setTagCheckedMode(2);
            levelTagLayout.setAdapter(lawTypeTagAdapter);
            levelTagLayout.setOnTagSelectListener(new OnTagSelectListener() {
                @Override
                public void onTagSelect(FlowTagLayout parent, List<Integer> selectedList) {
                    if (selectedList != null && selectedList.size() > 0) {
                        StringBuilder sb = new StringBuilder();
                        for (int index : selectedList) {
                            sb.append(lawTypeNames.get(index) + ",");
                        }
                        // The list is non-empty here, so there is always a trailing comma to
                        // delete.
                        selectedLawTypes = sb.deleteCharAt(sb.length() - 1).toString().trim();
                    } else {
                        selectedLawTypes = "";
                    }
                }
            });
            fillLawTypes(searchFilterBean.law_type);

            agencyKeys.clear();
            agencyContents.clear();
            for (int i = 0; i < searchFilterBean.issuing_agency.size(); i++) {
                agencyKeys.add(searchFilterBean.issuing_agency.get(i).key);
                agencyContents.add(searchFilterBean.issuing_agency.get(i).content);
            }
            timelinessTagAdapter = new TagAdapter<>(getContext());
            timeTagLayout.setTagCheckedMode(2);
            timeTagLayout.setAdapter(timelinessTagAdapter);
            timeTagLayout.setOnTagSelectListener(new OnTagSelectListener() {
                @Override
                public void onTagSelect(FlowTagLayout parent, List<Integer> selectedList) {
                    if (selectedList != null && selectedList.size() > 0) {
                        StringBuilder sb = new StringBuilder();
                        for (int index : selectedList) {
                            sb.append(timelinessNames.get(index) + ",");
                        }
                        timeliness = sb.deleteCharAt(sb.length() - 1).toString();
                    } else {
                        timeliness = "现行有效";
                    }
                }
            });
            fillTimeliness(searchFilterBean.timeliness);
        } else {
            pagerLoadSelect.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the given names into timelinessNames and hands that list to the adapter. The tag
     * listener later resolves selected indexes against the same list.
     */
    private void fillTimeliness(List<String> data) {
        timelinessNames.clear();
        for (int i = 0; i < data.size(); i++) {
            timelinessNames.add(data.get(i));
        }
        timelinessTagAdapter.replaceItems(timelinessNames);
    }

    /**
     * Rebuilds the parallel name and id lists from the reply, keeping index i of each in step.
     */
    private void fillLawTypes(List<SearchFilterBean.LawType> law_type) {
        lawTypeNames.clear();
        lawTypeIds.clear();
        for (int i = 0; i < law_type.size(); i++) {
            lawTypeNames.add(law_type.get(i).text);
            lawTypeIds.add(law_type.get(i).id);
        }
        lawTypeTagAdapter.replaceItems(lawTypeIds);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sCachedTagsA.clear();
        sCachedTagsB.clear();
        hasFilter = false;
    }
}
