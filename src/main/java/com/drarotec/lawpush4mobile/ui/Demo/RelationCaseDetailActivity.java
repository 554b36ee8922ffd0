/*
 * Shows a related case passed in as a serializable extra: a header with court, date, number, trial
 * round and cause above its full text, plus a side menu kept in step with the content list.
 * initData builds everything, starting the menu with a 案件信息 entry that points at the header row,
 * followed by one entry per full-text section. paragraphPositions maps menu indexes to content
 * rows; menu taps jump the content list, and user scrolling moves the menu highlight, with
 * currentIndex shared between the two listeners.
 */
package com.drarotec.lawpush4mobile.ui.Demo;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.bean.gsonBean.RelationCaseBean;
import com.drarotec.lawpush4mobile.ui.activity.BasePermissionActivity;
import com.drarotec.lawpush4mobile.ui.adapter.CaseMenuAdapter;
import com.drarotec.lawpush4mobile.ui.adapter.FulltextAdapter;

import java.util.ArrayList;
import java.util.List;

public class RelationCaseDetailActivity extends BasePermissionActivity {

    private ImageView backButton;
    private TextView caseNameView;
    private ListView menuListView;
    private ListView contentListView;

    private RelationCaseBean.DataBean caseBean;
    private CaseMenuAdapter menuAdapter;
    /**
     * Holds 0 followed by 1 to n for n sections, matching the menu titles one for one because the
     * menu also starts with an extra entry.
     */
    private List<Integer> paragraphPositions=new ArrayList<>();
    private List<String> paragraphTitles=new ArrayList<>();
    /**
     * Index of the highlighted menu item, written by both the menu click and the scroll listener.
     */
    private int currentIndex;
    public static void start(Context context, RelationCaseBean.DataBean dataBean) {
        Intent intent = new Intent(context, RelationCaseDetailActivity.class);
        intent.putExtra("dataBean", dataBean);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        // Read with the "dataBean" key that start uses; initData reads its fields straight away.
        caseBean = (RelationCaseBean.DataBean) getIntent().getSerializableExtra("dataBean");
    }

    @Override
    protected void initListeners() {
        // The layout is inflated here, so initData depends on this method having run first to find
        // its views.
        setContentView(R.layout.activity_relation_case_detail);
        backButton = (ImageView) findViewById(R.id.iv_back);
        caseNameView = (TextView) findViewById(R.id.tv_case_name);
        menuListView = (ListView) findViewById(R.id.lv_menu);
        contentListView = (ListView) findViewById(R.id.lv_home);
    }

    @Override
    protected void initData() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        caseNameView.setText(caseBean.title);
        FulltextAdapter contentAdapter = new FulltextAdapter(this, caseBean.fulltext);
        LayoutInflater inflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // The header shows the case's court, decision date, case number, trial round and cause
        // above the full text.
        View contentHeader = inflater.inflate(R.layout.item_case_detail_head_layout, null);
        TextView courtView = (TextView) contentHeader.findViewById(R.id.tv_case_court);
        TextView caseTimeView = (TextView) contentHeader.findViewById(R.id.tv_case_time);
        TextView numberView = (TextView) contentHeader.findViewById(R.id.tv_case_number);
        TextView procedureView = (TextView) contentHeader.findViewById(R.id.tv_case_procedure);
        TextView causeView = (TextView) contentHeader.findViewById(R.id.tv_case_cause);
        courtView.setText(caseBean.court_name);
        caseTimeView.setText(caseBean.decide_date);
        numberView.setText(caseBean.case_number);
        procedureView.setText(caseBean.trial_round);
        causeView.setText(caseBean.cause_name);
        // Added before setAdapter, which ListView requires on platform versions before KitKat; the
        // header then takes row 0 and full-text section i sits at row i+1.
        contentListView.addHeaderView(contentHeader);
        contentListView.setAdapter(contentAdapter);
        paragraphTitles.clear();
        // This first menu entry pairs with the 0 inserted into paragraphPositions, so tapping it
        // scrolls back to the header.
        paragraphTitles.add("案件信息");
        for (int index = 0; index < caseBean.fulltext.size(); index++) {
            paragraphTitles.add(caseBean.fulltext.get(index).cn_tag);
            paragraphPositions.add(index + 1);
        }
        // With two sections the titles are [案件信息, A, B] and the positions [0,1,2]; tapping B jumps
        // to row 2, the second section.
        paragraphPositions.add(0, 0);
        menuAdapter = new CaseMenuAdapter(this, paragraphTitles);
        menuListView.setAdapter(menuAdapter);
        menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                currentIndex = position;
                menuAdapter.setSelectedPosition(position);
                // Invalidating makes the menu redraw so the new highlight shows.
                menuAdapter.notifyDataSetInvalidated();
                contentListView.setSelection(paragraphPositions.get(position));
            }
        });

        contentListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int scrollState;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                this.scrollState = scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Only user scrolls and flings update the menu, so jumps made by setSelection
                // while the list is idle keep the tapped item.
                if (this.scrollState != SCROLL_STATE_IDLE) {
                    // A first visible row with no mapping gives -1, which the check below ignores.
                    int scrollIndex = paragraphPositions.indexOf(firstVisibleItem);

                    if ( currentIndex != scrollIndex  && scrollIndex >= 0) {
                        currentIndex = scrollIndex;

                        menuAdapter.setSelectedPosition(currentIndex);
                        menuAdapter.notifyDataSetInvalidated();
                    }
                }
            }
        });
    }


}
