/*
 * Shows the summary of one law taken from a search result. The DataBean and search word arrive in
 * the Intent; initData fills the metadata fields and inflates a row for each clause, and each row
 * links to related laws and cases by the law's code_id and clause. The view-all button opens
 * NewAllLawDetailActivity, scrolled to the first clause when rows were shown. A keyword dialog
 * scans the clause texts already held here, collects highlighted matches into matchedTexts and
 * opens SearchLawItemActivity; onPause empties that list. Five seconds after the views are bound,
 * delayedTask calls LawPushApi.addPoints, and onDestroy removes it.
 */
package com.drarotec.lawpush4mobile.ui.Demo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.stats.LawPushApi;
import com.drarotec.lawpush4mobile.app.LawPushMobileApp;
import com.drarotec.lawpush4mobile.bean.gsonBean.NewSearchLawBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.SearchLawItemBean;
import com.drarotec.lawpush4mobile.ui.activity.BasePermissionActivity;
import com.drarotec.lawpush4mobile.ui.activity.RelationCaseActivity;
import com.drarotec.lawpush4mobile.ui.activity.RelationLawActivity;
import com.drarotec.lawpush4mobile.utils.ToastUtils;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.utils.HtmlTextUtils;
import com.drarotec.lawpush4mobile.widget.EditDialog;

import java.util.ArrayList;

/**
 * 查看单个法规详情的界面
 */
public class NewLawDetailActivity extends BasePermissionActivity implements View.OnClickListener {
    private NewSearchLawBean.DataBean lawData;
    private TextView nameText;
    private TextView typeText;
    private TextView agencyText;
    private TextView numberText;
    private TextView implementDateText;
    private TextView releaseDateText;
    private TextView viewAllButton;
    private LinearLayout lawsContainer;
    private String keyword;
    private LinearLayout releaseDateLayout;
    private LinearLayout implementDateLayout;
    private ImageView searchButton;
    /**
     * Highlighted clause texts collected by the dialog; cleared only in onPause, so several
     * confirms within one visit append to the same list.
     */
    private ArrayList<String> matchedTexts = new ArrayList<>();
    /**
     * Posted on nameText in initListeners with a 5000 ms delay; sends the current
     * LawPushMobileApp.userId, a fixed identifier and a null last argument.
     */
    Runnable delayedTask = new Runnable() {
        @Override
        public void run() {
            LawPushApi.addPoints(NewLawDetailActivity.this, LawPushMobileApp.userId,"5d2588e4701a4a62c5988645",null);
        }
    };

    public static void start(Context context, NewSearchLawBean.DataBean lawData, String word) {
        Intent intent = new Intent(context, NewLawDetailActivity.class);
        intent.putExtra("newSearchLawBean", lawData);
        intent.putExtra("word", word);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        // Read back with getSerializableExtra to match the putExtra in start; initData reads it
        // with no null check, so the Intent must carry it.
        lawData = (NewSearchLawBean.DataBean) getIntent().getSerializableExtra("newSearchLawBean");
        keyword = getIntent().getStringExtra("word");
    }

    @Override
    protected void initListeners() {
        setContentView(R.layout.activity_new_law_detail);
        findViewById(R.id.iv_back).setOnClickListener(this);
        nameText = (TextView) findViewById(R.id.tv_law_name);
        typeText = (TextView) findViewById(R.id.tv_law_type);
        agencyText = (TextView) findViewById(R.id.tv_issuing_agency);
        numberText = (TextView) findViewById(R.id.tv_issuing_num);
        releaseDateText = (TextView) findViewById(R.id.tv_release_date);
        implementDateText = (TextView) findViewById(R.id.tv_implement_date);
        releaseDateLayout = (LinearLayout) findViewById(R.id.ll_release_date);
        implementDateLayout = (LinearLayout) findViewById(R.id.ll_implement_date);

        viewAllButton = (TextView) findViewById(R.id.tv_all);
        lawsContainer = (LinearLayout) findViewById(R.id.ll_laws_content);
        searchButton = findViewById(R.id.search);
        nameText.postDelayed(delayedTask,5 * 1000);
    }


