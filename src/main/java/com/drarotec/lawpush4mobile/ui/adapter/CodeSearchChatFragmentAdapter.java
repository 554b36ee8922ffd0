/*
 * Binds the code-search chat list: each ChatMessageBean is drawn by one of five registered row
 * layouts, chosen by its view-type id, and bindItem fills that row and wires its taps. Taps that
 * open a detail screen first ask to hide the soft keyboard. If the fragment last reported the
 * keyboard as shown, the launch is stored in pendingActionType, with its arguments in GlobalData
 * static fields, and onInputMethodChanged runs it once the keyboard is reported hidden. The radio
 * row reads and writes the static CodeSearchFragment.searchMode and mirrors the choice onto the
 * fragment's own radio buttons. The result row inflates one card per result, with one line per
 * cited gist entry.
 */
package com.drarotec.lawpush4mobile.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.app.LawPushMobileApp;
import com.drarotec.lawpush4mobile.bean.ChatMessageBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.CodeSearchNewBean;
import com.drarotec.lawpush4mobile.ui.Demo.CodeSearchLawDetailActivity;
import com.drarotec.lawpush4mobile.ui.Demo.ConfuseCodeDetailActivity;
import com.drarotec.lawpush4mobile.ui.fragment.CodeSearchFragment;
import com.drarotec.lawpush4mobile.utils.GlobalData;
import com.drarotec.lawpush4mobile.utils.HtmlTextUtils;
import com.drarotec.lawpush4mobile.utils.LogUtils;

import java.util.List;
import java.util.Random;

/**
 * Chat list for code search. Each view type registered below has its own branch in bindItem; a type
 * with no branch binds nothing.
 */
public class CodeSearchChatFragmentAdapter extends RvMultiAdapter<ChatMessageBean> {

    /**
     * Owning fragment; apart from giving the context at construction, only its codeRadio and
     * actionRadio are used here, to mirror the in-list mode choice.
     */
    private CodeSearchFragment fragment;
    /**
     * Last keyboard state passed to onInputMethodChanged, false until the first call. Click
     * listeners read it at tap time, not at bind time, so rows bound earlier still see the current
     * value.
     */
    private boolean imeShown;
    /**
     * Supplies the window token for hiding the keyboard; it stays null until onInputMethodChanged
     * first runs, and the exception that follows inside each try block is swallowed, so the tap
     * goes on to its launch check.
     */
    private EditText inputEditText;
    private List<ChatMessageBean> chatMessages;

    /**
     * Texts for the similar-code row; the em-tagged spans are passed as markup to
     * HtmlTextUtils.highlightEmphasisColored.
     */
    private String[] similarCodeTexts = {
            "  <em>1301</em>  逆向行驶与  <em>1344</em>  违反禁令标志指示",
            "代码  <em>6023</em>  与代码  <em>1018</em>  ",
            "代码  <em>7066</em>  与代码  <em>2009</em>  ",
            "代码  <em>8024</em>  与代码  <em>1225</em>  "
    };
    /**
     * Drawn once per adapter, in 0 to length minus 1 (0 to 3 for the four strings), so every
     * similar-code row of this adapter shows the same text and rebinding never changes it.
     */
    int similarCodeIndex = new Random().nextInt(similarCodeTexts.length);
    /**
     * Launch deferred until the keyboard closes: -1 none, 10 law detail by GlobalData.cacheKey, 11
     * ConfuseCodeDetailActivity with a fixed id, 12 law detail with clause from
     * GlobalData.cacheValue and count. Each deferred tap overwrites it, so only the latest one
     * runs.
     */
    private int pendingActionType = -1;

    /**
     * The context is taken from the fragment here and kept for every later launch and keyboard
     * lookup.
     */
    public CodeSearchChatFragmentAdapter(CodeSearchFragment fragment, List<ChatMessageBean> chatMessages) {
        super(fragment.getContext(), chatMessages);
        this.fragment = fragment;
        this.chatMessages = chatMessages;

        // These ids must match the branches in bindItem: 0 the tv_receiver answer, 1 plain
        // tv_text, 8 the radio pair, 2 the similar-code text, 12 the result cards.
        addItemType(0, R.layout.item_chat_type_receive);
        addItemType(1, R.layout.item_chat_user_send);
        addItemType(8, R.layout.item_type_action);
        addItemType(2, R.layout.item_type_similar_code);
        addItemType(12, R.layout.item_type_code_search);
    }

