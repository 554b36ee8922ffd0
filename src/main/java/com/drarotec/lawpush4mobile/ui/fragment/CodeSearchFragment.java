/*
 * Runs a chat-style lookup screen. Queries, whether typed or tapped from suggestions, are appended
 * as user rows and sent to CodeSearchApi with the current searchMode. The API calls back with
 * onCodeSearchNew for results or onCodeSearchTip for suggestions, and results are appended to the
 * same message list the adapter shows. All views are built in onLazyInit, which must run before
 * any listener or callback touches them. The fragment registers with NewHomeActivity for keyboard
 * show and hide events, and waits for the keyboard to close before opening AllCodeActivity.
 */
package com.drarotec.lawpush4mobile.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.api.CodeSearchApi;
import com.drarotec.lawpush4mobile.app.LawPushMobileApp;
import com.drarotec.lawpush4mobile.bean.ChatMessageBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.CodeSearchNewBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.CodeSearchTipBean;
import com.drarotec.lawpush4mobile.ui.activity.AllCodeActivity;
import com.drarotec.lawpush4mobile.ui.activity.BaseActivity;
import com.drarotec.lawpush4mobile.ui.activity.NewHomeActivity;
import com.drarotec.lawpush4mobile.ui.adapter.CodeSearchChatFragmentAdapter;
import com.drarotec.lawpush4mobile.ui.adapter.TipListAdapter;
import com.drarotec.lawpush4mobile.utils.DeviceUtils;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.utils.PrefsHelper;
import com.drarotec.lawpush4mobile.view.CodeSearchTipCallback;
import com.drarotec.lawpush4mobile.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 违法代码查询页面
 */
public class CodeSearchFragment extends LazyFragment implements View.OnClickListener, CodeSearchTipCallback, NewHomeActivity.KeyboardCollapseListener {

    private LinearLayout titleLayout;
    private LinearLayout chatLayout;
    private RecyclerView chatList;
    private EditText inputEdit;
    private ImageView sendButton;
    private ImageView allCodeButton;
    private RadioGroup actionGroup;
    public RadioButton codeRadio;
    public RadioButton actionRadio;
    /**
     * 0 searches by code and 1 by action. Because the field is static, the choice is shared by
     * every instance and restored into the radios in setupListeners.
     */
    public static int searchMode = 0;
    private ListView tipList;
    private CodeSearchChatFragmentAdapter chatAdapter;
    private CodeSearchApi searchPresenter;
    /**
     * Passed to chatAdapter at construction. After each addItem call, the code scrolls to
     * messages.size() - 1 to show the last row.
     */
    private List<ChatMessageBean> messages = new ArrayList<>();
    private InputMethodManager inputManager;
    private LinearLayoutManager layoutManager;
    /**
     * Latest keyboard state reported through onCollapseChanged: true while the keyboard is shown.
     */
    private boolean isShowing;
    /**
     * Action deferred until the keyboard closes. -1 means none and 9 opens AllCodeActivity.
     */
    private int pendingAction = -1;

    @Override
    protected void onLazyInit(Bundle savedInstanceState) {
        super.onLazyInit(savedInstanceState);
        initPresenter();
        setContentLayout(R.layout.fragment_tab_codesearch);
        chatLayout = (LinearLayout) findContentView(R.id.ll_chat_layout);
        chatList = (RecyclerView) findContentView(R.id.rv_chat);
        inputEdit = (EditText) findContentView(R.id.et_input);
        sendButton = (ImageView) findContentView(R.id.chat_text_send);
        allCodeButton = (ImageView) findContentView(R.id.iv_all);
        TextView titleView = (TextView) findContentView(R.id.code_title);
        titleView.setText("违法代码查询");
        chatAdapter = new CodeSearchChatFragmentAdapter(this, messages);
        layoutManager = new LinearLayoutManager(getActivity());
        chatList.setLayoutManager(layoutManager);
        // getDimension returns pixels as a float, and the cast truncates it to whole pixels for
        // the row gap.
        chatList.addItemDecoration(new SpaceItemDecoration((int) getResources().getDimension(R.dimen.y55)));
        chatList.setAdapter(chatAdapter);
        findContentView(R.id.ll_chat_root).setOnClickListener(this);
        titleLayout = (LinearLayout) findContentView(R.id.layout_title);
        actionGroup = (RadioGroup) findContentView(R.id.rg_action);
        codeRadio = (RadioButton) findContentView(R.id.rb_code);
        actionRadio = (RadioButton) findContentView(R.id.rb_action);
        tipList = (ListView) findContentView(R.id.window_list);
        // The type 2 greeting row is added only when the stored province equals "32". The type 8
        // welcome row is added in every case, after any greeting.
        if ("32".equals(PrefsHelper.getProvince())) {
            addGreetingMessage();
        }

        addWelcomeMessage();
        setupListeners();
    }

