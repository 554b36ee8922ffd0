/*
 * Renders a chat conversation in a RecyclerView. The constructor maps each integer message type to
 * a layout and preloads fixed hot-question lists. bindItem then branches on the holder's view type
 * to fill that layout from a ChatMessageBean. Several branches rebuild nested lists or inflated
 * child views on every bind, because holders are recycled. State that must outlive one view is
 * kept on the beans (ChatLaw.isOpen, isArtificialModule) or in selectedTipCategory, and clicks
 * that need the screen call into ChatActivity only when the context is one.
 */
package com.drarotec.lawpush4mobile.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.bean.ChatLaw;
import com.drarotec.lawpush4mobile.bean.ChatMessageBean;
import com.drarotec.lawpush4mobile.bean.HotTipBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.SearchCardBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.SpecialArticleBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.TabChildrenBean;
import com.drarotec.lawpush4mobile.ui.activity.ChatActivity;
import com.drarotec.lawpush4mobile.utils.HtmlTextUtils;
import com.drarotec.lawpush4mobile.utils.DeviceUtils;
import com.drarotec.lawpush4mobile.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds every chat message type to its layout and fills the views for that type in bindItem.
 */
public class ChatAdapter extends RvMultiAdapter<ChatMessageBean> {
    /**
     * Reused as the backing list for the hot-tip adapter; it is cleared and refilled from one
     * category list on each type-4 bind.
     */
    private List<HotTipBean> currentTips = new ArrayList<>();
    private List<HotTipBean> blockingLawTips = new ArrayList<>();
    private List<HotTipBean> policeToolTips = new ArrayList<>();
    private List<HotTipBean> safetyTips = new ArrayList<>();
    private List<HotTipBean> obfuscationTips = new ArrayList<>();
    private List<HotTipBean> generalTips = new ArrayList<>();
    private List<HotTipBean> extraTips = new ArrayList<>();
    /**
     * Chosen hot-tip category: 1 to 4 select the four category lists, and any other value,
     * including the initial -1, selects generalTips. The category clicks set it and the next
     * type-4 bind reads it, so the choice survives rebinding.
     */
    private int selectedTipCategory = -1;
    private List<ChatMessageBean> messages;

    public ChatAdapter(Context context, List<ChatMessageBean> data) {
        super(context, data);
        this.messages = data;

        // Fixed question lists for the four clickable categories and the general default; only the
        // type-4 tip row reads them.
        blockingLawTips.add(new HotTipBean("交警执法遇到抱大腿阻拦的怎么办？"));
        blockingLawTips.add(new HotTipBean("遇当事人煽动乘客围攻交警，怎么办？"));
        blockingLawTips.add(new HotTipBean("拳打脚踢阻碍交警执行职务如何现场处置？"));

        policeToolTips.add(new HotTipBean("使用金属手铐要注意哪些事项"));
        policeToolTips.add(new HotTipBean("遇有结伙斗殴或者其他违法行为时警察可以使用伸缩警棍吗？"));
        policeToolTips.add(new HotTipBean("警察依法履行职责，遇有什么情形时，可以使用催泪喷射器"));

        safetyTips.add(new HotTipBean("交警在夜间执勤时要遵守哪些规定？"));
        safetyTips.add(new HotTipBean("交警在执勤时要配备哪些装备？"));
        safetyTips.add(new HotTipBean("交警在执行公务时需要临时停放警车，要注意什么？"));

        obfuscationTips.add(new HotTipBean("6023与1018代码的区别", true, 0));
        obfuscationTips.add(new HotTipBean("1225与1094、1043代码的区别", true, 8));
        obfuscationTips.add(new HotTipBean("13441、13443与13446代码的区别", true, 5));

        generalTips.add(new HotTipBean("客车超员要扣几分？"));
        generalTips.add(new HotTipBean("货车超载怎么处罚？"));
        generalTips.add(new HotTipBean("大巴车超员怎么罚？"));
        // 绑定类型与布局文件
        addItemType(0, R.layout.item_chat_type_receive);
        addItemType(1, R.layout.item_chat_user_send);
        addItemType(4, R.layout.item_type_tip_layout);
        addItemType(2, R.layout.item_chat_type_similar);
        addItemType(3, R.layout.item_chat_type_laws_result);
        addItemType(13, R.layout.item_chat_type_answer_card);
        // Types 14 and 15 reuse the similar-question layout of type 2, and 16 reuses the receive
        // layout of type 0, so their branches look up the same view ids (tv_answer, rv_similar,
        // tv_receiver).
        addItemType(14, R.layout.item_chat_type_similar);
        addItemType(15, R.layout.item_chat_type_similar);
        addItemType(16, R.layout.item_chat_type_receive);
        addItemType(17, R.layout.item_chat_type_artification_tip);
        addItemType(20, R.layout.item_chat_type_artification_user);
        addItemType(18, R.layout.item_chat_artificial_send);
        addItemType(19, R.layout.item_chat_type_artificial_answer);
    }

