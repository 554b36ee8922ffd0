/*
 * Shows the full list of violation codes with a letter index bar, and pops up a detail dialog for
 * a tapped code. The CodeRequest built in initData issues both the full-list request and
 * single-code searches, and this activity implements CodeSearchCallback, whose onAllCode and
 * onCodeSearch take the results. onAllCode installs the adapter and wires the index bar and item
 * taps; a tap sends a search by code, and onCodeSearch opens showCodeSearchDialog with the first
 * match. scrollToItem and the scroll listener share pendingScroll and pendingPosition to finish a
 * two-step jump to items below the visible range.
 */
package com.drarotec.lawpush4mobile.ui.activity;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.api.CodeRequest;
import com.drarotec.lawpush4mobile.bean.gsonBean.AllCodeBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.CodeSearchNewBean;
import com.drarotec.lawpush4mobile.ui.Demo.CodeSearchLawDetailActivity;
import com.drarotec.lawpush4mobile.ui.adapter.AllCodeAdapter;
import com.drarotec.lawpush4mobile.ui.adapter.RvSimpleAdapter;
import com.drarotec.lawpush4mobile.utils.DensityUtils;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.view.CodeSearchCallback;
import com.drarotec.lawpush4mobile.widget.DashLineView;
import com.drarotec.lawpush4mobile.widget.QuickIndexBar;

/**
 * 所有违规代码
 */

public class AllCodeActivity extends BaseActivity implements CodeSearchCallback {
    private ImageView backButton;
    /**
     * Created in initData with this activity passed for both constructor arguments; used for the
     * full-list request and for per-code searches.
     */
    private CodeRequest presenter;
    private RecyclerView recyclerView;
    private AllCodeAdapter adapter;
    private QuickIndexBar quickIndexBar;
    private TextView tipsView;
    private RelativeLayout loadingLayout, noDataLayout;
    /**
     * Set when scrollToItem had to scroll toward a target below the last visible item; the scroll
     * listener consumes it once scrolling goes idle and repeats scrollToItem with pendingPosition.
     */
    private boolean pendingScroll;
    /**
     * Adapter position for the pending second scroll step; only meaningful while pendingScroll is
     * true.
     */
    private int pendingPosition;

