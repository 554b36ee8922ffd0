/*
 * Shows one court case. initViews reads the case id, province and optional keyword, and
 * CaseDetailRequest loads the detail, which arrives in onNewCaseDetail. That callback fills a
 * header view, sets CaseContentAdapter on the content list and builds a side menu whose titles and
 * positions lists run in parallel, so menu taps jump the content list and user scrolling moves the
 * menu highlight. Five seconds after the views are bound, loadTask asks the presenter to report
 * the access, and onDestroy removes it if it has not yet run. onCaseRelationLaw sends the user to
 * login when the returned code is 401.
 */
package com.drarotec.lawpush4mobile.ui.Demo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.api.CaseDetailRequest;
import com.drarotec.lawpush4mobile.bean.gsonBean.CaseRelationLawBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.NewCaseDetailBean;
import com.drarotec.lawpush4mobile.view.CaseRelationLawCallback;
import com.drarotec.lawpush4mobile.ui.activity.BaseActivity;
import com.drarotec.lawpush4mobile.ui.activity.BasePermissionActivity;
import com.drarotec.lawpush4mobile.ui.adapter.CaseContentAdapter;
import com.drarotec.lawpush4mobile.ui.adapter.CaseMenuAdapter;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.utils.HtmlTextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 案例详情
 */
public class NewCaseDetailActivity extends BasePermissionActivity implements CaseRelationLawCallback {
    private ImageView backButton;
    private TextView titleText;
    private ListView menuList;
    private ListView contentList;
    /**
     * Content-list row for each menu entry, index-aligned with titles: entry 0 is the header row
     * and entry i is row i.
     */
    private List<Integer> positions = new ArrayList<>();
    /**
     * Menu labels: a fixed case-info label followed by one tag per full-text section.
     */
    private List<String> titles = new ArrayList<>();
    private RelativeLayout loadingLayout, noDataLayout;
    /**
     * Menu index currently highlighted, shared by the tap handler and the scroll listener.
     */
    private int currentIndex;
    private CaseDetailRequest presenter;
    private String caseId, provinceName,keyword;
    private CaseMenuAdapter menuAdapter;
    /**
     * Posted on backButton in initListeners with a 5000 ms delay and removed in onDestroy.
     */
    Runnable loadTask=new Runnable() {
        @Override
        public void run() {
            presenter.reportCaseAccess();
        }
    };
    public static void start(Context context, String caseId, String provinceName) {
        Intent intent = new Intent(context, NewCaseDetailActivity.class);
        intent.putExtra("id", caseId);
        intent.putExtra("province_name", provinceName);
        context.startActivity(intent);
    }
    public static void startWithKeyword(Context context, String caseId, String provinceName,String keyword) {
        Intent intent = new Intent(context, NewCaseDetailActivity.class);
        intent.putExtra("id", caseId);
        intent.putExtra("province_name", provinceName);
        intent.putExtra("keyWord", keyword);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        caseId = getIntent().getStringExtra("id");
        provinceName = getIntent().getStringExtra("province_name");
        keyword = getIntent().getStringExtra("keyWord");
        LogUtils.debug("lawlog","查看案例详情高亮关键词===="+keyword);
        LogUtils.debug("lawlog","查看案例详情高亮关键词===="+caseId);
        presenter = new CaseDetailRequest(this, this);

        // The keyword is null when the screen was opened through start rather than
        // startWithKeyword.
        presenter.loadCaseDetail(caseId, provinceName,keyword);
    }

    @Override
    protected void initListeners() {
        setContentView(R.layout.activity_new_case_detail);
        backButton = findViewById(R.id.iv_back);
        titleText = findViewById(R.id.tv_case_name);
        menuList = findViewById(R.id.lv_menu);
        contentList = findViewById(R.id.lv_home);
        loadingLayout = (RelativeLayout)findViewById(R.id.pager_load);
        loadingLayout.setVisibility(View.VISIBLE);
        noDataLayout = (RelativeLayout)findViewById(R.id.pager_nodata);

        // The delay is counted from when the views are bound, not from when the detail arrives.
        backButton.postDelayed(loadTask,5*1000);
    }

