/*
 * Runs the search screen: keywords come from typed text, hot tags, history chips, suggestion rows
 * or speech, and each search becomes a row of removable chips plus a keyword string handed to the
 * fragment for the current category tab. initViews fills in-memory data without touching views,
 * initListeners inflates the layout and finds the views, and initData wires the listeners, so
 * initData needs both of the others to have run first. Typed text goes to TipWordRequest, whose
 * answer returns through onTipWord. History lives in one SharedPreferences string of
 * comma-separated words, newest first. A press on the voice bar records audio and hands the file
 * to AsrClient, whose onResult writes the text into the input.
 */
package com.drarotec.lawpush4mobile.ui.Demo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.api.TipWordRequest;
import com.drarotec.lawpush4mobile.app.LawPushMobileApp;
import com.drarotec.lawpush4mobile.bean.gsonBean.TipWord;
import com.drarotec.lawpush4mobile.ui.activity.BasePermissionActivity;
import com.drarotec.lawpush4mobile.ui.adapter.RvSimpleAdapter;
import com.drarotec.lawpush4mobile.ui.adapter.WordIipListAdapter;
import com.drarotec.lawpush4mobile.ui.adapter.TagAdapter;
import com.drarotec.lawpush4mobile.ui.fragment.SearchFragmentFactory;
import com.drarotec.lawpush4mobile.utils.voice.AsrClient;
import com.drarotec.lawpush4mobile.utils.voice.VoiceRecorder;
import com.drarotec.lawpush4mobile.utils.FileHelper;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.utils.PrefsHelper;
import com.drarotec.lawpush4mobile.utils.ToastUtils;
import com.drarotec.lawpush4mobile.view.TipWordCallback;
import com.drarotec.lawpush4mobile.widget.CustomTablayout.SlidingTabLayout;
import com.drarotec.lawpush4mobile.widget.flowlib.FlowTagLayout;
import com.drarotec.lawpush4mobile.widget.flowlib.OnTagClickListener2;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * 搜索界面
 */

