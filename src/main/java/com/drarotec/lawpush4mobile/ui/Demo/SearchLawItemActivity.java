/*
 * Shows one law's text entries as a list with a single highlighted entry, and a next button that
 * moves the highlight down one entry and scrolls to it. The law comes in as a parcelable extra,
 * and currentPosition tracks the highlight and stops at the end with a toast.
 */
package com.drarotec.lawpush4mobile.ui.Demo;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.bean.gsonBean.SearchLawItemBean;
import com.drarotec.lawpush4mobile.ui.activity.BasePermissionActivity;
import com.drarotec.lawpush4mobile.ui.adapter.SearchLawsItemListAdapter;
import com.drarotec.lawpush4mobile.utils.ToastUtils;

public class SearchLawItemActivity extends BasePermissionActivity {

    private ImageView backButton;
    private TextView titleView;
    private ImageView nextButton;
    private RecyclerView recyclerView;

    SearchLawItemBean lawItem;
    private SearchLawsItemListAdapter lawsAdapter;
    /**
     * Starts at 0 to match setSelectedIndex(0) in initData.
     */
    private int currentPosition = 0;

    public static void start(Context context, SearchLawItemBean item) {
        Intent intent = new Intent(context, SearchLawItemActivity.class);
        intent.putExtra("laws", item);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {

        // Read with the "laws" key that start uses.
        lawItem = (SearchLawItemBean) getIntent().getParcelableExtra("laws");

    }

    @Override
    protected void initListeners() {
        // The layout is inflated here, so initData depends on this method having run first to find
        // its views.
        setContentView(R.layout.activity_search_law_item);
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_law_name);
        nextButton = (ImageView) findViewById(R.id.iv_next);


        recyclerView = (RecyclerView) findViewById(R.id.rv_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        titleView.setText(lawItem.title);
        lawsAdapter = new SearchLawsItemListAdapter(this, lawItem.text, R.layout.item_search_laws_layout);
        lawsAdapter.setSelectedIndex(0);
        recyclerView.setAdapter(lawsAdapter);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The counter goes up before the bounds check: with three entries, taps move to 1
                // and 2, then 3 is not below 3, so the toast shows and the highlight stays on the
                // last entry; later taps keep raising the counter and showing the toast.
                currentPosition++;
                if (currentPosition >= lawsAdapter.getItemCount()) {
                    ToastUtils.show(SearchLawItemActivity.this, "没有下一个了");
                } else {
                    lawsAdapter.setSelectedIndex(currentPosition);
                    lawsAdapter.notifyDataSetChanged();
                    // Scrolls so the newly highlighted entry is on screen.
                    recyclerView.scrollToPosition(currentPosition);
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
