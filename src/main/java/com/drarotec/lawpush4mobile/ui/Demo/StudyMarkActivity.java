/*
 * Shows the user's study points. The presenter requests them once the views are bound, and
 * onStudyMark writes the total, today's points and a list of point entries. The detail row opens
 * MarkDetailActivity and the back icon closes the screen.
 */
package com.drarotec.lawpush4mobile.ui.Demo;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.api.StudyMarkRequest;
import com.drarotec.lawpush4mobile.bean.gsonBean.StudyMarkBean;
import com.drarotec.lawpush4mobile.ui.activity.BasePermissionActivity;
import com.drarotec.lawpush4mobile.ui.activity.MarkDetailActivity;
import com.drarotec.lawpush4mobile.ui.adapter.StudyMarkAdapter;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.view.StudyMarkCallback;
import com.drarotec.lawpush4mobile.widget.SpaceItemDecoration;

/**
 * 学习积分
 */
public class StudyMarkActivity extends BasePermissionActivity implements StudyMarkCallback {
    private ImageView backIcon;
    private TextView markView;
    private LinearLayout detailLayout;
    private TextView currentMarkView;
    private RecyclerView recyclerView;
    private StudyMarkRequest presenter;

    public static void start(Context context) {
        Intent intent = new Intent(context, StudyMarkActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        presenter = new StudyMarkRequest(this, this);
    }

    @Override
    protected void initListeners() {
        setContentView(R.layout.activity_study_mark);
        backIcon = findViewById(R.id.iv_back);
        markView = findViewById(R.id.tv_mark);
        currentMarkView = findViewById(R.id.tv_current_mark);
        detailLayout = findViewById(R.id.ll_detail);
        recyclerView = findViewById(R.id.rv_mark_View);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Adds y10 of spacing between list items.
        recyclerView.addItemDecoration(new SpaceItemDecoration(((int) getResources().getDimension(R.dimen.y10))));
        presenter.requestStudyMark();
    }

    @Override
    protected void initData() {
        detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MarkDetailActivity.start(StudyMarkActivity.this);
            }
        });
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onStudyMark(StudyMarkBean data) {
        // Nothing is updated unless the response has at least one point entry, so with an empty
        // list the total and today's points also stay at their layout defaults.
        if (data != null && data.data != null && data.data.points != null && data.data.points.size() > 0) {
            String integer = String.valueOf(data.data.total_score);
            // Splits the total's text on the decimal point. 85.5 shows 85 followed by a
            // twice-shrunk 5, while 85.0, or text with no point, shows just 85.
            String linebonu[] = integer.split("\\.");
            LogUtils.debug("shen", ">>>" + linebonu.length);
            if (linebonu.length > 1 && !linebonu[1].equals("0")) {
                markView.setText(Html.fromHtml(linebonu[0] + "." + "<small><small>" + linebonu[1] + "</small></small>"));
            } else {
                markView.setText(linebonu[0]);
            }
            // Today's points are drawn in red inside the sentence through an HTML font tag.
            currentMarkView.setText(Html.fromHtml("今日已累积 " + "<font color='#FF2840'>" + data.data.curr_day_score + "</font>" + " 积分"));
            StudyMarkAdapter adapter = new StudyMarkAdapter(this, data.data.points, R.layout.item_study_mark_layout);
            recyclerView.setAdapter(adapter);
        }
    }
}
