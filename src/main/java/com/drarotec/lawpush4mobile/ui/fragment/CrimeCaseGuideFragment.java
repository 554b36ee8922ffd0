/*
 * Lets the user pick a crime cause and traffic-case circumstances from tag layouts, then pages
 * through matching cases and shows each case in a dialog. onCreate fills the fixed tag lists and
 * creates the API. onLazyInit inflates the views and binds the tag layouts to those lists. Picking
 * either of two causes opens the sentence calculator activity with a flag value. The selected
 * circumstances are kept in plotSelected as a quoted, bracketed list. The measure button sends
 * plotSelected with page 1, and onCrimeCase fills or extends the list. The adapter's load-more
 * listener then asks for further pages while the most recent page had 10 or more items.
 */
package com.drarotec.lawpush4mobile.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.api.CrimeCaseApi;
import com.drarotec.lawpush4mobile.app.LawPushMobileApp;
import com.drarotec.lawpush4mobile.bean.gsonBean.CrimeCaseBean;
import com.drarotec.lawpush4mobile.ui.activity.MeasureCrimeActivity;
import com.drarotec.lawpush4mobile.ui.LoadMoreAdapter.OnItemClickListener;
import com.drarotec.lawpush4mobile.ui.LoadMoreAdapter.OnLoadMoreListener;
import com.drarotec.lawpush4mobile.ui.LoadMoreAdapter.ViewHolder;
import com.drarotec.lawpush4mobile.ui.adapter.CrimeCasesAdapter;
import com.drarotec.lawpush4mobile.ui.adapter.NewTagAdapter;
import com.drarotec.lawpush4mobile.utils.DensityUtils;
import com.drarotec.lawpush4mobile.view.CrimeCaseCallback;
import com.drarotec.lawpush4mobile.widget.flowlib.FlowTagLayout;
import com.drarotec.lawpush4mobile.widget.flowlib.OnTagSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 案例指导的界面(刑事)
 */

public class CrimeCaseGuideFragment extends LazyFragment implements View.OnClickListener, CrimeCaseCallback {
    //标签的数据
    private List<String> causeTags = new ArrayList<>();
    /**
     * The tag layouts report selections as indexes into these lists, so each list's order must
     * match what its adapter was given.
     */
    private List<String> plotTags = new ArrayList<>();

    private NewTagAdapter causeAdapter;
    private NewTagAdapter plotAdapter;

    private FlowTagLayout causeLayout;         //案由标签
    private FlowTagLayout plotLayout;          //情节标签

    private TextView measureButton;

    private CrimeCaseApi presenter;
    private RecyclerView caseRecyclerView;
    private TextView qingjieText;
    private RelativeLayout loadingLayout;
    private RelativeLayout emptyLayout;

    private CrimeCasesAdapter caseAdapter;        //案列的

    /**
     * Set back to 1 by a measure click and advanced by each non-empty response, so it always names
     * the next page to ask for.
     */
    private int pageIndex = 1;       //案例的page
    private int lastPageSize;        //最近一页的条数
    private TextView openText;
    private TextView selectResultText;           //选择的结果