    /**
     * Called with the keyboard's new state and the edit text it belongs to. On a hide it runs the
     * deferred launch, if any; on a show nothing is launched. Example: a tap on a gist line while
     * the keyboard is up stores 12 plus the name and clause, the tap's own hide request closes the
     * keyboard, and this call with false then opens CodeSearchLawDetailActivity with those values.
     */
    public void onInputMethodChanged(boolean isShown, EditText editText) {
        this.imeShown = isShown;
        this.inputEditText = editText;
        LogUtils.log("devtag", "当前的输入法===" + isShown);
        if (!isShown) {
            // Run the action that was deferred while the soft keyboard was showing
            switch (pendingActionType) {
                case 10:
                    CodeSearchLawDetailActivity.launch(context, GlobalData.cacheKey);
                    break;
                case 11:
                    ConfuseCodeDetailActivity.start(context, "5cde601bba9293701b06b11f");
                    break;
                case 12:
                    CodeSearchLawDetailActivity.launchWithClause(context, GlobalData.cacheValue, GlobalData.count);
                    break;
            }
            // Cleared after the switch so a later hide does not launch the same screen again;
            // unknown codes are cleared too.
            pendingActionType = -1;
        }
        // Every row is rebound on each keyboard state change, shown or hidden.
        notifyDataSetChanged();
    }