    @Override
    protected void initData() {
        // Must exist before initListener runs, since that method issues the first request through
        // this presenter.
        presenter = new CodeRequest(this, this);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_all_code);
        backButton = (ImageView) findViewById(R.id.iv_back);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // scrollToItem depends on this vertical linear layout: it reads child tops and scrolls
        // only along y.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        quickIndexBar = (QuickIndexBar) findViewById(R.id.quickindexbar);
        tipsView = (TextView) findViewById(R.id.tv_tips);
        loadingLayout = (RelativeLayout) findViewById(R.id.pager_load);
        noDataLayout = (RelativeLayout) findViewById(R.id.pager_nodata);
    }

    @Override
    protected void initListener() {
        // Starts loading the whole code list; the loading page stays up until onAllCode hides it
        // on either outcome.
        presenter.requestAllCodes();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Completes the second step of a jump started in scrollToItem's last branch.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // SCROLL_STATE_IDLE means the first smooth scroll has stopped and the target is
                // now laid out on screen, so the repeated call takes the in-range branch and
                // aligns it to the top. Clearing the flag before the call lets the repeat set it
                // again only if the target is still below view.
                if (pendingScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    pendingScroll = false;
                    scrollToItem(AllCodeActivity.this.recyclerView, pendingPosition);
                }
            }
        });
    }

    /**
     * 可以平滑滚动的RecyclerView的position定位
     *
     * @param recyclerView
     * @param position     需要定位到的位置
     */
    public void scrollToItem(RecyclerView recyclerView, int position) {
        // First and last visible adapter positions come from the first and last attached children.
        // Example: with items 5 to 12 shown, position 3 takes the first branch; position 8 takes
        // the second, where child index 8 - 5 = 3 is scrolled by its top so it reaches the top
        // edge; position 20 takes the third.
        int firstItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int lastItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
        LogUtils.debug("dev", "firstItem>>>" + firstItem + "==lastItem=" + lastItem + "==position==" + position);
        if (position <= firstItem) {
            //如果要跳转的位置在第一个可见项之前，则smoothScrollToPosition可以直接跳转
            recyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            //如果要跳转的位置在第一个可见项之后，且在最后一个可见项之前
            //smoothScrollToPosition根本不会动，此时调用smoothScrollBy来滑动到指定位置
            int movePosition = position - firstItem;
            // Guards getChildAt against an index outside the attached children; out of range,
            // nothing scrolls.
            if (movePosition >= 0 && movePosition < recyclerView.getChildCount()) {
                int top = recyclerView.getChildAt(movePosition).getTop();
                recyclerView.smoothScrollBy(0, top);
            }
        } else {
            //如果要跳转的位置在最后可见项之后，则先调用smoothScrollToPosition然后再调用smoothScrollBy
            recyclerView.smoothScrollToPosition(position);
            // The target is recorded so the scroll listener can align it to the top once this
            // scroll stops, since smoothScrollToPosition alone only brings it into view.
            pendingPosition = position;
            pendingScroll = true;
        }
    }

    @Override
    public void onAllCode(final AllCodeBean bean) {
        // A null bean or null data list shows the no-data page instead; an empty but non-null list
        // still installs an empty adapter.
        if (bean != null && bean.data != null) {
            loadingLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            // Each call creates a new adapter and new listeners, replacing any earlier ones.
            adapter = new AllCodeAdapter(this, bean.data, R.layout.item_all_code);
            recyclerView.setAdapter(adapter);
            quickIndexBar.setOnLetterChangeListener(new QuickIndexBar.LetterChangeListener() {
                @Override
                public void onLetterChanged(String letter) {
                    // The large letter tip stays visible until onLetterReleased hides it.
                    tipsView.setVisibility(View.VISIBLE);
                    tipsView.setText(letter);
                    // Linear scan for the first item whose code starts with the touched letter,
                    // compared as a one-character string; e.g. letter "B" over codes "A101",
                    // "B203", "B204" jumps to index 1. With no match, only the tip changes.
                    for (int i = 0; i < bean.data.size(); i++) {
                        if (TextUtils.equals(bean.data.get(i).code.substring(0, 1), letter)) {
                            scrollToItem(recyclerView, i);
                            break;
                        }
                    }
                }

                @Override
                public void onLetterReleased() {
                    tipsView.setVisibility(View.GONE);
                }
            });
            adapter.setOnItemClickListener(new RvSimpleAdapter.OnItemClickListener<AllCodeBean.DataBean>() {
                @Override
                public void onItemClick(View view, AllCodeBean.DataBean data, int position) {
                    // A tap opens nothing directly; it sends a search for the tapped code, and
                    // onCodeSearch shows the dialog for the reply.
                    presenter.requestCodeSearch(data.code);
                }
            });
        } else {
            loadingLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCodeSearch(CodeSearchNewBean bean) {
        // Null, missing or empty results are ignored without feedback; with several matches only
        // the first is shown.
        if (bean != null && bean.data != null && bean.data.size() > 0) {
            showCodeSearchDialog(bean.data.get(0)); // 搜索代码显示
        }
    }

    /**
     * 显示搜索代码弹框
     **/
    private void showCodeSearchDialog(final CodeSearchNewBean.DataBean bean) {
        // The dialog is built on every call from a fresh inflate, so nothing carries over between
        // taps.
        View view = View.inflate(this, R.layout.item_chat_type_code_search, null);
        final Dialog dialog = new Dialog(this, R.style.AlertDialogStyle);
        // Width is 80% of the screen width, truncated to int: a 1080-pixel screen gives 864.
        // Height wraps content.
        dialog.addContentView(view, new FrameLayout.LayoutParams((int) (DensityUtils.getScreenWidth(this) * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT));
        // Shown before being filled; rows and visibility set below still apply to the visible
        // dialog.
        dialog.show();
        final LinearLayout nameLayout = (LinearLayout) view.findViewById(R.id.ll_name);
        final LinearLayout illegalGistLayout = (LinearLayout) view.findViewById(R.id.ll_illegalGist);
        final LinearLayout publishGistLayout = (LinearLayout) view.findViewById(R.id.ll_publishGist);
        final LinearLayout codeLayout = (LinearLayout) view.findViewById(R.id.ll_code);
        final LinearLayout scoreLayout = (LinearLayout) view.findViewById(R.id.ll_score);
        final LinearLayout fineLayout = (LinearLayout) view.findViewById(R.id.ll_fine);
        final LinearLayout otherPublishLayout = (LinearLayout) view.findViewById(R.id.ll_otherPublish);
        final LinearLayout otherMeasureLayout = (LinearLayout) view.findViewById(R.id.ll_otherMeasure);
        final LinearLayout forceMeasureLayout = (LinearLayout) view.findViewById(R.id.ll_forceMeasure);
        DashLineView dashLineView = (DashLineView) view.findViewById(R.id.lineView);
        dashLineView.setVisibility(View.GONE);
        // 违规依据
        final LinearLayout itemIllegalGistLayout = (LinearLayout) view.findViewById(R.id.ll_item_illegalGist);
        // Each of the three basis sections follows the same order: a non-empty structured list
        // gives one clickable row per entry; otherwise a non-empty plain-text fallback gives one
        // row with no click action; otherwise the whole section is hidden.
        if (bean.illegal_gist != null && bean.illegal_gist.size() > 0) {
            illegalGistLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < bean.illegal_gist.size(); i++) {
                TextView itemView = (TextView) View.inflate(this, R.layout.item_law_name, null);
                final CodeSearchNewBean.DataBean.IllegalGistBean illegalGist = bean.illegal_gist.get(i);
                itemView.setText(illegalGist.text);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dismisses the dialog before launching the detail screen, passing the
                        // entry's full_name and clause.
                        dialog.dismiss();
                        CodeSearchLawDetailActivity.launchWithClause(AllCodeActivity.this, illegalGist.full_name, illegalGist.clause);
                    }
                });
                itemIllegalGistLayout.addView(itemView);
            }
        } else if (!TextUtils.isEmpty(bean.illegal_gist_text)) {
            illegalGistLayout.setVisibility(View.VISIBLE);
            TextView itemView = (TextView) View.inflate(this, R.layout.item_law_name, null);
            itemView.setText(bean.illegal_gist_text);
            itemIllegalGistLayout.addView(itemView);
        } else {
            illegalGistLayout.setVisibility(View.GONE);
        }
        // 行政处罚法规依据
        final LinearLayout itemPublishGistLayout = (LinearLayout) view.findViewById(R.id.ll_item_publishGist);
        // Starts the section empty so only the rows added below appear.
        itemPublishGistLayout.removeAllViews();
        if (bean.punish_gist != null && bean.punish_gist.size() > 0) {
            publishGistLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < bean.punish_gist.size(); i++) {
                TextView itemView = (TextView) View.inflate(this, R.layout.item_law_name, null);
                final CodeSearchNewBean.DataBean.PunishGistBean punishGist = bean.punish_gist.get(i);
                itemView.setText(punishGist.text);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        CodeSearchLawDetailActivity.launchWithClause(AllCodeActivity.this, punishGist.full_name, punishGist.clause);
                    }
                });
                itemPublishGistLayout.addView(itemView);
            }
        } else if (!TextUtils.isEmpty(bean.punish_gist_text)) {
            publishGistLayout.setVisibility(View.VISIBLE);
            TextView itemView = (TextView) View.inflate(this, R.layout.item_law_name, null);
            itemView.setText(bean.punish_gist_text);
            itemPublishGistLayout.addView(itemView);
        } else {
            publishGistLayout.setVisibility(View.GONE);
        }
        // 强制措施依据
        final LinearLayout forceMeasureGistLayout = (LinearLayout) view.findViewById(R.id.ll_forceMeasureGist);
        final LinearLayout itemForceMeasureGistLayout = (LinearLayout) view.findViewById(R.id.ll_item_forceMeasureGistGist);
        itemForceMeasureGistLayout.removeAllViews();
        // Same list, then plain text, then hidden order as the two sections above.
        if (bean.force_measure_gist != null && bean.force_measure_gist.size() > 0) {
            forceMeasureGistLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < bean.force_measure_gist.size(); i++) {
                TextView itemView = (TextView) View.inflate(this, R.layout.item_law_name, null);
                final CodeSearchNewBean.DataBean.ForceMeasureGistBean forceMeasureGist = bean.force_measure_gist.get(i);
                itemView.setText(forceMeasureGist.text);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        CodeSearchLawDetailActivity.launchWithClause(AllCodeActivity.this, forceMeasureGist.full_name, forceMeasureGist.clause);
                    }
                });
                itemForceMeasureGistLayout.addView(itemView);
            }
        } else if (!TextUtils.isEmpty(bean.force_measure_gist_text)) {
            forceMeasureGistLayout.setVisibility(View.VISIBLE);
            TextView itemView = (TextView) View.inflate(this, R.layout.item_law_name, null);
            itemView.setText(bean.force_measure_gist_text);
            itemForceMeasureGistLayout.addView(itemView);
        } else {
            forceMeasureGistLayout.setVisibility(View.GONE);
        }
        TextView nameView = (TextView) view.findViewById(R.id.tv_name);
        TextView illegalGistView = (TextView) view.findViewById(R.id.tv_illegalGist);
        TextView publishGistView = (TextView) view.findViewById(R.id.tv_publishGist);
        TextView codeView = (TextView) view.findViewById(R.id.tv_code);
        TextView scoreView = (TextView) view.findViewById(R.id.tv_score);
        TextView fineView = (TextView) view.findViewById(R.id.tv_fine);
        TextView otherPublishView = (TextView) view.findViewById(R.id.tv_otherPublish);
        TextView otherMeasureView = (TextView) view.findViewById(R.id.tv_otherMeasure);
        TextView forceMeasureView = (TextView) view.findViewById(R.id.tv_forceMeasure);
        // 违规行为
        nameLayout.setVisibility(TextUtils.isEmpty(bean.name) ? View.GONE : View.VISIBLE);
        // 违规代码
        codeLayout.setVisibility(TextUtils.isEmpty(bean.code) ? View.GONE : View.VISIBLE);
        // 计分分值
        scoreLayout.setVisibility(TextUtils.isEmpty(bean.score) ? View.GONE : View.VISIBLE);
        // 罚款金额
        fineLayout.setVisibility(TextUtils.isEmpty(bean.fine) ? View.GONE : View.VISIBLE);
        // 其他行政处罚
        otherPublishLayout.setVisibility(TextUtils.isEmpty(bean.other_punish) ? View.GONE : View.VISIBLE);
        // 其他措施
        otherMeasureLayout.setVisibility(TextUtils.isEmpty(bean.other_measure) ? View.GONE : View.VISIBLE);
        // 强制措施
        forceMeasureLayout.setVisibility(TextUtils.isEmpty(bean.force_measure) ? View.GONE : View.VISIBLE);
        // Labels are set regardless of visibility; a null field would read as "null", but its row
        // was already hidden above.
        nameView.setText("违规行为 : " + bean.name);
        codeView.setText("违规代码 : " + bean.code);
        scoreView.setText("记分分值 : " + bean.score);
        fineView.setText("罚款金额 : " + bean.fine);
        otherPublishView.setText("其他行政处罚 : " + bean.other_punish);
        otherMeasureView.setText("其他措施 : " + bean.other_measure);
        forceMeasureView.setText("强制措施 : " + bean.force_measure);
    }
}