    /**
     * An empty string means nothing is selected. causeSelected joins the selected cause tags, and
     * plotSelected holds the quoted list that is sent to the API.
     */
    private String causeSelected = "";
    private String plotSelected = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the tag lists and creates the presenter before lazy init, so bindListeners can
        // give the lists to the adapters.
        initTags();
    }

    @Override
    protected void onLazyInit(Bundle savedInstanceState) {
        super.onLazyInit(savedInstanceState);
        initViews();
        bindListeners();
    }

    //初始化标签的数据
    protected void initTags() {
        // The presenter reports its results to onCrimeCase on this fragment.
        presenter = new CrimeCaseApi(getContext(), this);
        // Cleared first, so running this again does not duplicate the tags.
        causeTags.clear();
        plotTags.clear();

        causeTags.add("故意杀人");
        causeTags.add("危险驾驶罪");
        causeTags.add("交通肇事罪");
        causeTags.add("以危险方法危害公共安全罪");
        plotTags.add("酒后驾驶");
        plotTags.add("吸食毒品驾驶");
        plotTags.add("无驾驶资格驾驶");
        plotTags.add("严重超载");
        plotTags.add("为逃避法律追究逃离事故现场");
        plotTags.add("明知是无牌证或者已报废的机动车而驾驶");
        plotTags.add("明知是安全装置不全或者安全机件失灵的机动车辆");
        plotTags.add("致人死亡");
        plotTags.add("致人重伤");
        plotTags.add("公私财产遭受重大损失");
        plotTags.add("肇事后继续驾车冲撞");
        plotTags.add("尚未造成严重后果");
        plotTags.add("肇事后为杀人灭口故意将伤者撞死");
        plotTags.add("肇事后将被害人带离事故现场后隐藏或遗弃");
        plotTags.add("肇事后明知被害人被拖挂在车下，为逃逸而不顾被害人生死");
    }

    protected void initViews() {
        setContentView(R.layout.fragment_crime_case_guide_tag);
        qingjieText = (TextView) findViewById(R.id.tv_qingjie);
        causeLayout = (FlowTagLayout) findViewById(R.id.ftl_cause_layout);
        plotLayout = (FlowTagLayout) findViewById(R.id.ftl_plot_layout);
        measureButton = (TextView) findViewById(R.id.tv_measure);
        openText = (TextView) findViewById(R.id.tv_open);
        selectResultText = (TextView) findViewById(R.id.tv_select_result);
        caseRecyclerView = (RecyclerView) findViewById(R.id.rv_crime_case);
        caseRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        emptyLayout = (RelativeLayout) findViewById(R.id.pager_nodata);
        loadingLayout = (RelativeLayout) findViewById(R.id.pager_load);
    }

    protected void bindListeners() {
        measureButton.setOnClickListener(this);
        qingjieText.setOnClickListener(this);
        openText.setOnClickListener(this);

        causeAdapter = new NewTagAdapter<String>(getContext());
        //设置为单选模式
        causeLayout.setTagCheckedMode(1);
        // The cause listener joins the selected tags without a separator. Only an exact match with
        // one of the two names below launches the calculator.
        causeLayout.setAdapter(causeAdapter);
        causeLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onTagSelect(FlowTagLayout parent, List<Integer> selectedList) {
                if (null != selectedList && selectedList.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (int i : selectedList) {
                        sb.append(causeTags.get(i));
                    }
                    causeSelected = sb.toString();
                    // 交通肇事罪、危险驾驶罪打开对应罪名的量刑计算
                    if ("交通肇事罪".equals(causeSelected)) {
                        // Each of the two causes opens the calculator with its own flag value. Any
                        // other cause is only recorded.
                        startActivity(new Intent(getContext(), MeasureCrimeActivity.class).putExtra("flag", 51));
                    } else if ("危险驾驶罪".equals(causeSelected)) {
                        startActivity(new Intent(getContext(), MeasureCrimeActivity.class).putExtra("flag", 4169));
                    }
                } else {
                    // An empty selection clears the cause, so a later comparison cannot match an
                    // old choice.
                    causeSelected = "";
                }
            }
        });
        setCauseTagData();

        plotAdapter = new NewTagAdapter<String>(getContext());
        //设置为多选模式
        plotLayout.setTagCheckedMode(2);
        plotLayout.setAdapter(plotAdapter);
        plotLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onTagSelect(FlowTagLayout parent, List<Integer> selectedList) {
                // Example: selecting tags A and B builds ["A","B"]. The comma after the last item
                // is removed before the closing bracket is added.
                if (null != selectedList && selectedList.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    StringBuilder sbTemp = new StringBuilder();
                    sb.append("[");
                    for (int i : selectedList) {
                        sb.append("\"" + plotTags.get(i) + "\",");
                        sbTemp.append(plotTags.get(i));
                    }
                    sb.deleteCharAt(sb.length() - 1);
                    plotSelected = sb.append("]").toString();
                    qingjieText.setText("已选择的情节");
                    // The plain joined text is written into selectResultText, but that view is
                    // kept hidden.
                    selectResultText.setVisibility(View.GONE);
                    selectResultText.setText(sbTemp.toString());
                } else {
                    // Clearing all circumstances empties plotSelected but leaves the header text
                    // and result text as they were.
                    plotSelected = "";
                }
            }
        });
        setPlotTagData();
    }

    //情节标签的数据
    private void setPlotTagData() {
        // Fills the plot tag layout from plotTags, which must already be filled by initTags.
        plotAdapter.replaceItems(plotTags);
    }

    //设置案由的标签数据
    private void setCauseTagData() {
        // Fills the cause tag layout from causeTags, which must already be filled by initTags.
        causeAdapter.replaceItems(causeTags);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_measure:
                //测量情节，获取数据的时候
                plotLayout.setVisibility(View.GONE);
                measureButton.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
                openText.setVisibility(View.VISIBLE);
                pageIndex = 1;
                presenter.loadCrimeCase(plotSelected, pageIndex);
                break;
            case R.id.tv_qingjie:
                //展开情节
                if (plotLayout.getVisibility() == View.VISIBLE) {
                    //已经展开，不需要处理
                } else {
                    // tv_qingjie and tv_open both reopen the picker. They differ only in whether
                    // tv_open stays visible afterwards.
                    plotLayout.setVisibility(View.VISIBLE);
                    measureButton.setVisibility(View.VISIBLE);
                    openText.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_open:
                //展开情节
                if (plotLayout.getVisibility() == View.VISIBLE) {
                    //已经展开，不需要处理
                } else {
                    plotLayout.setVisibility(View.VISIBLE);
                    measureButton.setVisibility(View.VISIBLE);
                    openText.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCrimeCase(CrimeCaseBean response) {
        // An empty reply to a load-more (pageIndex above 1) ends the footer and keeps the list; an
        // empty first page hides the list. Neither advances pageIndex.
        if (response == null || response.data == null || response.data.caseList == null || response.data.caseList.size() <= 0) {
            if (pageIndex > 1) {
                // pageIndex above 1 means an earlier non-empty response already created
                // caseAdapter.
                caseAdapter.loadEnd();
                return;
            }
            //没有数据
            caseRecyclerView.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            caseRecyclerView.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            // Advanced before the adapter branch. Example: a measure click sets 1 and its first
            // response makes it 2, so setNewData runs. The next load-more response makes it 3, and
            // its page is appended.
            pageIndex++;
            lastPageSize = response.data.caseList.size();
            // The adapter is created from the first non-empty response. Later responses go to the
            // else branch: a new measurement's first page replaces the list, later pages add to it.
            if (caseAdapter == null) {
                caseAdapter = new CrimeCasesAdapter(getContext(), response.data.caseList, true);
                View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_layout, (ViewGroup) caseRecyclerView.getParent(), false);
                caseAdapter.setEmptyView(emptyView);
                // The loading footer is installed only when the first page has at least 10 items.
                // A shorter first page gets no load-more footer.
                if (response.data.caseList.size() >= 10) {
                    caseAdapter.setLoadingView(R.layout.load_loading_layout);
                }
                // The failed view and the end view are set on every new adapter, whatever the page
                // size.
                caseAdapter.setLoadFailedView(R.layout.load_failed_layout);
                caseAdapter.setLoadEndView(R.layout.load_end_layout);
                caseAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(boolean enabled) {
                        // This check uses the size of the most recent page.
                        if (lastPageSize < 10) {
                            caseAdapter.loadEnd();
                        } else {
                            loadMoreCases();
                        }
                    }
                });
                caseRecyclerView.setAdapter(caseAdapter);
            } else {
                if (pageIndex == 2) {
                    caseAdapter.setNewData(response.data.caseList);
                    if (response.data.caseList.size() < 10) {
                        caseAdapter.loadEnd();
                    }
                } else if (pageIndex > 1 && response.data.caseList.size() < 10) {
                    caseAdapter.loadEnd();
                    caseAdapter.setLoadMoreData(response.data.caseList);
                } else if (pageIndex > 1 && response.data.caseList.size() == 10) {
                    caseAdapter.setLoadMoreData(response.data.caseList);
                }
            }
            // Set again on every non-empty response. Each click also increments the app-wide
            // casePushCount.
            caseAdapter.setOnItemClickListener(new OnItemClickListener<CrimeCaseBean.DataBean.CaseListBean>() {
                @Override
                public void onItemClick(ViewHolder holder, CrimeCaseBean.DataBean.CaseListBean caseBean, int position) {
                    LawPushMobileApp.casePushCount++;
                    showCaseDialog(caseBean);
                }
            });
        }
    }

    private void loadMoreCases() {
        // Asks for pageIndex with the same circumstance selection that the measure click used.
        presenter.loadCrimeCase(plotSelected, pageIndex);
    }

    //显示案例详情
    private void showCaseDialog(CrimeCaseBean.DataBean.CaseListBean caseBean) {
        // The dialog is 85% of the screen width and 80% of its height. The content starts with two
        // ideographic spaces as a first-line indent.
        View layout = View.inflate(getContext(), R.layout.dialog_legal_study, null);
        TextView nameText = (TextView) layout.findViewById(R.id.tv_dialog_name);
        TextView desText = (TextView) layout.findViewById(R.id.tv_dialog_des);
        nameText.setText(caseBean.name);
        desText.setText("\u3000\u3000" + caseBean.content);
        Dialog dialog = new Dialog(getContext(), R.style.AlertDialogStyle);
        dialog.addContentView(layout, new FrameLayout.LayoutParams((int) (DensityUtils.getScreenWidth(getContext()) * 0.85), (int) (DensityUtils.getScreenHeight(getContext()) * 0.8)));
        dialog.show();
    }
}
