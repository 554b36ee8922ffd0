/*
 * Shows the full text of one law. The code id, plus an optional search result and target position,
 * arrive in the launching Intent. LawDetailRequest loads the detail and hands it to
 * onNewLawDetail, which builds a header and clause list in the RecyclerView. Until that callback
 * arrives the loading layout shows; a null result or null data switches to the no-data layout,
 * whose error text reruns the same request. The stored lawDetail also feeds the keyword dialog,
 * which gathers highlighted matches into matchedTexts and opens SearchLawItemActivity with them;
 * onPause empties that list.
 */
package com.drarotec.lawpush4mobile.ui.Demo;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.api.LawDetailRequest;
import com.drarotec.lawpush4mobile.bean.gsonBean.NewLawDetail;
import com.drarotec.lawpush4mobile.bean.gsonBean.NewSearchLawBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.SearchLawItemBean;
import com.drarotec.lawpush4mobile.view.NewLawDetailCallback;
import com.drarotec.lawpush4mobile.ui.activity.BasePermissionActivity;
import com.drarotec.lawpush4mobile.ui.adapter.MoreLawDetailAdapter;
import com.drarotec.lawpush4mobile.utils.ToastUtils;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.widget.EditDialog;

import java.util.ArrayList;

public class NewAllLawDetailActivity extends BasePermissionActivity implements View.OnClickListener, NewLawDetailCallback {

    private MoreLawDetailAdapter adapter;
    private RelativeLayout loadingLayout;
    private RelativeLayout noDataLayout;
    private RecyclerView lawsList;
    private ImageView topButton;
    private String codeId;
    private TextView errorText;
    /**
     * Zero-based index of the clause to jump to; 0, which is also the default when the extra is
     * absent, keeps the list at the top.
     */
    private int position;
    /**
     * Search result passed on from the previous screen; null when launched through start, and sent
     * unchanged with every load request, including retries.
     */
    private NewSearchLawBean.DataBean searchBean;
    private LawDetailRequest presenter;
    private ImageView searchButton;
    /**
     * Last result received by onNewLawDetail and read by the keyword dialog; stays null until the
     * first callback.
     */
    private NewLawDetail lawDetail;
    /**
     * Highlighted clause texts gathered by the keyword dialog; each confirm appends to it and only
     * onPause clears it, so matches from several confirms in one visit accumulate.
     */
    private ArrayList<String> matchedTexts = new ArrayList<>();

    /**
     * Opens the law at the top: with no position or content extra, initViews reads position 0 and
     * a null searchBean.
     */
    public static void start(Context context, String codeId){
        Intent intent=new Intent(context,NewAllLawDetailActivity.class);
        intent.putExtra("codeID",codeId);
        context.startActivity(intent);
    }
    /**
     * Opens the law scrolled to a clause; searchBean is stored under the key "content" and read
     * back in initViews with getSerializableExtra.
     */
    public static void startAtPosition(Context context, String codeId, int position,
                                       NewSearchLawBean.DataBean searchBean){
        Intent intent=new Intent(context,NewAllLawDetailActivity.class);
        intent.putExtra("codeID",codeId);
        intent.putExtra("position",position);
        intent.putExtra("content",searchBean);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        // The activity serves both as context and as the NewLawDetailCallback whose onNewLawDetail
        // receives the loaded detail.
        presenter = new LawDetailRequest(this, this);
        codeId = getIntent().getStringExtra("codeID");
        searchBean = (NewSearchLawBean.DataBean) getIntent().getSerializableExtra("content");
        position = getIntent().getIntExtra("position",0);
        presenter.loadLawDetail(codeId, searchBean);
    }

    @Override
    protected void initListeners() {
        setContentView(R.layout.activity_new_all_law_detail);
        findViewById(R.id.iv_back).setOnClickListener(this);
        topButton = (ImageView) findViewById(R.id.iv_top);
        loadingLayout = (RelativeLayout)findViewById(R.id.pager_load);
        // The loading layout starts visible and is hidden only by onNewLawDetail, on success or
        // failure.
        loadingLayout.setVisibility(View.VISIBLE);
        noDataLayout = (RelativeLayout)findViewById(R.id.pager_nodata);
        errorText = (TextView)findViewById(R.id.error_text);
        // This text is also the retry control: a tap on error_text goes to the reload branch of
        // onClick.
        errorText.setText("加载失败,点击重试..");
        lawsList = (RecyclerView) findViewById(R.id.rv_laws_detail);
        lawsList.setLayoutManager(new LinearLayoutManager(this));
        searchButton = findViewById(R.id.iv_search);
    }

