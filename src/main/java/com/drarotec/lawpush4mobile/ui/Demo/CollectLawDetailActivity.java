/*
 * Shows one saved law, passed whole in the launching intent, as a header of its metadata followed
 * by its articles in a RecyclerView; no request is made. initViews reads the law and a starting
 * article index from the intent. initListeners inflates the layout and at once renders them
 * through showLaw, so it depends on initViews having run first. initData then wires the click
 * handlers and a scroll listener that shows the back-to-top button for five seconds. A keyword
 * dialog scrolls to matching articles.
 */
package com.drarotec.lawpush4mobile.ui.Demo;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.bean.gsonBean.CollectLawBean;
import com.drarotec.lawpush4mobile.ui.activity.BasePermissionActivity;
import com.drarotec.lawpush4mobile.ui.adapter.CollectLawDetailAdapter;
import com.drarotec.lawpush4mobile.widget.EditDialog;

/**
 * 法律法规详情界面
 */
public class CollectLawDetailActivity extends BasePermissionActivity implements View.OnClickListener {

    private int pageIndex = 1;
    private RecyclerView recyclerView;
    private ImageView topButton, searchButton;
    private RelativeLayout loadLayout, noDataLayout;
    private CollectLawDetailAdapter adapter;
    private TextView errorText;
    private CollectLawBean.DataBean lawData;
    /**
     * Article index to open at. 0, which is also the default when the extra is absent, keeps the
     * list at the top.
     */
    private int position;

    @Override
    protected void initViews() {
        lawData = (CollectLawBean.DataBean) getIntent().getSerializableExtra("content");
        position = getIntent().getIntExtra("position", 0);
    }

    @Override
    protected void initListeners() {
        setContentView(R.layout.activity_new_all_law_detail);
        findViewById(R.id.ll_backLayout).setOnClickListener(this);
        topButton = findViewById(R.id.iv_top);
        loadLayout = findViewById(R.id.pager_load);
        noDataLayout = findViewById(R.id.pager_nodata);
        errorText = findViewById(R.id.error_text);
        recyclerView = findViewById(R.id.rv_laws_detail);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchButton = findViewById(R.id.search);
        // Renders immediately, so lawData must already hold the intent extra and every view used
        // by showLaw must be found above this line.
        showLaw(lawData);
    }

    @Override
    protected void initData() {
        errorText.setOnClickListener(this);
        topButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only a hidden button is shown and given a hide timer, so further scrolling while
                // it is visible adds no more timers. The button disappears 5000 ms after it first
                // appears.
                if (topButton.getVisibility() == View.GONE) {
                    topButton.setVisibility(View.VISIBLE);
                    topButton.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            topButton.setVisibility(View.GONE);
                        }
                    }, 5000);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_backLayout:
                finish();
                overridePendingTransition(R.anim.alpla_in, R.anim.alpla_out);
                break;
            case R.id.iv_top:
                recyclerView.scrollToPosition(0);
                // Schedules another hide 5000 ms later. A hide posted earlier by the scroll
                // listener may still fire first.
                topButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        topButton.setVisibility(View.GONE);
                    }
                }, 5000);
                break;
            case R.id.error_text:
                noDataLayout.setVisibility(View.GONE);
                loadLayout.setVisibility(View.VISIBLE);
                // Retries by rendering the same intent data again; nothing is fetched.
                showLaw(lawData);
                break;
            case R.id.search:
                showSearchDialog();
                break;
            default:
                break;
        }
    }

    private void showSearchDialog() {
        final EditDialog dialog = new EditDialog(this).create();
        dialog.setTitle("请您输入查询的关键字")
                .setHint("比如:第一条")
                .setCancelable(false)
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every matching article is scrolled to in turn, so the last match decides
                        // where the list ends up, and i + 1 skips the header row. An empty or
                        // all-space keyword matches every article, because any string contains the
                        // empty string, so it lands on the last one.
                        for (int i = 0; i < lawData.laws.size(); i++) {
                            if (lawData.laws.get(i).text.contains(dialog.getInput().getText().toString().trim())) {
                                recyclerView.scrollToPosition(i + 1);
                            }
                        }
                    }
                })
                .setNegativeButton("取消", true, null)
                .setCancelable(false).show2();
    }

    /**
     * Rebuilds the adapter and header on each call. A null item or null laws list takes the else
     * branch, which shows the no-data view and hides the search and top buttons; search is made
     * visible only on the success path.
     */
    public void showLaw(CollectLawBean.DataBean item) {
        if (item != null && item.laws != null) {
            loadLayout.setVisibility(View.GONE);
            searchButton.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            adapter = new CollectLawDetailAdapter(this, item.laws, false);
            View headView = View.inflate(this, R.layout.item_laws_detail_head_layout, null);
            TextView lawNameView = headView.findViewById(R.id.tv_law_name);
            TextView lawTypeView = headView.findViewById(R.id.tv_law_type);
            TextView issuingAgencyView = headView.findViewById(R.id.tv_issuing_agency);
            TextView issuingNumView = headView.findViewById(R.id.tv_issuing_num);
            TextView releaseDateView = headView.findViewById(R.id.tv_release_date);
            TextView implementDateView = headView.findViewById(R.id.tv_implement_date);
            lawNameView.setText(item.code_name);
            // Only the first law type is shown. A null or empty list, or an empty first entry,
            // falls back to the same placeholder text used for the other fields.
            lawTypeView.setText(item.law_type == null || item.law_type.isEmpty() || TextUtils.isEmpty(item.law_type.get(0)) ? "未知" : item.law_type.get(0));
            issuingAgencyView.setText(TextUtils.isEmpty(item.issuing_agency) ? "未知" : item.issuing_agency);
            issuingNumView.setText(TextUtils.isEmpty(item.issuing_number) ? "未知" : item.issuing_number);
            releaseDateView.setText(TextUtils.isEmpty(item.release_date) ? "未知" : item.release_date);
            implementDateView.setText(TextUtils.isEmpty(item.implement_date) ? "未知" : item.implement_date);
            adapter.addHeaderView(headView);
            recyclerView.setAdapter(adapter);

            if (position == 0) {
                topButton.setVisibility(View.GONE);
            } else {
                // Adapter positions are article index plus one because of the header. For position
                // 3, the list scrolls to 4 and shows the top button only when the adapter reports
                // more than 4 rows; otherwise it stays at the top.
                if (recyclerView.getAdapter().getItemCount() > position + 1) {
                    recyclerView.scrollToPosition(position + 1);
                    topButton.setVisibility(View.VISIBLE);
                }
            }
        } else {
            topButton.setVisibility(View.GONE);
            loadLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            searchButton.setVisibility(View.GONE);
        }
    }
}