    @Override
    protected void initData() {
        viewAllButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        nameText.setText(lawData.code_name);
        // Shows the second law_type entry; a null list, or one with fewer than two entries, shows
        // the unknown label.
        if(lawData.law_type != null && lawData.law_type.size() > 1)
            typeText.setText(lawData.law_type.get(1));
        else
            typeText.setText("未知");

        // Each date row is hidden for an empty date or the fixed date literal, while the date
        // texts below are still set.
        if(TextUtils.isEmpty(lawData.implement_date) || "1970-01-01".equals(lawData.implement_date))
            implementDateLayout.setVisibility(View.GONE);
        else
            implementDateLayout.setVisibility(View.VISIBLE);

        if(TextUtils.isEmpty(lawData.release_date) || "1970-01-01".equals(lawData.release_date))
            releaseDateLayout.setVisibility(View.GONE);
        else
            releaseDateLayout.setVisibility(View.VISIBLE);

        agencyText.setText(TextUtils.isEmpty(lawData.issuing_agency) ? "未知" : lawData.issuing_agency);
        numberText.setText(TextUtils.isEmpty(lawData.issuing_number)? "未知" : lawData.issuing_number);
        implementDateText.setText(TextUtils.isEmpty(lawData.implement_date)?"未知":lawData.implement_date);
        releaseDateText.setText(TextUtils.isEmpty(lawData.release_date)?"未知":lawData.release_date);

        // A row is inflated for every clause but added to lawsContainer only when its text is
        // non-empty, so the child count can be lower than laws.size().
        if (lawData.laws != null && lawData.laws.size() > 0) {
            for (int i = 0; i < lawData.laws.size(); i++) {
                final NewSearchLawBean.DataBean.LawsBean law = lawData.laws.get(i);
                View view = View.inflate(this, R.layout.item_laws_relation_layout, null);
                // The top margin of 10 is in pixels, since setMargins takes pixels.
                LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0,10,0,0);
                view.setLayoutParams(layoutParams);
                TextView lawText = (TextView) view.findViewById(R.id.tv_law_text);
                LinearLayout rLawLayout = (LinearLayout) view.findViewById(R.id.ll_relation_law);
                LinearLayout rCaseLayout = (LinearLayout) view.findViewById(R.id.ll_relation_case);
                rLawLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Both app-wide counters are raised before the related screen opens;
                        // clause + "" turns the clause into the string that the start methods
                        // take.
                        LawPushMobileApp.relationOpenCount++;
                        LawPushMobileApp.pageOpenCount++;
                        RelationLawActivity.start(NewLawDetailActivity.this, lawData.code_id, law.clause + "");
                    }
                });
                rCaseLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LawPushMobileApp.relationOpenCount++;
                        LawPushMobileApp.pageOpenCount++;
                        RelationCaseActivity.start(NewLawDetailActivity.this, lawData.code_id, law.clause + "");
                    }
                });
                if (!TextUtils.isEmpty(law.text)) {
                    lawText.setText(HtmlTextUtils.highlightEmphasis(law.text));
                    lawsContainer.addView(view);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_all:
                // The positioned start is used only when the law has clauses and at least one row
                // was shown; it passes the first clause's show_order as the scroll target and this
                // bean as the search result. In every other case the plain start opens the law at
                // the top with no search bean.
                if (lawData.laws!=null&&lawData.laws.size()>0){
                    if (lawsContainer.getChildCount()>0){
                        NewAllLawDetailActivity.startAtPosition(this, lawData.code_id,lawData.laws.get(0).show_order,lawData);
                    }else {
                        NewAllLawDetailActivity.start(this, lawData.code_id);
                    }
                }else {
                    NewAllLawDetailActivity.start(this, lawData.code_id);
                }
                // Called right after startActivity, so the given enter and exit animations apply
                // to this switch.
                overridePendingTransition(R.anim.alpla_in,R.anim.alpla_out);
                break;
            case R.id.search:
                showSearchDialog();
                break;
            default:break;
        }
    }

    /** 点击"删选"实现的方法 */
    private void showSearchDialog() {
        final EditDialog dialog=new EditDialog(this).create();
        dialog.setTitle("请您输入查询的关键字").setHint("比如:酒驾").setCancelable(false).setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(lawData.laws!=null&&lawData.laws.size()>0){
                    for(int i =0;i<lawData.laws.size();i++){
                        NewSearchLawBean.DataBean.LawsBean lawsBean=lawData.laws.get(i);
                        String s = dialog.getInput().getText().toString().trim();
                        // Clauses with null text are skipped, so the replace calls below never
                        // meet a null.
                        if (lawsBean.text == null) continue;
                        // Existing <em> tags are stripped before matching and the keyword is
                        // wrapped again, e.g. "x <em>y</em> z" with keyword "y" gives "x
                        // <em>y</em> z"; every occurrence is wrapped, and an empty keyword matches
                        // every clause whose text is non-null.
                        String text = lawData.laws.get(i).text.replace("<em>", "").replace("</em>", "");
                        if(text.contains(s)){
                            LogUtils.debug("lawlog","命中了========");
                            String replace = text.replace(dialog.getInput().getText().toString().trim(),"<em>"+dialog.getInput().getText().toString().trim()+"</em>");
                            matchedTexts.add(replace);
                        }
                    }
                    // With clauses present and no match, a toast shows and nothing opens; with no
                    // clauses the check is skipped and the result screen opens with the current
                    // list.
                    if(matchedTexts.size()==0){
                        ToastUtils.show(NewLawDetailActivity.this,"未找到查找词");
                        return;
                    }
                }
                SearchLawItemBean searchLawItemBean=new SearchLawItemBean(lawData.code_name,matchedTexts);
                LawPushMobileApp.pageOpenCount++;
                SearchLawItemActivity.start(NewLawDetailActivity.this,searchLawItemBean);
                overridePendingTransition(R.anim.alpla_in,R.anim.alpla_out);
            }
        }).setNegativeButton("取消", true, null).setCancelable(false).show2();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing here resets the results once the result screen covers this one, so a later
        // search starts empty.
        matchedTexts.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Keeps delayedTask from running after the screen closes within the 5000 ms.
        nameText.removeCallbacks(delayedTask);
    }
}