    @Override
    protected void initData() {
        errorText.setOnClickListener(this);
        topButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        lawsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only a hidden button starts a timer, so the stream of scroll events while it is
                // visible queues no extra hide tasks; a scroll shows it, it hides 5000 ms later
                // even if scrolling continues, and the next scroll event shows it again.
                if(topButton.getVisibility() == View.GONE){
                    topButton.setVisibility(View.VISIBLE);
                    topButton.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            topButton.setVisibility(View.GONE);
                        }
                    }, 5*1000);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
                showSearchDialog();
                break;
            case R.id.iv_top:
                // Each tap schedules its own hide 5000 ms later; hides scheduled earlier are not
                // removed.
                lawsList.scrollToPosition(0);
                topButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        topButton.setVisibility(View.GONE);
                    }
                }, 5*1000);
                break;
            case R.id.error_text:
                // Retry swaps the no-data layout back to the loading layout before repeating the
                // request with the same codeId and searchBean.
                noDataLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
                presenter.loadLawDetail(codeId, searchBean);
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
                // Clauses are scanned only when the law has some; with a null or empty list the
                // loop and the no-match check are skipped, and SearchLawItemActivity opens with
                // whatever matchedTexts already holds.
                if(lawDetail.data.laws!=null&&lawDetail.data.laws.size()>0){
                    for(int i =0;i<lawDetail.data.laws.size();i++){
                        NewLawDetail.DataBean.LawsBean lawsBean=lawDetail.data.laws.get(i);
                        String s = dialog.getInput().getText().toString().trim();
                        // Existing <em> tags are stripped before matching, so a keyword that spans
                        // old highlighting still matches; example: clause "a <em>b</em> c" becomes
                        // "a b c", keyword "b" matches, and the replace below yields "a <em>b</em>
                        // c".
                        String text = lawsBean.text.replace("<em>", "").replace("</em>", "");
                        if(text.contains(s)){
                            LogUtils.debug("lawlog","命中了========");
                            // String.replace wraps every occurrence of the trimmed keyword, not
                            // only the first; an empty keyword matches every clause and inserts
                            // the empty tag pair between each pair of characters and at both ends.
                            String replace = text.replace(dialog.getInput().getText().toString().trim(),"<em>"+dialog.getInput().getText().toString().trim()+"</em>");
                            matchedTexts.add(replace);
                        }
                    }
                    // With clauses present and no match, the toast ends the handler without
                    // opening the result screen.
                    if(matchedTexts.size()==0){
                        ToastUtils.show(NewAllLawDetailActivity.this,"未找到查找词");
                        return;
                    }
                }
                // Packs the law's code_name with the matched list for SearchLawItemActivity.
                SearchLawItemBean searchLawItemBean=new SearchLawItemBean(lawDetail.data.code_name,matchedTexts);
                SearchLawItemActivity.start(NewAllLawDetailActivity.this,searchLawItemBean);
                overridePendingTransition(R.anim.alpla_in,R.anim.alpla_out);
            }
        }).setNegativeButton("取消", true, null).setCancelable(false).show2();
    }

    @Override
    public void onNewLawDetail(NewLawDetail lawDetail) {
        this.lawDetail = lawDetail;
        // A null result or null data takes the else branch, which shows the no-data layout and its
        // retry text and hides the top and search buttons.
        if(lawDetail != null && lawDetail.data != null){
            loadingLayout.setVisibility(View.GONE);
            searchButton.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            // The adapter is rebuilt on every successful callback, including after a retry, and
            // the header filled below is attached before setAdapter.
            adapter = new MoreLawDetailAdapter(NewAllLawDetailActivity.this, lawDetail.data.laws, false);
            View view = View.inflate(this, R.layout.item_laws_detail_head_layout, null);
            TextView lawNameText = (TextView) view.findViewById(R.id.tv_law_name);
            TextView lawTypeText = (TextView) view.findViewById(R.id.tv_law_type);
            TextView agencyText = (TextView) view.findViewById(R.id.tv_issuing_agency);
            TextView numberText = (TextView) view.findViewById(R.id.tv_issuing_num);
            TextView releaseDateText = (TextView) view.findViewById(R.id.tv_release_date);
            TextView implementDateText = (TextView) view.findViewById(R.id.tv_implement_date);

            LinearLayout releaseDateLayout = (LinearLayout) view.findViewById(R.id.ll_release_date);
            LinearLayout implementDateLayout = (LinearLayout) view.findViewById(R.id.ll_implement_date);

            lawNameText.setText(lawDetail.data.code_name);
            // Shows the first law_type entry; a null or empty list, or an empty first entry, shows
            // the unknown label.
            if(lawDetail.data.law_type != null && lawDetail.data.law_type.size() > 0  && !TextUtils.isEmpty(lawDetail.data.law_type.get(0)))
                lawTypeText.setText(lawDetail.data.law_type.get(0));
            else
                lawTypeText.setText("未知");
            // Each date row is hidden when its date is empty or equals the fixed date literal; the
            // text setters below still fill it in either case.
            if(TextUtils.isEmpty(lawDetail.data.implement_date) || "1970-01-01".equals(lawDetail.data.implement_date))
                implementDateLayout.setVisibility(View.GONE);
            else
                implementDateLayout.setVisibility(View.VISIBLE);

            if(TextUtils.isEmpty(lawDetail.data.release_date) || "1970-01-01".equals(lawDetail.data.release_date))
                releaseDateLayout.setVisibility(View.GONE);
            else
                releaseDateLayout.setVisibility(View.VISIBLE);
            agencyText.setText(TextUtils.isEmpty(lawDetail.data.issuing_agency) ? "未知" : lawDetail.data.issuing_agency);
            numberText.setText(TextUtils.isEmpty(lawDetail.data.issuing_number) ? "未知" : lawDetail.data.issuing_number);
            releaseDateText.setText(TextUtils.isEmpty(lawDetail.data.release_date) ? "未知" : lawDetail.data.release_date);
            implementDateText.setText(TextUtils.isEmpty(lawDetail.data.implement_date) ? "未知" : lawDetail.data.implement_date);
            adapter.addHeaderView(view);
            lawsList.setAdapter(adapter);
            // Position 0 keeps the list at the top with the button hidden. Otherwise the list
            // scrolls to position + 1, where the +1 steps past the header view added above, but
            // only when the adapter has more than position + 1 items. Example: position 3 needs at
            // least 5 items and scrolls to index 4; with fewer items nothing moves.
            if (position==0){
                topButton.setVisibility(View.GONE);
            }else {
                if (lawsList.getAdapter().getItemCount()>(position+1)){
                    lawsList.scrollToPosition(position+1);
                    topButton.setVisibility(View.VISIBLE);
                }
            }
        }else {
            topButton.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            searchButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Emptied whenever this screen pauses, including when the result screen opens on top, so
        // the next search starts from an empty list.
        matchedTexts.clear();
    }
}