public class SearchInfoActivity extends BasePermissionActivity implements View.OnClickListener, View.OnTouchListener,
        TextView.OnEditorActionListener, TipWordCallback, AsrClient.AsrResultListener {

    /**
     * Serves as both the preferences file name and the single key inside it that holds the
     * comma-joined history.
     */
    private static final String HISTORY_KEY = "search";
    private SharedPreferences historyPrefs;    //搜索历史关键字
    private List<String> hotWordPool = new ArrayList<>();
    private List<String> historyWords = new ArrayList<>();
    private TagAdapter hotTagAdapter;
    private TagAdapter recordTagAdapter;
    /**
     * Words shown as chips in the tag bar; most search paths rebuild keyword from this list,
     * joined with a trailing space per word.
     */
    private ArrayList<String> selectedTags = new ArrayList<>();
    /**
     * Shared scratch buffer for building keyword; each user calls setLength(0) first, so no text
     * carries over between searches.
     */
    StringBuilder keywordBuilder = new StringBuilder();
    private LinearLayout tagLayout;
    private LinearLayout tagContentLayout;
    private LinearLayout addTagLayout;
    private FlowTagLayout hotTagLayout;
    private FlowTagLayout recordTagLayout;
    private TextView clearButton;
    private LinearLayout tipLayout;
    private RecyclerView tipRecyclerView;
    private EditText searchInput;
    private TextView searchButton;
    private TextView cancelButton;
    private InputMethodManager inputMethodManager;
    private TipWordRequest tipPresenter;
    private WordIipListAdapter tipAdapter;
    private RelativeLayout tipEmptyLayout;
    private ImageView closeButton;
    private ImageView voiceButton;

    private RelativeLayout searchLayout;
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private List<String> categoryTitles = new ArrayList<>();
    /**
     * Decides whether afterTextChanged asks for suggestions; beforeTextChanged sets it to true for
     * any edit starting at offset 0, including a full setText.
     */
    private boolean inputFocused = true;    //是否是输入模式
    /**
     * Latest query string sent to the category fragment and returned by getKeyword; depending on
     * the path it may end with a space.
     */
    private String keyword = "";
    private LinearLayout voiceLayout;
    private VoiceRecorder voiceRecorder;
    private TextView voiceText;
    /**
     * Time of ACTION_DOWN on the voice bar; a release less than 2000 ms later discards the
     * recording.
     */
    long pressTime;
    /**
     * Set by ACTION_MOVE from the finger's vertical position; when true at release, the recording
     * is not sent for recognition.
     */
    private boolean voiceCancelled;            //当前的录音是否被用户取消
    private AsrClient voiceRecognizer;        //语音解析客户端
    private int parseState = 2;            //解析状态

    /**
     * 跳转
     */
    public static void start(Context context) {
        // Opens the screen with no preset tags, so initData hides the tag bar and shows the
        // keyword panel.
        Intent intent = new Intent(context, SearchInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void startWithTags(Context context, ArrayList<String> tags) {
        // Tags travel under the "tagList" extra, which initViews reads to open the screen with a
        // search already filled in.
        Intent intent = new Intent(context, SearchInfoActivity.class);
        intent.putStringArrayListExtra("tagList", tags);
        context.startActivity(intent);
    }


    @Override
    protected void initViews() {
        // The order of these titles sets the tab order, and each title is also the key passed to
        // SearchFragmentFactory.
        categoryTitles.add("法律法规");
        categoryTitles.add("诉讼案例");
        categoryTitles.add("行政诉讼");
        categoryTitles.add("相关文章");
        categoryTitles.add("办案指引");
        historyPrefs = getSharedPreferences(HISTORY_KEY, Context.MODE_PRIVATE);

        // Reads the stored history once; later calls to saveHistory update preferences but not
        // historyWords, so the history chips show only what was stored when the screen opened.
        String keywordString = historyPrefs.getString(HISTORY_KEY, "");
        ArrayList<String> tagList = getIntent().getStringArrayListExtra("tagList");
        if (tagList != null) {
            selectedTags.addAll(tagList);
        }

        tipPresenter = new TipWordRequest(this, this);

        //默认的热词
        hotWordPool.clear();
        hotWordPool.add("酒后驾驶");
        hotWordPool.add("交通肇事");
        hotWordPool.add("无证驾驶");
        hotWordPool.add("违反交通信号灯");
        hotWordPool.add("超速");
        hotWordPool.add("超载");

        //保存搜索记录的内容
        for (int i = 0; i < keywordString.split(",").length; i++) {
            String string = keywordString.split(",")[i].trim();
            if (!TextUtils.isEmpty(string)) {
                historyWords.add(string);
            }
        }
        // Built here because initData registers this activity as the recognizer's listener and
        // onTouch drives the recorder.
        voiceRecorder = new VoiceRecorder(this);
        voiceRecognizer = new AsrClient(this);
    }

    @Override
    protected void initListeners() {
        // Views exist only after this call, so findViewById and every later use of the view fields
        // must follow it.
        setContentView(R.layout.activity_search_info);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        voiceButton = (ImageView) findViewById(R.id.iv_search_voice);
        searchInput = (EditText) findViewById(R.id.et_input_search);
        closeButton = (ImageView) findViewById(R.id.iv_search_close);
        searchButton = (TextView) findViewById(R.id.tv_search);
        tagLayout = (LinearLayout) findViewById(R.id.ll_tagLayout);
        tagContentLayout = (LinearLayout) findViewById(R.id.ll_tagContentLayout);
        addTagLayout = (LinearLayout) findViewById(R.id.ll_addTag_layout);
        hotTagLayout = (FlowTagLayout) findViewById(R.id.ftl_hotTagLayout);
        hotTagAdapter = new TagAdapter(this);
        hotTagLayout.setTagCheckedMode(0);
        hotTagLayout.setAdapter(hotTagAdapter);
        clearButton = (TextView) findViewById(R.id.tv_clear);
        recordTagLayout = (FlowTagLayout) findViewById(R.id.ftl_recordTagLayout);
        recordTagAdapter = new TagAdapter(this);
        recordTagLayout.setTagCheckedMode(0);
        recordTagLayout.setAdapter(recordTagAdapter);
        tipLayout = (LinearLayout) findViewById(R.id.ll_tipLayout);
        tipEmptyLayout = (RelativeLayout) findViewById(R.id.rl_tip_empty_layout);
        tipRecyclerView = (RecyclerView) findViewById(R.id.rv_wordTipRecycleView);
        tipRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        voiceLayout = (LinearLayout) findViewById(R.id.ll_voiceLayout);
        voiceText = (TextView) findViewById(R.id.tv_voice);
        searchLayout = (RelativeLayout) findViewById(R.id.search_layout);
        viewPager = (ViewPager) findViewById(R.id.search_viewPager);
        tabLayout = (SlidingTabLayout) findViewById(R.id.stl);

        // exitSearch later subtracts this stored value from the current time, so the time spent on
        // this screen adds up over visits.
        LawPushMobileApp.searchTime = System.currentTimeMillis() - LawPushMobileApp.searchTime;
    }

    @Override
    protected void initData() {
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        voiceRecognizer.setOnVoiceResultLIstener(this);
        // Net type 0 hides the voice bar (INVISIBLE keeps its space in the layout); any other net
        // type shows it, as ChatActivity does with its voice toggle.
        if (PrefsHelper.getNetType() == 0) {
            // INVISIBLE keeps the bar's space in the layout while it is hidden.
            voiceLayout.setVisibility(View.INVISIBLE);
        } else {
            voiceLayout.setVisibility(View.VISIBLE);
        }
        // When tags were passed in, the keyword panel is hidden and the tags are shown as chips;
        // for example tags x and y give keyword "x y " with a trailing space.
        if (selectedTags != null && selectedTags.size() > 0) {
            searchLayout.setVisibility(View.GONE);
            keywordBuilder.setLength(0);
            for (int i = 0; i < selectedTags.size(); i++) {
                //处理出，关键空格
                keywordBuilder.append(selectedTags.get(i)+" ");
            }
            keyword = keywordBuilder.toString();
            refreshSelectedTags();
        } else {
            tagLayout.setVisibility(View.GONE);
        }
        // Hot tags and history chips are filled after the click listeners' target lists are set,
        // since those listeners index into shownHotTags and historyWords by position.
        refreshHotTags();
        updateHistoryTags();
        cancelButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        searchInput.setOnEditorActionListener(this);
        searchInput.setOnClickListener(this);
        tipEmptyLayout.setOnClickListener(this);
        voiceLayout.setOnTouchListener(this);
        closeButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        voiceButton.setOnClickListener(this);

        //获取 editText 的焦点，是否是输入状态
        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Keeps the flag in step with focus so that text set while the field is unfocused
                // skips the suggestion request, unless beforeTextChanged has reset it.
                inputFocused = hasFocus;
            }
        });

        //输入框input_search 内容变化监听，实现智能联想
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtils.log("dev", ">>>>>>>>beforeTextChangedstart==" + start + count + ">>" + after);
                // An edit starting at offset 0 (typing the first character, or setText replacing
                // the whole text) is treated as live input.
                if (start == 0) {
                    inputFocused = true;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.log("dev", ">>>>>>>>onTextChanged" + count + ">>>>" + before);

            }

            @Override
            public void afterTextChanged(Editable editable) {
                LogUtils.log("dev", ">>>>>>>>afterTextChanged>>>" + editable.toString());
                // Empty text changes nothing here, so clearing the field with setText("") leaves
                // the buttons as they were; the close button handler restores them itself.
                if (!TextUtils.isEmpty(editable.toString())) {

                    searchButton.setVisibility(View.VISIBLE);
                    cancelButton.setVisibility(View.GONE);
                    closeButton.setVisibility(View.VISIBLE);
                    searchLayout.setVisibility(View.GONE);
                    // Suggestions are requested only in input mode; the answer arrives
                    // asynchronously in onTipWord.
                    if (inputFocused) {
                        tipRecyclerView.setVisibility(View.VISIBLE);
                        voiceButton.setVisibility(View.GONE);
                        tipPresenter.searchTipWords(editable.toString());
                    }

                }
            }
        });


        hotTagLayout.setOnTagClickListener(new OnTagClickListener2() {
            @Override
            public void onTagClick(FlowTagLayout parent, View view, int position) {
                // The tapped hot word is added to the existing chips, but keyword is set to that
                // word alone rather than to all chips.
                LawPushMobileApp.searchCount++;
                selectedTags.add(shownHotTags.get(position));
                refreshSelectedTags();
                saveHistory(shownHotTags.get(position));
                keyword = shownHotTags.get(position);
                inputFocused = false;
                searchButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                closeButton.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.GONE);
                // Only the fragment for the tab now showing gets the new keyword; the other tabs
                // keep what they had.
                SearchFragmentFactory.createFragment(categoryTitles.get(viewPager.getCurrentItem())).setSubtitle(keyword);
            }
        });

        recordTagLayout.setOnTagClickListener(new OnTagClickListener2() {
            @Override
            public void onTagClick(FlowTagLayout parent, View view, int position) {
                LawPushMobileApp.searchCount++;
                // Position indexes historyWords, which matches the adapter because
                // updateHistoryTags fills the adapter from this same list.
                selectedTags.add(historyWords.get(position));
                refreshSelectedTags();
                saveHistory(historyWords.get(position));
                keyword = historyWords.get(position);
                inputFocused = false;
                searchButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                closeButton.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.GONE);
                SearchFragmentFactory.createFragment(categoryTitles.get(viewPager.getCurrentItem())).setSubtitle(keyword);
            }
        });


        // All five category pages are kept alive, because the offscreen limit equals the number of
        // titles.
        SearchPagerAdapter searchPagerAdapter = new SearchPagerAdapter(
                getSupportFragmentManager());
        viewPager.setAdapter(searchPagerAdapter);
        viewPager.setOffscreenPageLimit(categoryTitles.size());
        tabLayout.setViewPager(viewPager);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void updateHistoryTags() {
        // With an empty history the adapter is left untouched and only the clear button is hidden.
        if (historyWords.size() > 0) {
            recordTagAdapter.replaceItems(historyWords);
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
        }
    }

    private void refreshHotTags() {
        // Picks three distinct random indices by redrawing on repeats, so the pool must hold at
        // least three words or the loop never ends; for example draws 4, 1, 4, 2 give indices 4, 1
        // and 2.
        if (hotWordPool.size() > 0) {
            int count = 3;
            Random random = new Random();
            List<Integer> randomNumbers = new ArrayList<>();
            while (randomNumbers.size() < count) {
                int randomNumber = random.nextInt(hotWordPool.size());
                if (!randomNumbers.contains(randomNumber)) {
                    randomNumbers.add(randomNumber);
                }
            }
            List<String> newKeyWords = new ArrayList<>();
            for (int randomNumber : randomNumbers) {
                newKeyWords.add(hotWordPool.get(randomNumber));
            }
            // shownHotTags must change together with the adapter, because the hot tag click
            // handler reads the word at the clicked position from this list.
            shownHotTags.clear();
            shownHotTags.addAll(newKeyWords);
            hotTagAdapter.replaceItems(shownHotTags);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search_voice:
                inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                break;
            case R.id.iv_search_close:
                //清空文字
                searchInput.setText("");
                //清空选择框
                selectedTags.clear();
                //隐藏标签列表
                tagLayout.setVisibility(View.GONE);
                //点击清空文字后，清空按钮变成取消
                closeButton.setVisibility(View.GONE);

                //将智能展示列表隐藏
                tipLayout.setVisibility(View.GONE);
                //获取焦点
                inputFocused = true;
                //显示关键字列表
                searchLayout.setVisibility(View.VISIBLE);
                searchButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.VISIBLE);
                voiceButton.setVisibility(View.GONE);

                //清空智能联想
                if (tipAdapter != null) {
                    tipAdapter.clearWords();
                }
                break;
            case R.id.tv_cancel:
                exitSearch();
                break;
            case R.id.tv_search:
                LawPushMobileApp.searchCount++;
                // The text is split on single spaces; duplicate and empty pieces are dropped from
                // the chips, and every piece goes to saveHistory, which ignores empty ones. For
                // example "a  b a" gives pieces a, "", b, a, chips a and b, and keyword "a b ".
                String text = searchInput.getText().toString();
                if (TextUtils.isEmpty(text.trim())) {
                    ToastUtils.show(SearchInfoActivity.this, "请输入正确的关键字");
                } else {
                    selectedTags.clear();
                    for (int i = 0; i < text.split(" ").length; i++) {
                        if (!selectedTags.contains(text.split(" ")[i]) && !TextUtils.isEmpty(text.split(" ")[i])) {
                            selectedTags.add(text.split(" ")[i]);
                        }
                        saveHistory(text.split(" ")[i]);
                    }
                    if (selectedTags != null && selectedTags.size() > 0) {
                        keywordBuilder.setLength(0);
                        for (int i = 0; i < selectedTags.size(); i++) {
                            //处理出，关键空格
                            keywordBuilder.append(selectedTags.get(i)+" ");
                        }
                        refreshSelectedTags();
                        inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                        searchLayout.setVisibility(View.GONE);
                        keyword = keywordBuilder.toString();
                        SearchFragmentFactory.createFragment(categoryTitles.get(viewPager.getCurrentItem())).setSubtitle(keywordBuilder.toString());
                        // Clearing the input fires afterTextChanged with empty text, which changes
                        // no visibility.
                        searchInput.setText("");
                    } else {
                        selectedTags.clear();
                        selectedTags.add(searchInput.getText().toString());
                        refreshSelectedTags();
                        inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                        searchLayout.setVisibility(View.GONE);
                        keyword = searchInput.getText().toString().trim();
                        SearchFragmentFactory.createFragment(categoryTitles.get(viewPager.getCurrentItem())).setSubtitle(keyword);
                        searchInput.setText("");
                    }
                }
                break;
            case R.id.tv_clear:
                // Clearing the adapter and preferences does not empty historyWords in memory.
                clearHistory();
                clearButton.setVisibility(View.GONE);
                break;
            case R.id.rl_tip_empty_layout:
                inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                tipLayout.setVisibility(View.GONE);
                break;
            case R.id.et_input_search:
                // Tapping the input brings back a suggestion list hidden by the empty-area tap or
                // the close button.
                tipLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_voiceLayout:
                inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                break;
            default:
                break;
        }
    }


    /**
     * 退出搜索
     */
    private void exitSearch() {
        /**
         * 计算进入搜索页面至返回的时间
         *
         */
        LawPushMobileApp.searchTime = System.currentTimeMillis() - LawPushMobileApp.searchTime;
        //清空Fragment
        SearchFragmentFactory.clearCache();
        finish();
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Returning true consumes the action so the keyboard does not apply its default behaviour;
        // DONE, PREVIOUS, UNSPECIFIED and an empty SEARCH return false.
        boolean handled = false;
        switch (actionId) {
            case EditorInfo.IME_ACTION_DONE:
                break;
            case EditorInfo.IME_ACTION_GO:
                handled = true;
                break;
            case EditorInfo.IME_ACTION_NEXT:
                handled = true;
                break;
            case EditorInfo.IME_ACTION_NONE:
                handled = true;
                break;
            case EditorInfo.IME_ACTION_PREVIOUS:
                break;
            case EditorInfo.IME_ACTION_SEARCH:        //软键盘的SEARCH按钮被点击
                // Same splitting and chip logic as the search button, except that here keyword in
                // the fallback branch is not trimmed.
                String text = searchInput.getText().toString();
                LawPushMobileApp.searchCount++;
                if (TextUtils.isEmpty(text.trim())) {
                    ToastUtils.show(SearchInfoActivity.this, "请输入正确的关键字");
                } else {
                    selectedTags.clear();
                    for (int i = 0; i < text.split(" ").length; i++) {
                        if (!selectedTags.contains(text.split(" ")[i]) && !TextUtils.isEmpty(text.split(" ")[i])) {
                            selectedTags.add(text.split(" ")[i]);
                        }
                        saveHistory(text.split(" ")[i]);
                    }
                    if (selectedTags != null && selectedTags.size() > 0) {
                        keywordBuilder.setLength(0);
                        for (int i = 0; i < selectedTags.size(); i++) {
                            //处理出，关键空格
                            keywordBuilder.append(selectedTags.get(i)+" ");
                        }
                        refreshSelectedTags();
                        inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                        searchLayout.setVisibility(View.GONE);
                        keyword = keywordBuilder.toString();
                        SearchFragmentFactory.createFragment(categoryTitles.get(viewPager.getCurrentItem())).setSubtitle(keyword);
                        searchInput.setText(""); //输入框清空
                    } else {
                        selectedTags.clear();
                        selectedTags.add(searchInput.getText().toString());
                        refreshSelectedTags();
                        inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                        searchLayout.setVisibility(View.GONE);
                        keyword = searchInput.getText().toString();
                        SearchFragmentFactory.createFragment(categoryTitles.get(viewPager.getCurrentItem())).setSubtitle(keyword);
                        searchInput.setText(""); //输入框清空
                    }

                    LogUtils.log("dev", "点击了搜索");
                    handled = true;
                }
                break;
            case EditorInfo.IME_ACTION_SEND:
                handled = true;
                break;
            case EditorInfo.IME_ACTION_UNSPECIFIED:
                break;
        }
        return handled;
    }

    /**
     * 网络智能联想回调
     *
     * @param data
     */
    @Override
    public void onTipWord(TipWord data) {
        //这里需要显示智能联想
        if (data == null || data.data == null) {
            // A null response or a null word list hides the suggestion panel and leaves the
            // current adapter in place.
            tipLayout.setVisibility(View.GONE);
            return;
        }
        searchLayout.setVisibility(View.VISIBLE);
        tipLayout.setVisibility(View.VISIBLE);
        // A new adapter is built for each response, replacing the previous one and its click
        // listener.
        tipAdapter = new WordIipListAdapter(this, data.data, R.layout.item_word_tip);
        tipRecyclerView.setAdapter(tipAdapter);
        //点击事件
        tipAdapter.setOnItemClickListener(new RvSimpleAdapter.OnItemClickListener<TipWord.DataBean>() {
            @Override
            public void onItemClick(View view, TipWord.DataBean data, int position) {
                LawPushMobileApp.searchCount++;
                // Type 2 rows open the law detail page by id; any other type replaces all chips
                // with the row's word and searches it in the current tab.
                if (2 == data.type) {
                    /**
                     * 进入法律详情
                     */
                    NewAllLawDetailActivity.start(SearchInfoActivity.this, data.id);
                    searchLayout.setVisibility(View.GONE);
                } else {
                    selectedTags.clear();
                    selectedTags.add(data.word);
                    refreshSelectedTags();
                    saveHistory(data.word);
                    inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                    keyword = data.word;
                    // The input is cleared before inputFocused is set to false, so the watcher for
                    // that clear still sees the earlier flag value; it does nothing anyway because
                    // the text is empty.
                    searchInput.setText("");
                    inputFocused = false;
                    SearchFragmentFactory.createFragment(categoryTitles.get(viewPager.getCurrentItem())).setSubtitle(keyword);
                    searchLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    private void refreshSelectedTags() {
        tagLayout.setVisibility(View.VISIBLE);
        LogUtils.log("dev", "初始化标签>>" + tagContentLayout.getChildCount());
        // Rebuilds every chip from selectedTags, so removing the old chip views first prevents
        // duplicates.
        addTagLayout.removeAllViews();
        LogUtils.log("dev", "初始化标签>>" + tagContentLayout.getChildCount());
        LogUtils.log("dev", "初始化标签>>" + selectedTags.size());

        for (int i = 0; i < selectedTags.size(); i++) {
            final View itemView = View.inflate(this, R.layout.search_tag_item, null);
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Ten units of right margin separate the chips.
            layoutParams.setMargins(0, 0, 10, 0);
            itemView.setLayoutParams(layoutParams);
            final TextView tagText = (TextView) itemView.findViewById(R.id.tv_tag);
            ImageView deleteView = (ImageView) itemView.findViewById(R.id.iv_delete);
            tagText.setText(selectedTags.get(i));
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //删除标签
                    addTagLayout.removeView(itemView);
                    // Removes the first entry equal to the chip's text; selectedTags has no
                    // duplicates when built from typed text, but hot and history taps can add a
                    // word twice.
                    selectedTags.remove(tagText.getText().toString());
                    // Removing the last chip hides the bar but leaves keyword and the fragment's
                    // subtitle as they were; otherwise keyword is rebuilt from the remaining chips
                    // and sent to the current tab.
                    if (addTagLayout.getChildCount() == 0) {
                        tagLayout.setVisibility(View.GONE);
                        selectedTags.clear();
                    } else {
                        keywordBuilder.setLength(0);
                        for (int i = 0; i < selectedTags.size(); i++) {
                            //处理出，关键空格
                            keywordBuilder.append(selectedTags.get(i)+" ");
                        }
                        keyword = keywordBuilder.toString();
                        SearchFragmentFactory.createFragment(categoryTitles.get(viewPager.getCurrentItem())).setSubtitle(keyword);
                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //点击标签填写到关键字中
                    selectedTags.clear();
                    searchInput.setText(tagText.getText().toString());
                    inputFocused = false;
                }
            });
            addTagLayout.addView(itemView);
        }
    }

    /**
     * 保存输入记录，规则是最新输入的内容放置到列表第一个位置
     *
     * @param keyword
     */
    private void saveHistory(String keyword) {
        // Empty strings are ignored. The stored list is read, the first equal entry is removed,
        // the word is put in front, and the list is written back with a comma after each entry.
        // For example "a,b," saving b gives "b,a,", and an empty stored value saving b gives
        // "b,,".
        if (keyword.length() >= 1) {
            String[] keywords = historyPrefs.getString(HISTORY_KEY, "").split(",");
            List<String> newKeyWords = new ArrayList<String>(Arrays.asList(keywords));
            if (newKeyWords.size() > 0) {
                for (int i = 0; i < newKeyWords.size(); i++) {
                    if (keyword.equals(newKeyWords.get(i))) {
                        newKeyWords.remove(i);
                        break;
                    }
                }
                newKeyWords.add(0, keyword);
            }
            if (newKeyWords.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < newKeyWords.size(); i++) {
                    sb.append(newKeyWords.get(i) + ",");
                }
                // commit writes synchronously, so the history is on disk before the method
                // returns; the list has no size limit.
                historyPrefs.edit().putString(HISTORY_KEY, sb.toString()).commit();
            } else {
                historyPrefs.edit().putString(HISTORY_KEY, keyword + ",").commit();
            }
        }
    }

    /**
     * 清空 历史记录按钮的点击事件
     *
     */
    public void clearHistory() {
        // Counts as a search action and clears the whole preferences file, not only the history
        // key.
        LawPushMobileApp.searchCount++;
        recordTagAdapter.clearTags();
        historyPrefs.edit().clear().commit();
    }

    /**
     * 获取记录下来的搜索内容
     *
     * @return
     */
    public String getKeyword() {
        return keyword;
    }

    /**
     * 获取记录下来的搜索内容
     *
     * @return
     */
    public String getTagKeyword() {

        // This local builder shadows the field, so the shared keywordBuilder is left untouched.
        StringBuilder keywordBuilder = new StringBuilder();
        keywordBuilder.setLength(0);

        String keyword = "";
        if (selectedTags.size() > 0) {
            for (int i = 0; i < selectedTags.size(); i++) {
                //处理出，关键空格
                keywordBuilder.append(selectedTags.get(i)+" ");
            }

            // Drops the final space, so tags a and b give "a b", unlike keyword, which keeps the
            // trailing space; no tags give "".
            keyword = keywordBuilder.deleteCharAt(keywordBuilder.length() - 1).toString();
        }
        return keyword;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each press starts a new recording and timer; voiceCancelled keeps its last value
                // until the finger moves.
                pressTime = System.currentTimeMillis();
                voiceRecorder.start();

                LogUtils.log("dev", "按下==" + pressTime);
                voiceText.setText("松开 结束");
                voiceRecorder.updateDialogText("正在录音...");
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                voiceRecorder.dismissDialog();
                voiceRecorder.stop();

                LogUtils.log("dev", "抬起==" + pressTime);
                LogUtils.log("dev", "时间==" + (System.currentTimeMillis() - pressTime));
                // Recordings under two seconds are stopped and discarded with a toast, and the
                // label is reset at once.
                if (System.currentTimeMillis() - pressTime < 2000) {
                    voiceText.setText("按住 说话");
                    ToastUtils.show(this, "说话时间太短");
                    LogUtils.log("dev", "时间太短了" + (System.currentTimeMillis() - pressTime));
                    break;
                }
                if (voiceCancelled) {
                    LogUtils.log("dev", "取消了  ,不解析");
                } else {
                    voiceText.setText("语音解析中...");
                    // The label goes back to its idle text after three seconds, whether or not
                    // recognition has answered by then.
                    voiceText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            voiceText.setText("按住 说话");
                        }
                    }, 3000); //延时3秒
                    try {
                        LogUtils.log("dev", "开始解析");
                        // The recorder's output file is read back through FileHelper by path, so
                        // the recording must be stopped before this call.
                        voiceRecognizer.startRecognition(FileHelper.getRecordFile(this).getPath());
                    } catch (URISyntaxException e) {
                        LogUtils.log("dev", "解析失败:" + e);
                        e.printStackTrace();
                        ToastUtils.show(SearchInfoActivity.this, "解析失败");
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.log("dev", "解析失败2:" + e);
                        ToastUtils.show(SearchInfoActivity.this, "解析失败");
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // getY is relative to the voice bar, so a negative value means the finger slid
                // above its top edge; a value of exactly 0 leaves the flag as it was.
                int x = (int) event.getY();
                if (x < 0) {
                    voiceRecorder.updateDialogText("松开手指，取消发送");
                    voiceCancelled = true;

                } else if (x > 0) {
                    voiceRecorder.updateDialogText("手指上滑，取消发送");
                    voiceCancelled = false;
                }
                break;
        }

        // Consuming every event keeps the gesture on this view, so the later MOVE and UP events
        // reach this handler.
        return true;
    }

    @Override
    public void onResult(String result) {
        // The empty-result toast is shown on the calling thread, while the other branches post to
        // the input view; "500" is handled as a failure marker.
        if (TextUtils.isEmpty(result)) {
            ToastUtils.show(SearchInfoActivity.this, "解析失败");
        } else {
            if (result.equals("500")) {
                searchInput.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(SearchInfoActivity.this, "功能异常,停止解析!!!");
                    }
                });
                parseState = 2;
            } else {
                // Setting the text on the UI thread fires the text watcher; beforeTextChanged sees
                // offset 0 and turns on input mode, so the recognized words also get suggestions.
                searchInput.post(new Runnable() {
                    @Override
                    public void run() {
                        parseState = 2;
                        searchInput.setText(result);
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first; exitSearch still runs afterwards to record the time
        // and clear the fragment cache.
        super.onBackPressed();
        exitSearch();
    }

    public class SearchPagerAdapter extends FragmentStatePagerAdapter {

        private FragmentManager fm;

        public SearchPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every page whenever the adapter is notified of
            // a change.
            return FragmentStatePagerAdapter.POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            // Pages are looked up by title, the same key the search paths use to reach the current
            // tab's fragment.
            return SearchFragmentFactory.createFragment(categoryTitles.get(position));//根据title返回对应fragment
        }

        @Override
        public int getCount() {
            return categoryTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categoryTitles.get(position);
        }

    }

    /**
     * Holds the three hot words now shown, in adapter order, so a click position maps straight to
     * its word.
     */
    List<String> shownHotTags = new ArrayList<>();
}
