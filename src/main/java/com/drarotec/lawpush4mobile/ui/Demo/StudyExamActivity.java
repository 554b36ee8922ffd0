/*
 * Runs a timed online exam: it requests the question set for the exam id passed in the intent, and
 * the ExamQuestionCallback methods receive the result. onExamQuestion fills a ViewPager whose
 * pages build radio buttons or checkboxes for each question, and their listeners write the chosen
 * option numbers into answers, one slot per question. A Handler message re-posted every second
 * counts elapsedSeconds and updates the countdown text. Submitting sends the exam id,
 * elapsedSeconds and answers through the presenter. onFailure then opens the result screen, shows
 * the message or redirects to login.
 */
package com.drarotec.lawpush4mobile.ui.Demo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.api.ExamRequest;
import com.drarotec.lawpush4mobile.app.LawPushMobileApp;
import com.drarotec.lawpush4mobile.bean.gsonBean.ExamQuestionBean;
import com.drarotec.lawpush4mobile.ui.activity.BaseActivity;
import com.drarotec.lawpush4mobile.ui.activity.BasePermissionActivity;
import com.drarotec.lawpush4mobile.utils.HtmlTextUtils;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.utils.ToastUtils;
import com.drarotec.lawpush4mobile.view.ExamQuestionCallback;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 在线考试界面
 */

public class StudyExamActivity extends BasePermissionActivity implements View.OnClickListener, ExamQuestionCallback {

    private TextView currentIndexView;
    private TextView totalView;
    private TextView typeView;
    private ViewPager viewPager;
    private LinearLayout upLayout;
    private LinearLayout nextLayout;
    private String examId;
    private ExamRequest presenter;
    private ExamQuestionBean examData;
    private ExamPagerAdapter adapter;
    private TextView countdownView;
    private TextView upText;
    private TextView nextText;
    private RelativeLayout loadingLayout;
    private RelativeLayout noDataLayout;
    private TextView titleView;
    private TextView submitView;
    /**
     * Countdown state, starting at 30:00. The handler lowers it by one second per tick, and
     * onDestroy sets both values to -1.
     */
    private int minutes = 30;
    private int seconds = 0;
    private Timer timer;
    private TimerTask timerTask;
    private ImageView rightIcon;
    /**
     * Number of handler ticks since the questions loaded; it is sent with the answers as the time
     * taken.
     */
    private int elapsedSeconds;
    /**
     * One entry per question, created in onExamQuestion. Each entry holds the selected option
     * numbers for that page and stays null until the user picks something.
     */
    private String[] answers;
    private String examDataId;

    /**
     * Stores the exam id under the "examId" key that initViews reads back.
     */
    public static void start(Context context, String examId) {
        Intent intent = new Intent(context, StudyExamActivity.class);
        intent.putExtra("examId", examId);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        examId = getIntent().getStringExtra("examId");
        presenter = new ExamRequest(this, this);
    }

    @Override
    protected void initListeners() {
        // Binds the layout and views, then requests the questions. This needs the presenter built
        // in initViews, and initData needs the views found here. examTime is set to the load time
        // so onFailure can turn it into a duration.
        setContentView(R.layout.activity_study_exam);
        findViewById(R.id.iv_back).setOnClickListener(this);
        titleView = findViewById(R.id.toolbar_title);
        currentIndexView = findViewById(R.id.tv_current);
        totalView = findViewById(R.id.tv_total);
        typeView = findViewById(R.id.tv_qaType);
        viewPager = findViewById(R.id.vp_content);
        upLayout = findViewById(R.id.ll_up);
        nextLayout = findViewById(R.id.ll_next);
        countdownView = findViewById(R.id.tv_down_load);
        upText = findViewById(R.id.tv_up);
        nextText = findViewById(R.id.tv_next);
        rightIcon = findViewById(R.id.iv_right);
        submitView = findViewById(R.id.tv_submit);
        loadingLayout = findViewById(R.id.pager_load);
        noDataLayout = findViewById(R.id.pager_nodata);
        presenter.requestExamQuestions(examId);
        LawPushMobileApp.examTime = System.currentTimeMillis();
    }