    private void addGreetingMessage() {
        ChatMessageBean messageBean = new ChatMessageBean();
        messageBean.type = 2;
        chatAdapter.addItem(messageBean);
        chatList.scrollToPosition(messages.size() - 1);
    }

    private void addWelcomeMessage() {
        ChatMessageBean messageBean = new ChatMessageBean();
        messageBean.type = 8;
        chatAdapter.addItem(messageBean);
        chatList.scrollToPosition(messages.size() - 1);
    }

    private void setupListeners() {
        inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        ((NewHomeActivity) getActivity()).setKeyboardCollapseListener(this);
        // The radio is set from the static mode before the change listener is attached, so
        // restoring the choice does not run onCheckedChanged.
        if (searchMode == 0) codeRadio.setChecked(true);
        else actionRadio.setChecked(true);
        actionGroup.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId) {
                            case R.id.rb_code:
                                searchMode = 0;
                                break;
                            case R.id.rb_action:
                                searchMode = 1;
                                break;
                            default:
                                break;
                        }
                    }
                }
        );
        sendButton.setOnClickListener(this);
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This handler only hides the suggestion list, when the trimmed text is empty or
                // one character long. With two or more characters the list keeps whatever
                // visibility it had.
                String search = s.toString().trim();
                if (TextUtils.isEmpty(search)) {
                    tipList.setVisibility(View.GONE);
                } else if (search.length() < 2) {
                    tipList.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        chatList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LogUtils.log("devtag", "newState==" + newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Row 1's view is null once it has scrolled off. In that case the else branch
                // leaves the title unchanged.
                View view = layoutManager.findViewByPosition(1);
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                View view1 = layoutManager.findViewByPosition(firstPosition);


                // Past index 2, if the first visible row is taller than the screen, the title is
                // shown after 100 ms if it is hidden. Otherwise the title tracks row 1: for
                // example, a top of -10 shows it and a top of 0 hides it.
                if (firstPosition > 2 && view1.getHeight() > DeviceUtils.getScreenHeight()) {
                    if (titleLayout.getVisibility() == View.GONE) {
                        titleLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                titleLayout.setVisibility(View.VISIBLE);
                            }
                        }, 100);
                    }
                } else {
                    if (view != null) {
                        if (view.getTop() < 0) {
                            titleLayout.setVisibility(View.VISIBLE);
                        } else {
                            titleLayout.setVisibility(View.GONE);
                        }
                    }
                }

            }
        });
        allCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                // While the keyboard is up, opening is postponed to onCollapseChanged(false), so
                // the activity starts only after the keyboard is gone.
                if (isShowing) {
                    // 输入法收起后再跳转
                    pendingAction = 9;
                } else {
                    Intent intent = new Intent(getContext(), AllCodeActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    private void initPresenter() {
        searchPresenter = new CodeSearchApi(getContext(), this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_chat_root:
                inputManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
                break;
            case R.id.chat_text_send:
                // The trimmed text is sent first; the box is cleared and the keyboard hidden
                // afterwards.
                String query = inputEdit.getText().toString().trim();
                sendQuestion(query);
                inputEdit.setText("");
                inputManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
                break;
        }
    }

    /**
     * 发送问题和检索
     */
    public void sendQuestion(String query) {
        sendAnswer(query);
    }

    /**
     * Adds the query as a type 1 user row and scrolls to it. Then it asks the API to search with
     * the current searchMode and logs a page view. Results arrive later through onCodeSearchNew.
     */
    public void sendAnswer(String query) {
        ChatMessageBean answer = new ChatMessageBean();
        answer.type = 1;
        answer.answer = query;
        chatAdapter.addItem(answer);
        chatList.scrollToPosition(messages.size() - 1);  // 显示聊天窗口视图
        searchPresenter.searchCode(query, searchMode);
        searchPresenter.logPageView();
    }

    @Override
    protected void onLazyResume() {
        super.onLazyResume();
        LogUtils.log("devtag", "Fragment所在的Activity onResume, onResumeLazy " + this);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        LogUtils.log("devtag", "Fragment 显示 " + this);
        // Each visibility change replaces the shared value with now minus its previous value. For
        // example, a stored 1000 with a call at 5000 leaves 4000.
        LawPushMobileApp.violationCodeTime = System.currentTimeMillis() - LawPushMobileApp.violationCodeTime;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        LogUtils.log("devtag", "Fragment 掩藏 " + this);
        LawPushMobileApp.violationCodeTime = System.currentTimeMillis() - LawPushMobileApp.violationCodeTime;
    }

    @Override
    protected void onLazyPause() {
        super.onLazyPause();
        LogUtils.log("devtag", "Fragment所在的Activity onPause, onPauseLazy " + this);
    }

    @Override
    protected void onLazyDestroy() {
        super.onLazyDestroy();
        LogUtils.log("devtag", "Fragment View将被销毁 " + this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.log("devtag", "Fragment 所在的Activity onDestroy " + this);
    }

    @Override
    public void onCodeSearchNew(CodeSearchNewBean searchResult) {
        // A 401 code sends the user to login and adds no row. A null result or an empty data list
        // adds the type 0 apology row instead of a type 12 result row.
        if (searchResult != null && 401 == searchResult.code) {
            BaseActivity.redirectToLogin(getContext());
        } else {
            if (searchResult != null && searchResult.data.size() > 0) {
                ChatMessageBean messageBean = new ChatMessageBean();
                messageBean.type = 12;
                messageBean.codeSearchResultBeans = searchResult;
                chatAdapter.addItem(messageBean);
                chatAdapter.notifyDataSetChanged();
                chatList.scrollToPosition(messages.size() - 1);
                LogUtils.log("devtag", "receiverMessage>>>" + messages.size());
            } else {
                ChatMessageBean messageBean = new ChatMessageBean();
                messageBean.answer = "抱歉,未查询到相关数据!!";
                messageBean.type = 0;
                chatAdapter.addItem(messageBean);
                chatAdapter.notifyDataSetChanged();
                chatList.scrollToPosition(messages.size() - 1);
            }
        }
    }


    @Override
    public void onCodeSearchTip(final CodeSearchTipBean tipBean) {
        // The list is shown only for a non-empty suggestion list. Each call installs a new adapter
        // and a click listener bound to this tipBean.
        if (tipBean != null && tipBean.content.size() > 0) {
            tipList.setVisibility(View.VISIBLE);
            TipListAdapter tipAdapter = new TipListAdapter(getContext(), tipBean.content);
            tipList.setAdapter(tipAdapter);
            tipList.setOnItemClickListener(
                    new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The position indexes tipBean.content, the same list that backs the
                            // adapter, so the tapped suggestion is the one sent.
                            sendQuestion(tipBean.content.get(position));
                            inputEdit.setText("");
                            tipList.setVisibility(View.GONE);
                        }
                    }
            );
        }
    }

    @Override
    public void onCollapseChanged(boolean show) {
        // The pending action fires only when the keyboard hides, and is reset to -1 then, so a
        // later hide does not repeat it.
        isShowing = show;
        if (!show) {
            switch (pendingAction) {
                case 9:
                    Intent intent = new Intent(getContext(), AllCodeActivity.class);
                    startActivity(intent);
                    break;
            }
            pendingAction = -1;
        }
        // Guards against a keyboard event arriving before onLazyInit has created the adapter.
        if (chatAdapter != null) {
            LogUtils.log("devtag", "CodeSearch===onShow");
            chatAdapter.onInputMethodChanged(show, inputEdit);
        }
    }

    public void hideKeyboard() {
        LogUtils.log("devtag", "输入法小时");
        // Looks up the input manager again rather than using the field, which setupListeners
        // fills. inputEdit must still exist from onLazyInit.
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
    }

}
