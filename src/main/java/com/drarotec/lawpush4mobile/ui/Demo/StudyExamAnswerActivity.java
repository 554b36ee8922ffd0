/*
 * Shows the graded result of one submitted exam. The answer sheet id and title come from the
 * intent, the presenter requests the detail, and onExamQuestionAnswer fills in the score, the pass
 * label, the duration and the per-question list. It also shifts the shared examTime value so that
 * the time spent on this screen is added to it when the screen closes.
 */
package com.drarotec.lawpush4mobile.ui.Demo;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.api.ExamAnswerRequest;
import com.drarotec.lawpush4mobile.app.LawPushMobileApp;
import com.drarotec.lawpush4mobile.bean.gsonBean.ExamQuestionAnswerBean;
import com.drarotec.lawpush4mobile.ui.activity.BaseActivity;
import com.drarotec.lawpush4mobile.ui.activity.BasePermissionActivity;
import com.drarotec.lawpush4mobile.ui.adapter.StudyExamAnswerAdapter;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.utils.TextFormatter;
import com.drarotec.lawpush4mobile.view.ExamQuestionAnswerCallback;

/**
 * 在线考试交卷界面
 */
public class StudyExamAnswerActivity extends BasePermissionActivity implements View.OnClickListener, ExamQuestionAnswerCallback {

    private String sheetId;
    private String title;
    private TextView scoreView;
    private TextView typeView;
    private TextView timeView;
    private TextView titleView;
    private RecyclerView recyclerView;
    private ExamAnswerRequest presenter;
    private RelativeLayout loadingLayout;
    private RelativeLayout noDataLayout;

    /**
     * The sheet id is the msg value that StudyExamActivity receives after a successful submit.
     */
    public static void start(Context context, String sheetId, String title) {
        Intent intent = new Intent(context, StudyExamAnswerActivity.class);
        intent.putExtra("sheetId", sheetId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        sheetId = getIntent().getStringExtra("sheetId");
        title = getIntent().getStringExtra("title");
        presenter = new ExamAnswerRequest(this, this);
    }

    @Override
    protected void initListeners() {
        // Depends on the presenter built in initViews and on sheetId, which is already read from
        // the intent.
        setContentView(R.layout.activity_study_exam_answer);
        findViewById(R.id.iv_back).setOnClickListener(this);
        titleView = findViewById(R.id.toolbar_title);
        scoreView = findViewById(R.id.tv_score);
        typeView = findViewById(R.id.tv_type);
        timeView = findViewById(R.id.tv_time);
        recyclerView = findViewById(R.id.rv_answer);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadingLayout = findViewById(R.id.pager_load);
        noDataLayout = findViewById(R.id.pager_nodata);
        presenter.requestAnswerDetail(sheetId);
        LogUtils.debug("shen","交流考试时间=1="+LawPushMobileApp.examTime);
        // Subtracts the current time. The matching addition in onDestroy adds the time spent on
        // this screen to the stored value. For example, opening at 2,000 ms and closing at
        // 5,000 ms adds 3,000.
        LawPushMobileApp.examTime = LawPushMobileApp.examTime - System.currentTimeMillis();
        LogUtils.debug("shen","交流考试时间=2="+LawPushMobileApp.examTime);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroy() {
        LogUtils.debug("shen","交流考试时间=3="+LawPushMobileApp.examTime);
        LawPushMobileApp.examTime = System.currentTimeMillis() + LawPushMobileApp.examTime;
        LogUtils.debug("shen","交流考试时间=4="+LawPushMobileApp.examTime);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onExamQuestionAnswer(ExamQuestionAnswerBean data) {
        // A 401 code goes to login. For any other result the title is set, and the no-data layout
        // is shown when there are no questions.
        if (data != null && 401 == data.code) {
            BaseActivity.redirectToLogin(this);
        } else {
            titleView.setText(title);
            if (data != null && data.data != null && data.data.banks != null && data.data.banks.size() > 0) {
                loadingLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.GONE);
                scoreView.setText(data.data.total_score + "");
                // Passing needs a score strictly above pass_score: with 60 and 60 the label reads
                // 不合格 in the unqualified color.
                typeView.setText(data.data.total_score > data.data.pass_score ? "合格" : "不合格");
                typeView.setTextColor(data.data.total_score > data.data.pass_score ? getResources().getColor(R.color.answer_qualified) : getResources().getColor(R.color.answer_unqualified));
                // exam_time comes from the server response and is turned into display text by
                // TextFormatter.formatDuration.
                timeView.setText(TextFormatter.formatDuration(data.data.exam_time));
                // Each bank becomes one row of the answer list, drawn with
                // item_study_exam_answer_layout.
                StudyExamAnswerAdapter adapter = new StudyExamAnswerAdapter(this, data.data.banks, R.layout.item_study_exam_answer_layout);
                recyclerView.setAdapter(adapter);
            } else {
                loadingLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
