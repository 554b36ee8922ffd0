/*
 * Shows the details of one law looked up by a word and an optional clause index. initViews reads
 * both extras and builds LawSearchApi2, and initListeners binds the views, sends the search and
 * shows the loading layout. The result arrives in onCodeSearchLaw, which fills name, type, agency,
 * number and dates from the first result. It then adds one text row for each clause with text. A
 * null or empty result shows the no-data layout instead.
 */
package com.drarotec.lawpush4mobile.ui.Demo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.api.LawSearchApi2;
import com.drarotec.lawpush4mobile.bean.gsonBean.CodeSearchLawBean;
import com.drarotec.lawpush4mobile.ui.activity.BasePermissionActivity;
import com.drarotec.lawpush4mobile.view.CodeSearchLawCallback;

/*
 * 查找法律法规后的结果页
 */
public class CodeSearchLawDetailActivity extends BasePermissionActivity implements View.OnClickListener, CodeSearchLawCallback {

    private LawSearchApi2 presenter;  //查询法律法规
    private TextView mLawName;  //法律法规的名字
    private TextView mLawType;  //法律法规的类别
    private TextView mIssuingAgency;  //法律法规的发布机构
    private TextView mIssuingNum;  //法律法规的发布编号
    private TextView mImplementDate;  //法律法规的实施日期
    private TextView mReleaseDate; //法律法规的发布日期
    private LinearLayout mLawsContent;  //法律法规的具体内容
    private String word;
    private int clauseIndex;
    private CodeSearchLawBean lawBean;
    private RelativeLayout loadingView;  //正在请求网络
    private RelativeLayout noDataView;  //没有数据布局
    private LinearLayout releaseDateLayout;
    private LinearLayout implementDateLayout;


    public static void launch(Context context, String word) {
        Intent intent = new Intent(context, CodeSearchLawDetailActivity.class);
        intent.putExtra("word", word);
        context.startActivity(intent);
    }

    public static void launchWithClause(Context context, String word, int clauseIndex) {
        Intent intent = new Intent(context, CodeSearchLawDetailActivity.class);
        intent.putExtra("word", word);
        intent.putExtra("clause", clauseIndex);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        word = getIntent().getStringExtra("word");
        // -1 when started through launch rather than launchWithClause; it is passed to searchLaw
        // unchanged.
        clauseIndex = getIntent().getIntExtra("clause", -1);
        presenter = new LawSearchApi2(this,this);
    }

    @Override
    protected void initListeners() {

        // The layout is set before any lookup; this relies on initViews having set presenter, word
        // and clauseIndex first.
        setContentView(R.layout.activity_code_search_law_detail);
        findViewById(R.id.iv_back).setOnClickListener(this);
        mLawName = (TextView) findViewById(R.id.tv_law_name);
        mLawType = (TextView) findViewById(R.id.tv_law_type);
        mIssuingAgency = (TextView) findViewById(R.id.tv_issuing_agency);
        mIssuingNum = (TextView) findViewById(R.id.tv_issuing_num);
        mReleaseDate = (TextView) findViewById(R.id.tv_release_date);
        mImplementDate = (TextView) findViewById(R.id.tv_implement_date);
        releaseDateLayout = (LinearLayout)findViewById(R.id.ll_release_date);
        implementDateLayout = (LinearLayout)findViewById(R.id.ll_implement_date);
        mLawsContent = (LinearLayout) findViewById(R.id.ll_laws_content);
        loadingView = (RelativeLayout) findViewById(R.id.pager_load);
        noDataView = (RelativeLayout) findViewById(R.id.pager_nodata);

        // The callback hides the loading layout again on both the result path and the no-data
        // path.
        presenter.searchLaw(word, clauseIndex);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onCodeSearchLaw(CodeSearchLawBean lawBean) {

        // Only the first element of data is shown; further matches are ignored, and an empty list
        // counts as no data.
        if (lawBean != null && lawBean.data != null && lawBean.data.size() > 0) {
            this.lawBean=lawBean;
            noDataView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            //法律法规的名字，法律法规的类别，法律法规的发布机构，法律法规的实施日期，发布日期，法律法规的正文
            CodeSearchLawBean.DataBean bean = lawBean.data.get(0);
            mLawName.setText(bean.name);

            // An empty or null type shows 未知 instead.
            if (!TextUtils.isEmpty(bean.law_type)) {
                mLawType.setText(bean.law_type);
            }else{
                mLawType.setText("未知");
            }

            //日期为空或等于“1970-01-01”时不显示
            if (TextUtils.isEmpty(bean.implement_date)||"1970-01-01".equals(bean.implement_date)) {
                implementDateLayout.setVisibility(View.GONE);
            }else{
                implementDateLayout.setVisibility(View.VISIBLE);
            }
            // Each date row is hidden when its value is empty or 1970-01-01, and shown otherwise;
            // e.g. implement_date "1970-01-01" hides its row although the text below is still set.
            if (TextUtils.isEmpty(bean.release_date)||"1970-01-01".equals(bean.release_date)) {
                releaseDateLayout.setVisibility(View.GONE);
            }else{
                releaseDateLayout.setVisibility(View.VISIBLE);
            }

            //发布机构、发布编号、实施日期、日期可以为null
            mIssuingAgency.setText(TextUtils.isEmpty(bean.issuing_agency)?"未知":bean.issuing_agency);
            mIssuingNum.setText(TextUtils.isEmpty(bean.issuing_number)?"未知":bean.issuing_number);
            // The 未知 fallback here is never seen, since an empty date has already hidden its row
            // above.
            mImplementDate.setText(TextUtils.isEmpty(bean.implement_date)?"未知":bean.implement_date);
            mReleaseDate.setText(TextUtils.isEmpty(bean.release_date)?"未知":bean.release_date);

            // Rows are appended to whatever mLawsContent already holds, one inflated row per
            // clause.
            if (bean.laws != null && bean.laws.size() > 0) {
                for (int i = 0; i < bean.laws.size(); i++) {
                    View view = View.inflate(this, R.layout.item_news_laws_detail_text_layout, null);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    // setMargins takes pixels, so this top gap is 10 raw pixels, not dp.
                    params.setMargins(0, 10, 0, 0);
                    view.setLayoutParams(params);
                    TextView histroyText = (TextView) view.findViewById(R.id.tv_law_text);
                    // A clause with empty or null text is skipped: its row is inflated but never
                    // added.
                    if (!TextUtils.isEmpty(bean.laws.get(i).text)){
                        histroyText.setText(bean.laws.get(i).text);
                        mLawsContent.addView(view);
                    }
                }
            }
        } else {
            noDataView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
        }
    }
}
