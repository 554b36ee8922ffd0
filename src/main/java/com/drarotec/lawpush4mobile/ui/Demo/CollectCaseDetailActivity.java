/*
 * Shows one saved case from the intent: a header of case facts, its full-text sections in the main
 * list, and a side menu that jumps to each section. initViews reads the case, initListeners sets
 * the layout and finds the views, and initData calls showCaseDetail, which builds the list, the
 * menu and the link between them. Menu data is built only inside showCaseDetail, so with no case
 * the menu stays empty. The shared positions list and currentIndex keep the menu highlight and the
 * list in step in both directions.
 */
package com.drarotec.lawpush4mobile.ui.Demo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.bean.gsonBean.CollectCaseBean;
import com.drarotec.lawpush4mobile.ui.activity.BasePermissionActivity;
import com.drarotec.lawpush4mobile.ui.adapter.CaseMenuAdapter;
import com.drarotec.lawpush4mobile.ui.adapter.FullTextAdapter;
import com.drarotec.lawpush4mobile.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 案例详情界面
 */
public class CollectCaseDetailActivity extends BasePermissionActivity {

    private LinearLayout backLayout;
    private TextView titleView;
    private ListView menuList;
    private CaseMenuAdapter menuAdapter;
    private ListView homeList;
    /**
     * Menu index to list row; after showCaseDetail it is 0..n for n sections, since the header is
     * row 0 and section i is row i+1.
     */
    private List<Integer> positions = new ArrayList<>();
    private List<String> menuItems = new ArrayList<>();

    /**
     * Menu index now highlighted, shared by menu taps and the scroll listener.
     */
    private int currentIndex;

    private CollectCaseBean.DataBean caseBean;



    @Override
    protected void initViews() {
        // Null when the intent has no "caseBean" extra.
        caseBean = (CollectCaseBean.DataBean) getIntent().getSerializableExtra("caseBean");
    }

    @Override
    protected void initListeners() {
        setContentView(R.layout.activity_new_case_detail);
        backLayout = (LinearLayout) findViewById(R.id.ll_backLayout);
        titleView = (TextView) findViewById(R.id.tv_case_name);
        menuList = (ListView) findViewById(R.id.lv_menu);
        homeList = (ListView) findViewById(R.id.lv_home);
    }

    @Override
    protected void initData() {

        //设置返回按钮
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //目录菜单数据
        LogUtils.log("shen", "item" + menuItems.size());

        // Without a case nothing is bound, leaving the header, list and menu empty.
        if (caseBean != null) {
            showCaseDetail(caseBean);
        }

    }

    /**
     * 展示案例详情
     * @param responseBean 案例数据
     */
    public void showCaseDetail(CollectCaseBean.DataBean responseBean){

        titleView.setText(responseBean.title);

        // Each entry of fulltext becomes one list row after the header.
        FullTextAdapter fullTextAdapter = new FullTextAdapter(this,responseBean.fulltext);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View headerView = inflater.inflate(R.layout.item_case_detail_head_layout,null);

        TextView court = (TextView) headerView.findViewById(R.id.tv_case_court);
        TextView time = (TextView) headerView.findViewById(R.id.tv_case_time);
        TextView number = (TextView) headerView.findViewById(R.id.tv_case_number);
        TextView procedure = (TextView) headerView.findViewById(R.id.tv_case_procedure);
        TextView cause = (TextView) headerView.findViewById(R.id.tv_case_cause);

        court.setText(responseBean.court_name);
        time.setText(responseBean.decide_date);
        number.setText(responseBean.case_number);
        procedure.setText(responseBean.trial_round);
        cause.setText(responseBean.cause_name);

        // Added before setAdapter, as older ListView versions require for headers.
        homeList.addHeaderView(headerView);

        homeList.setAdapter(fullTextAdapter);
        menuItems.clear();
        menuItems.add("案件信息");
        // Each section's zh_tag becomes its menu label, in list order.
        for(int i = 0; i < responseBean.fulltext.size(); i++){
            menuItems.add(responseBean.fulltext.get(i).zh_tag);
            positions.add(i+1);//目录栏位置
        }
        // Example with 2 sections: [1,2] becomes [0,1,2], so menu index k jumps to list row k.
        positions.add(0,0);//案件信息放在首位

        menuAdapter = new CaseMenuAdapter(this, menuItems);
        menuList.setAdapter(menuAdapter);
        menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                currentIndex = position;
                menuAdapter.setSelectedPosition(position);
                menuAdapter.notifyDataSetInvalidated();
                // Row 0 is the header; row k shows section k-1 at the top of the list.
                homeList.setSelection(positions.get(position));
            }
        });

        //滚动协同
        homeList.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Last reported scroll state; starts at 0, the value of SCROLL_STATE_IDLE.
            private int scrollState;
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                this.scrollState = scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Only touch or fling scrolling moves the highlight, so setSelection from a menu
                // tap does not overwrite it.
                if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // firstVisibleItem counts the header row, matching the values stored in
                    // positions; -1 means no match and is skipped.
                    int indexOf = positions.indexOf(firstVisibleItem);
                    if (currentIndex != indexOf && indexOf >= 0) {
                        currentIndex = indexOf;
                        menuAdapter.setSelectedPosition(currentIndex);
                        menuAdapter.notifyDataSetInvalidated();
                    }
                }
            }
        });

    }
}