    @Override
    protected void initData() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onNewCaseDetail(final NewCaseDetailBean caseDetailBean) {
        if(caseDetailBean != null && caseDetailBean.data != null){
            loadingLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            titleText.setText(HtmlTextUtils.highlightEmphasis(caseDetailBean.data.title));
            final CaseContentAdapter adapter =
                    new CaseContentAdapter(this, caseDetailBean.data.fulltext);
            LayoutInflater inflater= (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.item_case_detail_head_layout, null);
            TextView title_case_court = view.findViewById(R.id.tv_case_court);
            TextView title_case_time = view.findViewById(R.id.tv_case_time);
            TextView title_case_num = view.findViewById(R.id.tv_case_number);
            TextView title_case_procedure = view.findViewById(R.id.tv_case_procedure);
            TextView title_case_reason = view.findViewById(R.id.tv_case_cause);
            title_case_court.setText(caseDetailBean.data.court_name);
            title_case_time.setText(caseDetailBean.data.decide_date);
            title_case_num.setText(caseDetailBean.data.case_number);
            title_case_procedure.setText(caseDetailBean.data.trial_round);
            title_case_reason.setText(caseDetailBean.data.cause_name);
                    // ListView places header views before adapter rows, so the header is row 0 and
                    // full-text section i sits at row i + 1; the positions list relies on this.
                    contentList.addHeaderView(view);
            contentList.setAdapter(adapter);
            titles.clear();
            titles.add("案件信息");
            // Each section adds its cn_tag, or its zh_tag when cn_tag is empty, plus the row index
            // i + 1. Example with three sections: positions becomes 1, 2, 3, and the insert at
            // index 0 below turns it into 0, 1, 2, 3, matching the four titles.
            for(int i =0 ;i< caseDetailBean.data.fulltext.size();i++){
                if(!TextUtils.isEmpty(caseDetailBean.data.fulltext.get(i).cn_tag)){
                    titles.add(caseDetailBean.data.fulltext.get(i).cn_tag);
                }else {
                    titles.add(caseDetailBean.data.fulltext.get(i).zh_tag);
                }
                positions.add((i+1));
            }
            positions.add(0,0);
            menuAdapter = new CaseMenuAdapter(this,titles);
            menuList.setAdapter(menuAdapter);
            menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A tap highlights the entry and jumps the list to its mapped row; with three
                    // sections, tapping entry 2 selects row 2, the second section.
                    currentIndex = position;
                    menuAdapter.setSelectedPosition(position);
                    menuAdapter.notifyDataSetInvalidated();
                    contentList.setSelection(positions.get(position));
                }
            });
            contentList.setOnScrollListener(new AbsListView.OnScrollListener() {
                // Starts at 0, the value of SCROLL_STATE_IDLE, until the first state change is
                // reported.
                private int scrollState;
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    this.scrollState = scrollState;
                }
                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Scroll callbacks while idle are ignored, so only touch or fling scrolling
                    // moves the highlight. indexOf maps the top visible row back to a menu index;
                    // -1 means no entry and is skipped, and an unchanged index skips the redraw.
                    if (scrollState != SCROLL_STATE_IDLE) {
                        int index = positions.indexOf(firstVisibleItem);
                        if (currentIndex != index && index >= 0) {
                            currentIndex = index;
                            menuAdapter.setSelectedPosition(currentIndex);
                            menuAdapter.notifyDataSetInvalidated();
                        }
                    }
                }
            });
        }
        else {
            loadingLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCaseRelationLaw(CaseRelationLawBean caseRelationLawBean) {
        // Only a non-null bean with code 401 triggers the redirect; all other codes are ignored.
        if(caseRelationLawBean!=null&&401==caseRelationLawBean.code){
            BaseActivity.redirectToLogin(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Keeps loadTask from firing after the screen is gone when it closes within the 5000 ms.
        backButton.removeCallbacks(loadTask);
    }
}
