/*
 * Shows a pushed case passed in as a serializable extra: its title, a list of its paragraphs, and
 * a side menu of paragraph tags kept in step with that list. showCaseDetail builds both adapters,
 * then links them in two directions through paragraphPositions, which maps a menu index to a
 * content row. A menu tap highlights the item and jumps the content list to its row. A user scroll
 * or fling highlights the menu item whose row is the first visible one, and currentIndex, shared
 * by both listeners, stops repeated highlighting of the same item.
 */
package com.drarotec.lawpush4mobile.ui.Demo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.bean.gsonBean.PushCaseDetailBean;
import com.drarotec.lawpush4mobile.ui.activity.BasePermissionActivity;
import com.drarotec.lawpush4mobile.ui.adapter.CaseMenuAdapter;
import com.drarotec.lawpush4mobile.ui.adapter.ParasAdapter;
import com.drarotec.lawpush4mobile.utils.HtmlTextUtils;

import java.util.ArrayList;
import java.util.List;

public class PushCaseDetailActivity extends BasePermissionActivity {

    private ImageView backButton;
    private TextView caseNameView;
    private ListView menuListView;
    private ListView contentListView;
    private RelativeLayout loadingLayout;
    private RelativeLayout noDataLayout;

    private PushCaseDetailBean.DataBean caseDetail;
    private CaseMenuAdapter menuAdapter;
    /**
     * After showCaseDetail it holds 0 followed by 1 to n for n paragraphs, so for three paragraphs
     * it is [0,1,2,3] and menu item i maps to content row i.
     */
    private List<Integer> paragraphPositions = new ArrayList<>();
    private List<String> paragraphTitles = new ArrayList<>();
    /**
     * Index of the highlighted menu item, written by both the menu click and the scroll listener.
     */
    private int currentIndex;


    public static void start(Context context, PushCaseDetailBean.DataBean caseDetail) {
        Intent intent = new Intent(context, PushCaseDetailActivity.class);
        intent.putExtra("data", caseDetail);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        // Read with the "data" key that start uses; a missing extra gives null, which
        // showCaseDetail turns into the no-data view.
        caseDetail = (PushCaseDetailBean.DataBean) getIntent().getSerializableExtra("data");
    }

    @Override
    protected void initListeners() {
        setContentView(R.layout.activity_new_case_detail);
        backButton = (ImageView) findViewById(R.id.iv_back);
        caseNameView = (TextView) findViewById(R.id.tv_case_name);
        menuListView = (ListView) findViewById(R.id.lv_menu);
        contentListView = (ListView) findViewById(R.id.lv_home);
        loadingLayout = (RelativeLayout) findViewById(R.id.pager_load);
        // The loading view stays up until showCaseDetail decides between content and no-data.
        loadingLayout.setVisibility(View.VISIBLE);

        noDataLayout = (RelativeLayout) findViewById(R.id.pager_nodata);
        // Called from initListeners, after the views above are found, because it writes to all of
        // them.
        showCaseDetail(caseDetail);
    }

    @Override
    protected void initData() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void showCaseDetail(PushCaseDetailBean.DataBean bean) {
        if (bean != null) {
            loadingLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            caseNameView.setText(HtmlTextUtils.highlightEmphasis(bean.title));
            ParasAdapter contentAdapter = new ParasAdapter(this, bean.paras);
            contentListView.setAdapter(contentAdapter);
            paragraphTitles.clear();
            for (int index = 0; index < bean.paras.size(); index++) {
                // A paragraph tagged 开始 is listed as 案件信息 in the menu; every other tag is shown as
                // it is.
                paragraphTitles.add(TextUtils.equals("开始", bean.paras.get(index).tag) ? "案件信息" : bean.paras.get(index).tag);
                paragraphPositions.add(index + 1);
            }
            // Inserting at the front shifts the list, so [1,2,3] becomes [0,1,2,3].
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
                    // Moves the mapped row to the top of the content list.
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

                    // Only user scrolls and flings update the menu; onScroll calls while the list
                    // is idle, such as those after setSelection from a menu tap, leave the chosen
                    // item alone.
                    if (this.scrollState != SCROLL_STATE_IDLE) {
                        // indexOf gives the first menu index mapped to this row, or -1 when the
                        // row has no entry, which the check below skips; for example, first
                        // visible row 2 selects menu item 2.
                        int scrollIndex = paragraphPositions.indexOf(firstVisibleItem);
                        if (currentIndex != scrollIndex && scrollIndex >= 0) {
                            currentIndex = scrollIndex;
                            menuAdapter.setSelectedPosition(currentIndex);
                            menuAdapter.notifyDataSetInvalidated();
                        }
                    }
                }
            });
        } else {
            // A null case hides the loading view and shows the no-data view instead of the
            // content.
            loadingLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }
}