    @Override
    protected void initData() {
        upText.setOnClickListener(this);
        upLayout.setOnClickListener(this);
        nextLayout.setOnClickListener(this);
        nextText.setOnClickListener(this);
        submitView.setOnClickListener(this);
        // Updates the counter, type label and navigation on every page change. Only the first page
        // hides the previous button, and only the last page swaps next for submit: with 5
        // questions, position 4 gives 4+1<5 false, so submit appears.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentIndexView.setText((position + 1) + "");
                // Type 0 is labelled single choice; any other value is labelled multiple choice.
                typeView.setText(examData.data.banks.get(position).type == 0 ? "单选题" : "多选题");
                if (position == 0) {
                    upLayout.setVisibility(View.INVISIBLE);
                } else {
                    upLayout.setVisibility(View.VISIBLE);
                }
                if (position + 1 < viewPager.getAdapter().getCount()) {
                    nextLayout.setVisibility(View.VISIBLE);
                    submitView.setVisibility(View.INVISIBLE);
                } else {
                    nextLayout.setVisibility(View.GONE);
                    submitView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void showNextQuestion() {
        // examCount is a shared counter raised on every previous, next and submit action.
        LawPushMobileApp.examCount = LawPushMobileApp.examCount + 1;
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    private void showPreviousQuestion() {
        LawPushMobileApp.examCount = LawPushMobileApp.examCount + 1;
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
    }

    private void submit() {
        LawPushMobileApp.examCount = LawPushMobileApp.examCount + 1;
        // Disabling the button and swapping its background stops a second tap from submitting
        // again; onFailure re-enables it only for a 401 code.
        submitView.setEnabled(false);
        submitView.setBackgroundResource(R.drawable.shape_exam_sibmit_tra_bg);
        // Entries of answers for unanswered questions are still null when they are passed here.
        presenter.submitAnswers(examData.data.id, elapsedSeconds, answers);
        presenter.loadExamPaper();
    }

    @Override
    public void onClick(View view) {
        // Both the arrow layout and its text react the same way, so either tap area moves the
        // pager.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_up:
            case R.id.tv_up:
                showPreviousQuestion();
                break;
            case R.id.ll_next:
            case R.id.tv_next:
                showNextQuestion();
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    @Override
    public void onExamQuestion(ExamQuestionBean data) {
        // A 401 code goes to login. Otherwise the content is shown only when there is at least one
        // question, and a null or empty result shows the no-data layout.
        if (data != null && 401 == data.code) {
            BaseActivity.redirectToLogin(this);
        } else {
            if (data != null && data.data != null && data.data.banks != null && !data.data.banks.isEmpty()) {
                // Starts the one-second tick loop. Each handled message posts the next one, so the
                // loop runs until onDestroy removes the messages.
                handler.sendEmptyMessageDelayed(0, 1000);
                loadingLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.GONE);
                examData = data;
                titleView.setText(data.data.name);
                totalView.setText("/" + data.data.banks.size());
                currentIndexView.setText("1");
                // Sized to the question count so that pager positions index straight into it.
                answers = new String[data.data.banks.size()];
                typeView.setText(data.data.banks.get(0).type == 0 ? "单选题" : "多选题");
                examDataId = data.data.id;
                adapter = new ExamPagerAdapter(data.data.banks);
                viewPager.setAdapter(adapter);
                // onPageSelected does not fire for the page shown when the adapter is set, so a
                // single-question exam must switch next for submit here.
                if (data.data.banks.size() == 1) {
                    nextLayout.setVisibility(View.INVISIBLE);
                    submitView.setVisibility(View.VISIBLE);
                }
            } else {
                loadingLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        // Turns the start time stored in initListeners into elapsed milliseconds: loaded at 10,000
        // ms and called at 70,000 ms gives 60,000.
        LawPushMobileApp.examTime = System.currentTimeMillis() - LawPushMobileApp.examTime;
        if (401 == code) {
            submitView.setEnabled(true);
            BaseActivity.redirectToLogin(this);
        } else {
            // Code 200 is the successful-submit path. msg carries the answer sheet id, which is
            // passed to the result screen together with the exam name. Every non-401 case finishes
            // this screen.
            if (code == 200) {
                StudyExamAnswerActivity.start(this, msg, examData.data.name);
            } else {
                ToastUtils.show(this, msg);
            }
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask = null;
        }
        minutes = -1;
        seconds = -1;
        // Drops every pending tick so the handler stops updating the views of this finished
        // activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 每秒触发一次：累计用时并刷新倒计时
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            elapsedSeconds++;
            // At 00:00 the text switches to the end message and both values stay at zero, but the
            // tick is still re-posted below.
            if (minutes == 0) {
                if (seconds == 0) {
                    countdownView.setText("倒计时 : 结束");
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    if (timerTask != null) {
                        timerTask = null;
                    }
                } else {
                    seconds--;
                    if (seconds >= 10) {
                        countdownView.setText("倒计时 : 0" + minutes + ":" + seconds);
                    } else {
                        countdownView.setText("倒计时 : 0" + minutes + ":0" + seconds);
                    }
                }
            } else {
                if (seconds == 0) {
                    seconds = 59;
                    minutes--;
                    if (minutes >= 10) {
                        countdownView.setText("倒计时 : " + minutes + ":" + seconds);
                    } else {
                        countdownView.setText("倒计时 : 0" + minutes + ":" + seconds);
                    }
                } else {
                    seconds--;
                    if (seconds >= 10) {
                        if (minutes >= 10) {
                            countdownView.setText("倒计时 : " + minutes + ":" + seconds);
                        } else {
                            countdownView.setText("倒计时 : 0" + minutes + ":" + seconds);
                        }
                    } else {
                        if (minutes >= 10) {
                            countdownView.setText("倒计时 : " + minutes + ":0" + seconds);
                        } else {
                            countdownView.setText("倒计时 : 0" + minutes + ":0" + seconds);
                        }
                    }
                }
            }
            sendEmptyMessageDelayed(0, 1000);
        }
    };

    /**
     * Builds each question page on demand from the bank list. ViewPager adds and removes these
     * pages as separate views, so a page rebuilt after scrolling away gets fresh widgets.
     */
    class ExamPagerAdapter extends PagerAdapter {

        private List<ExamQuestionBean.DataBean.BanksBean> banks;

        public ExamPagerAdapter(List<ExamQuestionBean.DataBean.BanksBean> banksBeans) {
            this.banks = banksBeans;
        }

        @Override
        public int getCount() {
            return banks.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated page itself as the key object, so identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The question text goes in at index 0 of ll_content so it sits above any options
            // added after it. It is numbered from 1: position 2 shows "3、" before the content.
            View View = android.view.View.inflate(StudyExamActivity.this, R.layout.item_test_content_layout, null);
            LinearLayout layout = View.findViewById(R.id.ll_content);
            TextView contentView = new TextView(StudyExamActivity.this);
            contentView.setTextColor(getResources().getColor(R.color.color_333333));
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            contentView.setPadding((int) getResources().getDimension(R.dimen.x10), 0, 0, (int) getResources().getDimension(R.dimen.y10));
            ExamQuestionBean.DataBean.BanksBean banksBean = banks.get(position);
            contentView.setText((position + 1) + "、" + banksBean.content);
            layout.addView(contentView, 0);
            // Pages with no options show only the question text. Types other than 0 and 1 also get
            // no option widgets.
            if (banksBean.bank_options != null && banksBean.bank_options.size() > 0) {
                if (banksBean.type == 0) {
                    final RadioGroup group = new RadioGroup(StudyExamActivity.this);
                    for (int i = 0; i < banksBean.bank_options.size(); i++) {
                        RadioButton button = (RadioButton) android.view.View.inflate(StudyExamActivity.this, R.layout.radiobuttom, null);
                        ExamQuestionBean.DataBean.BanksBean.BankOptionsBean options = banksBean.bank_options.get(i);
                        // Option text is "number、content"; the answer listeners later recover the
                        // number by splitting on "、".
                        button.setText(options.option_number + "、" + options.option_content);
                        group.addView(button, i);
                    }
                    layout.addView(group);
                    // The listener reads the question index from viewPager.getCurrentItem(), the
                    // page being tapped, not from the position captured here.
                    group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup radioGroup, int i) {
                            onRadioSelected(viewPager.getCurrentItem(), group);
                        }
                    });
                } else if (banksBean.type == 1) {
                    for (int i = 0; i < banksBean.bank_options.size(); i++) {
                        CheckBox checkBox = (CheckBox) android.view.View.inflate(StudyExamActivity.this, R.layout.checkbox, null);
                        ExamQuestionBean.DataBean.BanksBean.BankOptionsBean options = banksBean.bank_options.get(i);
                        checkBox.setText(options.option_number + "、" + options.option_content);
                        // Restores the tick from the saved answer before bindCheckBox attaches its
                        // listener, so rebuilding a page does not add the options to answers a
                        // second time.
                        checkBox.setChecked(answers[position] != null && answers[position].contains(String.valueOf(options.option_number)));
                        layout.addView(checkBox);
                        bindCheckBox(position, checkBox);
                    }
                }
            }
            container.addView(View);
            return View;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((android.view.View) object);
        }
    }

    /**
     * Scratch buffer shared by all checkbox listeners; each change clears it before use.
     */
    StringBuilder answerBuilder = new StringBuilder();

    /**
     * Keeps answers[id] in step with one checkbox. Checking appends this option's number to the
     * stored string, and unchecking removes every occurrence of it with replace. Both results pass
     * through HtmlTextUtils.sortChars before they are stored. For example, with "B" stored,
     * checking A builds "BA" before sorting; with "AB" stored, unchecking B leaves "A".
     */
    private void bindCheckBox(final int id, final CheckBox checkBox) {
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isClick) {
                if (isClick) {
                    String content = checkBox.getText().toString();
                    answerBuilder.setLength(0);
                    if (answers[id] != null) {
                        answerBuilder.append(answers[id]);
                    }
                    answerBuilder.append(content.split("、")[0]);
                    LogUtils.debug("shen", "多选选项选中>>" + id + "====" + content+">>>>>"+answers[id]);
                } else {
                    String content = checkBox.getText().toString();
                    String word = content.split("、")[0];
                    LogUtils.debug("shen", "多选选项取消>>" + id + "====" + content + ">>" + word + ">>>" + answers[id]);
                    if (answers[id].contains(word)) {
                        answers[id] = answers[id].replace(word, "");
                    }
                    answerBuilder.setLength(0);
                    answerBuilder.append(answers[id]);
                    LogUtils.debug("shen", "多选选项取消>>" + id + "====" + content+">>>>>"+answers[id]+"===sort==");
                }
                answers[id] = HtmlTextUtils.sortChars(answerBuilder.toString());
                LogUtils.debug("shen", "多选选项取消>>" + id +">>>>>"+answers[id]);
            }
        });
    }

    private void onRadioSelected(int index, RadioGroup group) {
        // Finds the checked button by id across the activity and stores the part of its text
        // before "、", replacing any earlier choice for that question.
        RadioButton button = (RadioButton) findViewById(group.getCheckedRadioButtonId());
        answers[index] = button.getText().toString().split("、")[0];
        LogUtils.debug("shen", "单选选项>>" + index + ">>>>>"+answers[index]+"=="+"answer"+"=="+answers.toString());
    }
}