    @Override
    public void bindItem(RvViewHolder holder, ChatMessageBean bean, int position) {
        int itemViewType = holder.getItemViewType();
        LogUtils.log("devtag", "convert: type: " + itemViewType);
        if (itemViewType == 0) {
            TextView tv_receiver = (TextView) holder.findView(R.id.tv_receiver);
            // The answer's font tags go through HtmlTextUtils.convertFontTags before Html.fromHtml
            // builds the styled text.
            tv_receiver.setText(Html.fromHtml(HtmlTextUtils.convertFontTags(bean.answer)));
            tv_receiver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtils.log("devtag", "当前输入法显示===" + imeShown);
                    try {
                        //隐藏软键盘
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The hide request comes before the check below, and imeShown still holds
                        // the state from before this tap, so with the keyboard up the launch waits
                        // for onInputMethodChanged(false).
                        imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
                    } catch (Exception e) {
                    }
                    if (imeShown) {
                        // Case 10 reads the answer type from GlobalData.cacheKey, not from this
                        // row, so it is stored there before the keyboard closes.
                        pendingActionType = 10;
                        GlobalData.cacheKey = bean.answerType;
                    } else {
                        CodeSearchLawDetailActivity.launch(context, bean.answerType);
                    }

                }
            });
        } else if (itemViewType == 1) {
            ((TextView) holder.findView(R.id.tv_text)).setText(bean.answer);
        } else if (itemViewType == 8) {
            RadioGroup rg_action = (RadioGroup) holder.findView(R.id.rg_action);
            RadioButton rb_action = (RadioButton) holder.findView(R.id.rb_action);
            RadioButton rb_code = (RadioButton) holder.findView(R.id.rb_code);

            // searchMode is a static shared with CodeSearchFragment: 0 checks rb_code, any other
            // value rb_action. This runs before the new listener is set, so on a recycled holder
            // the listener from its earlier binding sees the change and writes the same mode back.
            if (CodeSearchFragment.searchMode == 0) {
                rb_code.setChecked(true);
            } else {
                rb_action.setChecked(true);
            }
            // Writes the choice to the static mode and checks the matching radio on the fragment,
            // keeping both pickers in step; ids other than the two buttons change nothing.
            rg_action.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int id) {
                    switch (id) {
                        case R.id.rb_code:
                            CodeSearchFragment.searchMode = 0;
                            fragment.codeRadio.setChecked(true);
                            break;
                        case R.id.rb_action:
                            CodeSearchFragment.searchMode = 1;
                            fragment.actionRadio.setChecked(true);
                            break;
                    }
                }
            });

        } else if (itemViewType == 2) {
            TextView tv_code = (TextView) holder.findView(R.id.tv_code);
            LinearLayout ll_detail = (LinearLayout) holder.findView(R.id.ll_detail);
            tv_code.setText(HtmlTextUtils.highlightEmphasisColored(similarCodeTexts[similarCodeIndex]));

            ll_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Static counter bumped on every tap, whether the launch runs now or is
                    // deferred.
                    LawPushMobileApp.violationCodeCount++;
                    try {
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
                    } catch (Exception e) {
                    }
                    if (imeShown) {
                        // No arguments are stored, because case 11 always opens the same fixed id.
                        pendingActionType = 11;
                    } else {
                        ConfuseCodeDetailActivity.start(context, "5cde601bba9293701b06b11f");
                    }
                }
            });
        } else if (itemViewType == 12) {
            LinearLayout ll_code_search_layout = (LinearLayout) holder.findView(R.id.ll_code_search_layout);
            // A recycled holder keeps the cards from its last binding, so the container is emptied
            // before one card is added per result.
            ll_code_search_layout.removeAllViews();

            // One card per entry of bean.codeSearchResultBeans.data, in list order; an empty list
            // leaves the container empty.
            for (int i = 0; i < bean.codeSearchResultBeans.data.size(); i++) {
                CodeSearchNewBean.DataBean codeSearch = bean.codeSearchResultBeans.data.get(i);
                // Inflated without a parent and only appended to the container after all its
                // sections are filled.
                View view = View.inflate(context, R.layout.item_chat_type_code_search, null);

                LinearLayout ll_name = view.findViewById(R.id.ll_name);
                LinearLayout ll_illegalGist = view.findViewById(R.id.ll_illegalGist);
                LinearLayout ll_publishGist = view.findViewById(R.id.ll_publishGist);
                LinearLayout ll_code = view.findViewById(R.id.ll_code);
                LinearLayout ll_score = view.findViewById(R.id.ll_score);
                LinearLayout ll_fine = view.findViewById(R.id.ll_fine);
                LinearLayout ll_otherPublish = view.findViewById(R.id.ll_otherPublish);
                LinearLayout ll_otherMeasure = view.findViewById(R.id.ll_otherMeasure);
                LinearLayout ll_forceMeasure = view.findViewById(R.id.ll_forceMeasure);


                LinearLayout ll_item_illegalGist = view.findViewById(R.id.ll_item_illegalGist);
                // All three gist sections follow one rule: a non-empty list gives one tappable
                // line per entry that opens the law with its clause; otherwise a non-empty
                // plain-text field gives one line with no click listener; otherwise the section is
                // hidden. Example: illegal_gist null and illegal_gist_text set gives a single
                // untappable line.
                if (codeSearch.illegal_gist != null && codeSearch.illegal_gist.size() > 0) {
                    ll_illegalGist.setVisibility(View.VISIBLE);
                    for (int j = 0; j < codeSearch.illegal_gist.size(); j++) {
                        TextView code_law = (TextView) View.inflate(context, R.layout.item_law_name, null);
                        // Final so the click listener can read this entry's full_name and clause
                        // when tapped.
                        final CodeSearchNewBean.DataBean.IllegalGistBean illegal_gist = codeSearch.illegal_gist.get(j);
                        code_law.setText(illegal_gist.text);
                        code_law.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    //隐藏软键盘
                                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
                                } catch (Exception e) {
                                }
                                if (imeShown) {
                                    // Same deferral as the answer row, with the law name and
                                    // clause stored in GlobalData for case 12.
                                    pendingActionType = 12;
                                    GlobalData.cacheValue = illegal_gist.full_name;
                                    GlobalData.count = illegal_gist.clause;
                                } else {
                                    CodeSearchLawDetailActivity.launchWithClause(context, illegal_gist.full_name, illegal_gist.clause);
                                }
                            }
                        });
                        ll_item_illegalGist.addView(code_law);
                    }
                } else {
                    // Reached only when the list is null or empty.
                    if (!TextUtils.isEmpty(codeSearch.illegal_gist_text)) {
                        ll_illegalGist.setVisibility(View.VISIBLE);
                        TextView code_law = (TextView) View.inflate(context, R.layout.item_law_name, null);
                        code_law.setText(codeSearch.illegal_gist_text);
                        ll_item_illegalGist.addView(code_law);
                    } else {
                        ll_illegalGist.setVisibility(View.GONE);
                    }
                }

                LinearLayout ll_item_publishGist = view.findViewById(R.id.ll_item_publishGist);
                ll_item_publishGist.removeAllViews();
                if (codeSearch.punish_gist != null && codeSearch.punish_gist.size() > 0) {
                    ll_publishGist.setVisibility(View.VISIBLE);

                    for (int j = 0; j < codeSearch.punish_gist.size(); j++) {
                        TextView code_law = (TextView) View.inflate(context, R.layout.item_law_name, null);
                        final CodeSearchNewBean.DataBean.PunishGistBean punish_gist = codeSearch.punish_gist.get(j);
                        code_law.setText(punish_gist.text);
                        code_law.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    //隐藏软键盘
                                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
                                } catch (Exception e) {
                                }
                                if (imeShown) {
                                    // Same deferral as the illegal-gist lines, using this entry's
                                    // name and clause.
                                    pendingActionType = 12;
                                    GlobalData.cacheValue = punish_gist.full_name;
                                    GlobalData.count = punish_gist.clause;
                                } else {
                                    CodeSearchLawDetailActivity.launchWithClause(context, punish_gist.full_name, punish_gist.clause);
                                }
                            }
                        });
                        ll_item_publishGist.addView(code_law);
                    }
                } else {
                    if (!TextUtils.isEmpty(codeSearch.punish_gist_text)) {
                        ll_publishGist.setVisibility(View.VISIBLE);
                        TextView code_law = (TextView) View.inflate(context, R.layout.item_law_name, null);
                        code_law.setText(codeSearch.punish_gist_text);
                        ll_item_publishGist.addView(code_law);
                    } else {
                        ll_publishGist.setVisibility(View.GONE);
                    }
                }

                LinearLayout ll_forceMeasureGist = view.findViewById(R.id.ll_forceMeasureGist);
                LinearLayout ll_item_forceMeasureGistGist = view.findViewById(R.id.ll_item_forceMeasureGistGist);
                ll_item_forceMeasureGistGist.removeAllViews();
                if (codeSearch.force_measure_gist != null && codeSearch.force_measure_gist.size() > 0) {
                    ll_forceMeasureGist.setVisibility(View.VISIBLE);

                    for (int j = 0; j < codeSearch.force_measure_gist.size(); j++) {
                        TextView code_law = (TextView) View.inflate(context, R.layout.item_law_name, null);
                        final CodeSearchNewBean.DataBean.ForceMeasureGistBean force_measure_gist = codeSearch.force_measure_gist.get(j);
                        code_law.setText(force_measure_gist.text);
                        code_law.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    //隐藏软键盘
                                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
                                } catch (Exception e) {
                                }
                                if (imeShown) {
                                    // Same deferral again, for the force-measure gist entry.
                                    pendingActionType = 12;
                                    GlobalData.cacheValue = force_measure_gist.full_name;
                                    GlobalData.count = force_measure_gist.clause;
                                } else {
                                    CodeSearchLawDetailActivity.launchWithClause(context, force_measure_gist.full_name, force_measure_gist.clause);
                                }
                            }
                        });
                        ll_item_forceMeasureGistGist.addView(code_law);
                    }
                } else {
                    if (!TextUtils.isEmpty(codeSearch.force_measure_gist_text)) {
                        ll_forceMeasureGist.setVisibility(View.VISIBLE);
                        TextView code_law = (TextView) View.inflate(context, R.layout.item_law_name, null);
                        code_law.setText(codeSearch.force_measure_gist_text);
                        ll_item_forceMeasureGistGist.addView(code_law);
                    } else {
                        ll_forceMeasureGist.setVisibility(View.GONE);
                    }
                }


                // 具体内容
                TextView tv_name = view.findViewById(R.id.tv_name);
                TextView tv_illegalGist = view.findViewById(R.id.tv_illegalGist);
                TextView tv_publishGist = view.findViewById(R.id.tv_publishGist);
                TextView tv_code = view.findViewById(R.id.tv_code);
                TextView tv_score = view.findViewById(R.id.tv_score);
                TextView tv_fine = view.findViewById(R.id.tv_fine);
                TextView tv_otherPublish = view.findViewById(R.id.tv_otherPublish);
                TextView tv_otherMeasure = view.findViewById(R.id.tv_otherMeasure);
                TextView tv_forceMeasure = view.findViewById(R.id.tv_forceMeasure);

                // Each field row is hidden when its value is null or empty. The labels below are
                // still set, so a null value reads as the word null inside a hidden row.
                ll_name.setVisibility(TextUtils.isEmpty(codeSearch.name) ? View.GONE : View.VISIBLE);
                ll_code.setVisibility(TextUtils.isEmpty(codeSearch.code) ? View.GONE : View.VISIBLE);
                ll_score.setVisibility(TextUtils.isEmpty(codeSearch.score) ? View.GONE : View.VISIBLE);
                ll_fine.setVisibility(TextUtils.isEmpty(codeSearch.fine) ? View.GONE : View.VISIBLE);
                ll_otherPublish.setVisibility(TextUtils.isEmpty(codeSearch.other_punish) ? View.GONE : View.VISIBLE);
                ll_otherMeasure.setVisibility(TextUtils.isEmpty(codeSearch.other_measure) ? View.GONE : View.VISIBLE);
                ll_forceMeasure.setVisibility(TextUtils.isEmpty(codeSearch.force_measure) ? View.GONE : View.VISIBLE);

                // Label and value are joined as plain strings, with no HTML conversion, unlike the
                // answer and similar-code rows.
                tv_name.setText("违规行为 : " + codeSearch.name);
                tv_code.setText("违规代码 : " + codeSearch.code);
                tv_score.setText("记分分值 : " + codeSearch.score);
                tv_fine.setText("罚款金额 : " + codeSearch.fine);
                tv_otherPublish.setText("其他行政处罚 : " + codeSearch.other_punish);
                tv_otherMeasure.setText("其他措施 : " + codeSearch.other_measure);
                tv_forceMeasure.setText("强制措施 : " + codeSearch.force_measure);

                ll_code_search_layout.addView(view);
            }
        }
    }
}
