/*
 * Shows study scores for several recent dates as a horizontal date strip, with the point entries
 * of the selected day listed below it. initViews takes five dates from DateUtils, reverses them,
 * and queues them on a StudyMarkUploader that has this activity as its StudyMarkTextCallback. Each
 * onStudyMarkText call appends one entry to markDetails, so the strip order follows the order in
 * which callbacks arrive. A successful result selects the newest entry and shows its score, date
 * and points. A null result adds a "0" entry with no data. Tapping a date shows that day's score
 * and points.
 */
package com.drarotec.lawpush4mobile.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.api.StudyMarkUploader;
import com.drarotec.lawpush4mobile.bean.gsonBean.MarkDetailBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.StudyMarkBean;
import com.drarotec.lawpush4mobile.view.StudyMarkTextCallback;
import com.drarotec.lawpush4mobile.ui.adapter.MarkDetailAdapter;
import com.drarotec.lawpush4mobile.ui.adapter.MarkDetailItemAdapter;
import com.drarotec.lawpush4mobile.ui.adapter.RvSimpleAdapter;
import com.drarotec.lawpush4mobile.utils.ToastUtils;
import com.drarotec.lawpush4mobile.utils.DateUtils;
import com.drarotec.lawpush4mobile.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MarkDetailActivity extends BasePermissionActivity implements StudyMarkTextCallback {
    private RecyclerView dateRecycler;
    private MarkDetailAdapter dateAdapter;
    /**
     * One entry per callback, in arrival order. Its indexes are the strip positions that the click
     * listener uses.
     */
    private List<MarkDetailBean> markDetails = new ArrayList<>();
    private ArrayList<String> dates;
    private StudyMarkUploader markPresenter;
    private TextView scoreText;
    private TextView dateText;
    private RecyclerView detailRecycler;
    private MarkDetailItemAdapter detailAdapter;
    /**
     * Backing list the detail adapter is created with. It is refilled with the newest entry's
     * points on each successful result.
     */
    List<StudyMarkBean.DataBean.PointsBean> points = new ArrayList<>();

    private ImageView backButton;

    /**
     * Launches the screen without extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MarkDetailActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initViews() {
        dates = DateUtils.getRecentDates(5);
        LogUtils.log("dev", "日期 : " + DateUtils.getCurrentDate());
        // Reversed in place, so queueStudyMarks receives the dates in the opposite order from the
        // one DateUtils returns.
        Collections.reverse(dates);
        markPresenter = new StudyMarkUploader(this, this);
        // onStudyMarkText uses views found in initListeners, so no result may arrive before that
        // method has run.
        markPresenter.queueStudyMarks(0, dates);
    }

    @Override
    protected void initListeners() {
        setContentView(R.layout.activity_mark_detail);
        backButton = (ImageView) findViewById(R.id.iv_back);
        scoreText = (TextView) findViewById(R.id.tv_des);
        dateText = (TextView) findViewById(R.id.tv_time);

        dateRecycler = (RecyclerView) findViewById(R.id.rv_time);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        dateRecycler.setLayoutManager(linearLayoutManager);
        detailRecycler = (RecyclerView) findViewById(R.id.rv_detail);
        detailRecycler.setLayoutManager(new LinearLayoutManager(this));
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

    @Override
    public void onStudyMarkText(StudyMarkBean studyMarkBean, String date) {
        if (studyMarkBean != null) {
            final MarkDetailBean markDetailBean = new MarkDetailBean();
            // Keeps the second and third "-"-separated parts, so "a-b-c" becomes "b.c". A string
            // with fewer than two dashes throws ArrayIndexOutOfBoundsException.
            markDetailBean.date = date.split("-")[1] + "." + date.split("-")[2];
            // Whole scores are shown without a fractional part
            markDetailBean.mark = studyMarkBean.data.curr_day_score == Math.floor(studyMarkBean.data.curr_day_score) ? (long) Math.floor(studyMarkBean.data.curr_day_score) + "" : studyMarkBean.data.curr_day_score + "";
            markDetailBean.markBean = studyMarkBean;
            markDetails.add(markDetailBean);
            // Refills the list the detail adapter was built on, so the adapter shows the newest
            // day's points.
            points.clear();
            points.addAll(markDetails.get(markDetails.size() - 1).markBean.data.points);
            // Created once and bound to markDetails itself. Calling setAdapter again on each
            // result re-binds the strip, so the new entry appears.
            if (dateAdapter == null) {
                dateAdapter = new MarkDetailAdapter(MarkDetailActivity.this, markDetails, R.layout.item_mark_detail_layout);
            }
            dateRecycler.setAdapter(dateAdapter);
            // Each success scrolls to and selects the last entry, even if the user had tapped
            // another day.
            dateRecycler.scrollToPosition(markDetails.size() - 1);
            scoreText.setText(Html.fromHtml("当日积分 <font color='#FF2840'>" + markDetails.get(markDetails.size() - 1).mark + "</font> 分"));
            // The year is the current year, not taken from the result's date string.
            dateText.setText(DateUtils.getCurrentYear() + "." + markDetails.get(markDetails.size() - 1).date);
            dateAdapter.setSelectedPosition(markDetails.size() - 1);

            if (detailAdapter == null) {
                detailAdapter = new MarkDetailItemAdapter(this, points, R.layout.item_mark_detail_item_layout);
            }
            detailRecycler.setAdapter(detailAdapter);


            // Registered again on every successful result. The click position indexes markDetails
            // directly, so strip order must match that list. A day whose result failed has no
            // markBean and only shows the error toast.
            dateAdapter.setOnItemClickListener(new RvSimpleAdapter.OnItemClickListener<MarkDetailBean>() {
                @Override
                public void onItemClick(View view, MarkDetailBean data, int position) {
                    if (markDetails.get(position).markBean == null) {
                        ToastUtils.show(MarkDetailActivity.this, "积分异常...");
                        return;
                    }
                    dateAdapter.setSelectedPosition(position);
                    dateText.setText(DateUtils.getCurrentYear() + "." + data.date);
                    // Drops any "分" already inside mark before the score is wrapped in the label.
                    scoreText.setText(Html.fromHtml("当日积分 <font color='#FF2840'>" + data.mark.replace("分", "") + "</font> 分"));
                    // Swaps the detail adapter to the tapped day's own points list, not the shared
                    // points list.
                    detailAdapter.setData(markDetails.get(position).markBean.data.points);
                    detailAdapter.notifyDataSetChanged();
                }
            });
        } else {
            // A null result still adds a "0" entry with a null markBean, so each date keeps its
            // slot in the strip. The listener set on success toasts when that entry is tapped.
            final MarkDetailBean markDetailBean = new MarkDetailBean();
            markDetailBean.date = date.split("-")[1] + "." + date.split("-")[2];
            markDetailBean.mark = "0";
            markDetails.add(markDetailBean);
        }
    }
}