    @Override
    public void bindItem(RvViewHolder holder, final ChatMessageBean bean, final int position) {
        // Dispatching on the holder's view type means each branch only casts views that exist in
        // its own layout; type 17 binds nothing.
        int type = holder.getItemViewType();
        LogUtils.log("shen", "convert: type: " + type);
        if (type == 0) {//收到的简单对话
            TextView tv_text = (TextView) holder.findView(R.id.tv_receiver);
            // The answer goes through HtmlTextUtils.convertFontTags and is then parsed as HTML, so
            // tags in it render as styling rather than literal text.
            tv_text.setText(Html.fromHtml(HtmlTextUtils.convertFontTags(bean.answer)));
        } else if (type == 1) {//发送的简单对话
            TextView tv_text = (TextView) holder.findView(R.id.tv_text);
            tv_text.setText(Html.fromHtml(HtmlTextUtils.convertFontTags(bean.answer)));
        } else if (type == 4) {//热门问题布局
            LinearLayout jjzfLayout = (LinearLayout) holder.findView(R.id.ll_jjzf_layout);
            LinearLayout jxsyLayout = (LinearLayout) holder.findView(R.id.ll_jxsy_layout);
            LinearLayout aqfhLayout = (LinearLayout) holder.findView(R.id.ll_aqfh_layout);
            LinearLayout hxdmLayout = (LinearLayout) holder.findView(R.id.ll_hxdm_layout);
            final TextView tipText = (TextView) holder.findView(R.id.id_tip_text);
            // Clearing first keeps a rebind from appending a second category's questions onto the
            // previous one.
            currentTips.clear();

            // With selectedTipCategory at its initial -1, the else branch loads generalTips and
            // the 综合 heading; after a tap on the safety layout it is 3, so the next bind shows
            // safetyTips.
            if (selectedTipCategory == 1) {
                currentTips.addAll(blockingLawTips);
                tipText.setText(Html.fromHtml("目前为“<font color='#2754C5'>阻碍交警执法</font>”类热门问题"));
            } else if (selectedTipCategory ==2) {
                currentTips.addAll(policeToolTips);
                tipText.setText(Html.fromHtml("目前为“<font color='#2754C5'>警械使用</font>”类热门问题"));
            } else if (selectedTipCategory == 3) {
                currentTips.addAll(safetyTips);
                tipText.setText(Html.fromHtml("目前为“<font color='#2754C5'>安全防护</font>”类热门问题"));
            } else if (selectedTipCategory == 4) {
                currentTips.addAll(obfuscationTips);
                tipText.setText(Html.fromHtml("目前为“<font color='#2754C5'>易混淆代码</font>”类热门问题"));
            } else {
                currentTips.addAll(generalTips);
                tipText.setText(Html.fromHtml("目前为“<font color='#2754C5'>综合</font>”类热门问题"));
            }
            // 加载数据
            RecyclerView recyclerView = (RecyclerView) holder.findView(R.id.rv_hot_tipRecyclerView);
            // A new adapter is built on each bind. The click listeners below capture this instance
            // and swap its data in place, so a category tap updates the list without rebinding the
            // row.
            final HotTipItemListAdapter tipAdapter = new HotTipItemListAdapter(context, currentTips, R.layout.item_hot_tip);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(tipAdapter);
            tipAdapter.notifyDataSetChanged();

            // 设置点击事件
            jjzfLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Storing the category as well as swapping the data matters: when the row is
                    // recycled or rebound, the if chain above rebuilds from this field.
                    selectedTipCategory = 1;
                    tipAdapter.setData(blockingLawTips);
                    tipText.setText(Html.fromHtml("目前为“<font color='#2754C5'>阻碍交警执法</font>”类热门问题"));
                }
            });

            jxsyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedTipCategory = 2;
                    tipAdapter.setData(policeToolTips);
                    tipText.setText(Html.fromHtml("目前为“<font color='#2754C5'>警械使用</font>”类热门问题"));
                }
            });

            aqfhLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedTipCategory = 3;
                    tipAdapter.setData(safetyTips);
                    tipText.setText(Html.fromHtml("目前为“<font color='#2754C5'>安全防护</font>”类热门问题"));
                }
            });

            hxdmLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedTipCategory = 4;
                    tipAdapter.setData(obfuscationTips);
                    tipText.setText(Html.fromHtml("目前为“<font color='#2754C5'>易混淆代码</font>”类热门问题"));
                }
            });


        } else if (type == 2) {//收到的相似提示
            TextView tv_answer = (TextView) holder.findView(R.id.tv_answer);
            RecyclerView rv_similar = (RecyclerView) holder.findView(R.id.rv_similar);
            rv_similar.setLayoutManager(new LinearLayoutManager(context));
            // The list is hidden when similar is null or empty, and an adapter is set only when
            // there is data.
            if (bean.similar != null && bean.similar.size() > 0) {
                rv_similar.setVisibility(View.VISIBLE);
                rv_similar.setAdapter(new SimilarTipItemListAdapter(context, bean.similar, R.layout.item_simple_tip));
            } else {
                rv_similar.setVisibility(View.GONE);
            }
            tv_answer.setText(Html.fromHtml(HtmlTextUtils.convertFontTags(bean.answer)));
        } else if (type == 3) {//收到法律列表
            TextView tv_answer = (TextView) holder.findView(R.id.tv_answer);
            tv_answer.setText(Html.fromHtml(HtmlTextUtils.convertFontTags(bean.answer)));
            LinearLayout ll_lawLayout = (LinearLayout) holder.findView(R.id.ll_lawLayout);
            // Law rows are inflated child views, not recycled items, so they are removed first;
            // otherwise each rebind of this holder would stack another copy.
            ll_lawLayout.removeAllViews();
            if (bean.chatLaw != null && bean.chatLaw.size() > 0) {
                ll_lawLayout.setVisibility(View.VISIBLE);
                for (int j = 0; j < bean.chatLaw.size(); j++) {
                    final ChatLaw law = bean.chatLaw.get(j);
                    // Each law gets a fresh child inflated with no parent, and it is attached at
                    // the end only if both text and title are non-empty.
                    View childLayout = View.inflate(context, R.layout.item_chat_type_laws, null);
                    TextView tv_law_title = (TextView) childLayout.findViewById(R.id.tv_law_title);
                    final TextView tv_law_content = (TextView) childLayout.findViewById(R.id.tv_law_content);
                    final TextView tv_open = (TextView) childLayout.findViewById(R.id.tv_open);
                    tv_law_title.setText(law.title);
                    tv_law_content.setText(law.text);
                    tv_open.setVisibility(View.VISIBLE);

                    // The text is collapsed to three lines first; the line count below then
                    // decides whether the toggle is shown.
                    limitCollapsedHeight(tv_law_content, law);

                    // Three lines or fewer need no toggle, because the collapsed height already
                    // shows everything.
                    int lineCount = DeviceUtils.getTextLineCount(tv_law_content.getText().toString());
                    if (lineCount <= 3) {
                        tv_open.setVisibility(View.GONE);
                    } else {
                        tv_open.setVisibility(View.VISIBLE);
                    }

                    // The label comes from the stored law.isOpen, so an expanded law keeps the 收起
                    // label after rebinding.
                    tv_open.setText(law.isOpen ? "[收起]" : "[展开全文]");
                    tv_open.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int endHeight;
                            int startHeight;
                            // Heights are measured before the flag flips. Collapsing animates from
                            // the full height down to the three-line height, and expanding goes
                            // the other way, e.g. 300 to 120 px or 120 to 300 px.
                            if (law.isOpen) {
                                startHeight = DeviceUtils.measureHeight(tv_law_content);
                                endHeight = DeviceUtils.measureThreeLineHeight(tv_law_content);
                                law.isOpen = false;
                                tv_open.setText("[展开全文]");
                            } else {
                                startHeight = DeviceUtils.measureThreeLineHeight(tv_law_content);
                                endHeight = DeviceUtils.measureHeight(tv_law_content);
                                law.isOpen = true;
                                tv_open.setText("[收起]");
                            }
                            // By this point isOpen already holds the new state, so animateHeight
                            // receives the target state.
                            DeviceUtils.animateHeight(law.isOpen, tv_law_content, startHeight, endHeight);
                        }
                    });
                    // Laws missing text or title are skipped, so the layout can stay visible yet
                    // empty when none qualify.
                    if (!TextUtils.isEmpty(law.text) && !TextUtils.isEmpty(law.title)) {
                        ll_lawLayout.addView(childLayout);
                    }
                }
            } else {
                ll_lawLayout.setVisibility(View.GONE);
            }
        } else if (type == 13) {
            RelativeLayout rlRootLayout = (RelativeLayout) holder.findView(R.id.rl_rootLayout);
            LinearLayout llCardLayout = (LinearLayout) holder.findView(R.id.ll_card_layout);
            TextView tvCardText = (TextView) holder.findView(R.id.tv_card_text);
            LinearLayout llSearchCardLayout = (LinearLayout) holder.findView(R.id.ll_search_card_Layout);
            final SearchCardBean searchCard = bean.searchCard;
            // Every level down to a non-empty categories list must be present; otherwise the whole
            // card root is hidden.
            if (searchCard != null && searchCard.data != null && searchCard.data.categories != null && searchCard.data.categories.size() > 0) {
                rlRootLayout.setVisibility(View.VISIBLE);
                // Only when firstanswer is set does the row show a link to the first category's
                // card; other categories in the list are not shown here.
                if (searchCard.data.firstanswer) {
                    llCardLayout.setVisibility(View.GONE);
                    tvCardText.setVisibility(View.VISIBLE);
                    String text = "点击查看【<font color=\"#FF1C3E\">" + searchCard.data.categories.get(0).name + "</font>】知识卡片";
                    tvCardText.setText(Html.fromHtml(text));
                    tvCardText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With any other host context the click does nothing, which keeps the
                            // adapter usable outside ChatActivity.
                            if (context instanceof ChatActivity) {
                                ((ChatActivity) context).sendToAgent(searchCard.data.categories.get(0).name, searchCard.data.categories.get(0).id);
                            }
                        }
                    });
                } else {
                    // When firstanswer is false the root is hidden as well, so the card layout
                    // made visible here and the emptied search-card container are not seen.
                    rlRootLayout.setVisibility(View.GONE);
                    llCardLayout.setVisibility(View.VISIBLE);
                    tvCardText.setVisibility(View.GONE);
                    llSearchCardLayout.removeAllViews();
                }
            } else {
                rlRootLayout.setVisibility(View.GONE);
            }
        } else if (type == 14) {
            final TabChildrenBean tabChildrenBean = bean.tabChildrenBean;
            TextView tv_answer = (TextView) holder.findView(R.id.tv_answer);
            RecyclerView rv_similar = (RecyclerView) holder.findView(R.id.rv_similar);
            rv_similar.setLayoutManager(new LinearLayoutManager(context));
            // Type 14 messages must carry a non-null tabChildrenBean; only its data list is
            // checked for null or empty.
            if (tabChildrenBean.data != null && tabChildrenBean.data.size() > 0) {
                rv_similar.setVisibility(View.VISIBLE);
                rv_similar.setAdapter(new SearchCardTabAdapter(context, tabChildrenBean.data, R.layout.item_simple_tip));
            } else {
                rv_similar.setVisibility(View.GONE);
            }
            tv_answer.setText(tabChildrenBean.tabName);

        } else if (type == 15) {
            final SpecialArticleBean specialArticleBean = bean.specialArticleBean;
            TextView tv_answer = (TextView) holder.findView(R.id.tv_answer);
            RecyclerView rv_similar = (RecyclerView) holder.findView(R.id.rv_similar);
            rv_similar.setLayoutManager(new LinearLayoutManager(context));
            // Type 15 messages must carry a non-null specialArticleBean; only its data list is
            // checked for null or empty.
            if (specialArticleBean.data != null && specialArticleBean.data.size() > 0) {
                rv_similar.setVisibility(View.VISIBLE);
                rv_similar.setAdapter(new SearchCardTabArticleAdapter(context, specialArticleBean.data, R.layout.item_simple_tip));
            } else {
                rv_similar.setVisibility(View.GONE);
            }
            tv_answer.setText(specialArticleBean.tabName);
        } else if (type == 16) {
            TextView tvReceiver = (TextView) holder.findView(R.id.tv_receiver);
            SpannableString spannableString = new SpannableString("抱歉，我还在努力学中，暂时无法理解您的问题。\n如需紧急帮助，您可转至人工后台。");
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Tapping starts the human-agent connection for this message's qid.
                    if (context instanceof ChatActivity) {
                        ((ChatActivity) context).connectSocket(bean.qid);
                    }
                }
            };
            // Offsets 34 to 38 select 人工后台 at the end of the text. Counting from 0, the first
            // sentence with its full stop is 0 to 21, the newline is 22, 如 is 23 and 人 falls at
            // 34. The end is exclusive, so the final 。 at 38 is left out. Editing the message text
            // means recounting these offsets.
            spannableString.setSpan(clickableSpan, 34, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new UnderlineSpan(), 34, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#2A61CE"));
            spannableString.setSpan(colorSpan, 34, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpan,
            // so tapping 人工后台 would not call connectSocket.
            tvReceiver.setMovementMethod(LinkMovementMethod.getInstance());
            tvReceiver.setText(spannableString);
        } else if (type == 17) {
            //转人工提示，无需绑定数据
        } else if (type == 20) {
            TextView tvInfo = (TextView) holder.findView(R.id.tv_info);
            // For type 20, bean.answer holds the agent's number, which is inserted into the
            // greeting.
            tvInfo.setText("您好，我是编号" + bean.answer + "的客服代表，很高兴为您服务。请问您有什么问题需要帮助？");
        } else if (type == 18) {
            TextView tvSend = (TextView) holder.findView(R.id.tv_text);
            // Unlike type 1, human-agent messages are set as plain text, so any markup in answer
            // shows literally.
            tvSend.setText(bean.answer);
        } else if (type == 19) {
            final TextView tvReceiver = (TextView) holder.findView(R.id.tv_receiver);
            tvReceiver.setText(bean.answer);
            final TextView tvExit = (TextView) holder.findView(R.id.tv_exit);
            // The background is reapplied from isArtificialModule on every bind, so a recycled
            // holder never keeps another message's exit style.
            if (!bean.isArtificialModule) {
                tvExit.setBackgroundResource(R.drawable.shape_login_tra_bg);
            } else {
                tvExit.setBackgroundResource(R.drawable.shape_exit_tip_bg);
            }
            tvExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is cleared on the bean itself, not only on the view, so the change
                    // survives recycling. socketConnected is cleared before disconnectSocket runs.
                    bean.isArtificialModule = false;
                    tvExit.setBackgroundResource(R.drawable.shape_login_tra_bg);
                    if (context instanceof ChatActivity) {
                        ChatActivity activity = (ChatActivity) context;
                        activity.socketConnected = false;
                        activity.disconnectSocket();
                    }
                }
            });
        }
    }

    /**
     * While the law is collapsed, fixes the text's height to the smaller of its full and
     * three-line measured heights. For example, a full height of 300 px and a three-line height of
     * 120 px give 120, while a two-line text measuring 80 px keeps 80. Expanded laws keep their
     * layout height, and requestLayout runs in both cases so the height is applied.
     */
    private void limitCollapsedHeight(TextView tv_topic_content, ChatLaw law) {
        ViewGroup.LayoutParams params = tv_topic_content.getLayoutParams();
        if (!law.isOpen) {
            int heightFixed = DeviceUtils.measureHeight(tv_topic_content);
            int threheightFixed = DeviceUtils.measureThreeLineHeight(tv_topic_content);
            int finalheightFixed = heightFixed;
            if (threheightFixed < heightFixed) {
                finalheightFixed = threheightFixed;
            }
            params.height = finalheightFixed;
        }
        tv_topic_content.requestLayout();
    }

}
