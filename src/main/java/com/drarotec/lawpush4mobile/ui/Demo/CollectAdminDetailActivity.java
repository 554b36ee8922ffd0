/*
 * Shows one saved case passed in through the intent: a header of case facts, the case paragraphs
 * in the main list, the cited laws in a footer, and a side menu that jumps to each part. initViews
 * reads the case, initListeners sets the layout and finds the views, and initData builds the menu
 * data and calls showCaseDetail, so initData needs both earlier steps done. The menu and the main
 * list stay in step through the shared positions list and currentIndex: a menu tap scrolls the
 * list, and a user scroll moves the menu highlight.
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
import com.drarotec.lawpush4mobile.bean.gsonBean.CollectAdminBean;
import com.drarotec.lawpush4mobile.ui.activity.BasePermissionActivity;
import com.drarotec.lawpush4mobile.ui.adapter.CaseMenuAdapter;
import com.drarotec.lawpush4mobile.ui.adapter.CaseParaAdapter;
import com.drarotec.lawpush4mobile.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class CollectAdminDetailActivity extends BasePermissionActivity {

    private LinearLayout backLayout;
    private TextView titleView;
    private ListView menuList;
    private CaseMenuAdapter menuAdapter;
    private ListView homeList;
    /**
     * Maps each menu index to a row in homeList; after initData it holds 0..n for n paragraphs,
     * because the header takes row 0 and paragraph i sits at row i+1.
     */
    private List<Integer> positions = new ArrayList<>();
    private List<String> menuItems = new ArrayList<>();

    /**
     * Menu index now highlighted; menu taps and user scrolling both write it, so the scroll
     * listener redraws the menu only when the section changes.
     */
    private int currentIndex;

    private CollectAdminBean.DataBean caseBean;

    @Override
    protected void initViews() {
        // Null when the intent has no "caseBean" extra; showCaseDetail is then skipped.
        caseBean = (CollectAdminBean.DataBean) getIntent().getSerializableExtra("caseBean");
    }

    @Override
    protected void initListeners() {
        // initData uses the views found here, so it relies on this method having run first.
        setContentView(R.layout.activity_new_case_detail);
        backLayout = (LinearLayout) findViewById(R.id.ll_backLayout);
        titleView = (TextView) findViewById(R.id.tv_case_name);
        menuList = (ListView) findViewById(R.id.lv_menu);
        homeList = (ListView) findViewById(R.id.lv_home);
        TextView title = (TextView) findViewById(R.id.tv_title);
        // The page title is fixed text, not taken from the case.
        title.setText("行政诉讼");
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
        // Menu index 0 is the header entry "案件信息"; the paragraph names follow in list order.
        menuItems.clear();
        menuItems.add("案件信息");
        for (int i = 0; i < caseBean.paras.size(); i++) {
            menuItems.add(caseBean.paras.get(i).name);
            positions.add(i + 1);//目录栏位置
        }
        // Example with 3 paragraphs: the loop gives [1,2,3] and inserting 0 at the front gives
        // [0,1,2,3], so menu index k selects list row k.
        positions.add(0, 0);//案件信息放在首位

        if (caseBean != null) {
            showCaseDetail(caseBean);
        }

    }

    /**
     * 展示案例详情
     *
     * @param caseBean 案例数据
     */
    public void showCaseDetail(CollectAdminBean.DataBean caseBean) {
        titleView.setText(caseBean.name);

        CaseParaAdapter fullTextAdapter = new CaseParaAdapter(this, caseBean.paras);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View headerView = inflater.inflate(R.layout.item_case_detail_head_layout, null);

        TextView court = (TextView) headerView.findViewById(R.id.tv_case_court);
        TextView time = (TextView) headerView.findViewById(R.id.tv_case_time);
        TextView number = (TextView) headerView.findViewById(R.id.tv_case_number);
        TextView procedure = (TextView) headerView.findViewById(R.id.tv_case_procedure);
        TextView cause = (TextView) headerView.findViewById(R.id.tv_case_cause);

        court.setText(caseBean.court.name);
        time.setText(caseBean.decide_time);
        number.setText(caseBean.case_number);
        procedure.setText(caseBean.procedure);
        cause.setText(caseBean.cause.name);

        // Header and footer are added before setAdapter, which older ListView versions require.
        homeList.addHeaderView(headerView);

        View footerView = inflater.inflate(R.layout.item_case_detail_footer_view, null);
        LinearLayout lawsLayout = (LinearLayout) footerView.findViewById(R.id.case_laws_layout);

        // Each cited law becomes one row inside the footer's container.
        for (int i = 0; i < caseBean.laws.size(); i++) {
            View view = View.inflate(this, R.layout.item_new_case_laws_layout, null);

            TextView name = (TextView) view.findViewById(R.id.tv_law_name);
            TextView law_item = (TextView) view.findViewById(R.id.tv_law_item);
            TextView law_text = (TextView) view.findViewById(R.id.tv_law_text);
            View law_line = view.findViewById(R.id.law_line);

            name.setText(caseBean.laws.get(i).name);
            law_item.setText(caseBean.laws.get(i).item);
            law_text.setText(caseBean.laws.get(i).content);
            // The separator under the last law is hidden; INVISIBLE keeps its space, so every law
            // row has the same height.
            if (i == caseBean.laws.size() - 1) {
                law_line.setVisibility(View.INVISIBLE);
            } else {
                law_line.setVisibility(View.VISIBLE);
            }
            lawsLayout.addView(view);
        }


        // The footer lands at row n+1, after the last paragraph, and has no menu entry.
        homeList.addFooterView(footerView);
        homeList.setAdapter(fullTextAdapter);

        menuAdapter = new CaseMenuAdapter(this, menuItems);
        menuList.setAdapter(menuAdapter);
        menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The highlight is updated first, then setSelection puts row k (the header, or
                // paragraph k-1) at the top of the list.
                currentIndex = position;
                menuAdapter.setSelectedPosition(position);
                // Invalidating makes the menu rebind all rows so the new selected position is
                // drawn.
                menuAdapter.notifyDataSetInvalidated();
                homeList.setSelection(positions.get(position));
            }
        });


        //滚动协同
        homeList.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Last state reported by onScrollStateChanged; it starts at 0, the value of
            // SCROLL_STATE_IDLE.
            private int scrollState;
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                this.scrollState = scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Only touch scrolling or flinging moves the highlight; scroll callbacks while
                // idle, such as those caused by setSelection after a menu tap, are ignored.
                if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // firstVisibleItem counts the header row, so it compares directly with
                    // positions; the footer row yields -1 and is skipped.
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
