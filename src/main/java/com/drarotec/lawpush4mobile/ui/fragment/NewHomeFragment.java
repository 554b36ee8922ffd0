/*
 * Runs the home screen: once lazily started, it builds a four-column label grid and a list of
 * notice articles, fades the header as the page scrolls, and routes taps to the search, profile,
 * tag-editor, video and detail screens. On first open the labels come from the server through
 * SpecialArticleLoader and its onLabel callback. Otherwise they come from a JSON snapshot saved in
 * PrefsHelper, or from a bundled asset. Each path, except a 401 reply, ends in setupTags, which
 * also requests the article list that arrives in onSpecialArticleLabel. The shared state is the
 * three label lists, which the tag editor, its local broadcast and the server rewrite. Because the
 * activity reports keyboard collapse later, a navigation asked for while the keyboard is up is
 * parked in pendingAction, with its payload in GlobalData, and replayed by onCollapseChanged.
 */
package com.drarotec.lawpush4mobile.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.api.SpecialArticleLoader;
import com.drarotec.lawpush4mobile.bean.CustomLabelBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.SpecialArticleBean;
import com.drarotec.lawpush4mobile.view.SpecialArticleLabelCallback;
import com.drarotec.lawpush4mobile.ui.Demo.ArticlePicTextDetailActivity;
import com.drarotec.lawpush4mobile.ui.Demo.SearchInfoActivity;
import com.drarotec.lawpush4mobile.ui.activity.BaseActivity;
import com.drarotec.lawpush4mobile.ui.activity.NewHomeActivity;
import com.drarotec.lawpush4mobile.ui.activity.NewSelectTagActivity;
import com.drarotec.lawpush4mobile.ui.activity.SZLBActivity;
import com.drarotec.lawpush4mobile.ui.activity.SubHomeActivity;
import com.drarotec.lawpush4mobile.ui.activity.UserInfoActivity;
import com.drarotec.lawpush4mobile.ui.activity.VideoActivity;
import com.drarotec.lawpush4mobile.ui.adapter.HomeContentAdapter;
import com.drarotec.lawpush4mobile.ui.adapter.HomeTagAdapter;
import com.drarotec.lawpush4mobile.ui.adapter.RvSimpleAdapter;
import com.drarotec.lawpush4mobile.utils.AssetReader;
import com.drarotec.lawpush4mobile.utils.GlobalData;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.utils.PrefsHelper;
import com.drarotec.lawpush4mobile.utils.ToastUtils;
import com.drarotec.lawpush4mobile.widget.CustomTablayout;
import com.drarotec.lawpush4mobile.widget.ScrollLinearLayoutManager;
import com.drarotec.lawpush4mobile.widget.SpaceItemDecoration;
import com.drarotec.lawpush4mobile.widget.labelSelect.Label;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click, editor-action, loader-callback, keyboard-collapse and tab listener, so
 * every callback reads and writes the same label lists and keyboard flags declared below.
 */
public class NewHomeFragment extends LazyFragment implements View.OnClickListener, TextView.OnEditorActionListener, SpecialArticleLabelCallback, NewHomeActivity.KeyboardCollapseListener, CustomTablayout.TabListener {
    private LocalBroadcastManager localBroadcastManager;
    private FrameLayout titleLayout;
    private RelativeLayout scrollLayout;
    private RelativeLayout homeRoot;
    private LinearLayout editLayout;
    private ImageView searchIcon;
    private ImageView searchIcon2;
    private EditText searchInput;
    private RecyclerView tagRecycler;
    private HomeTagAdapter tagAdapter;
    /**
     * Labels whose fixed flag is set. Together with selectedLabels they make up the visible grid.
     * These three lists are what saveLabels persists and what the tag editor receives and sends
     * back.
     */
    ArrayList<Label.DataBean> alwaysSelectedLabels = new ArrayList<Label.DataBean>();
    ArrayList<Label.DataBean> selectedLabels = new ArrayList<Label.DataBean>();
    ArrayList<Label.DataBean> unselectedLabels = new ArrayList<Label.DataBean>();
    /**
     * Always followed by selected labels; cleared and refilled whenever the lists change. It is
     * the list handed to HomeTagAdapter when that adapter is first created.
     */
    ArrayList<Label.DataBean> allLabels = new ArrayList<Label.DataBean>();
    /**
     * Holds the same contents as allLabels after an editor result or broadcast, and is passed to
     * setData once the adapter exists. The initial load paths leave it untouched.
     */
    ArrayList<Label.DataBean> labelsForTag = new ArrayList<Label.DataBean>();
    private RecyclerView contentRecycler;
    private HomeContentAdapter contentAdapter;
    private SpecialArticleLoader labelPresenter;
    private TextView userName;
    private TextView userName2;
    private LinearLayout personalLayout;
    private LinearLayout personalLayout2;
    private NewHomeActivity homeActivity;
    private ArrayList<String> searchKeywords = new ArrayList<>();
    /**
     * Locale.US fixes '.' as the decimal separator, so the formatted fraction can be parsed back
     * by Float.valueOf whatever the device locale is; with a comma separator that parse would
     * throw.
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
    /**
     * Page number sent with the article request; setupTags forces it back to 1 before each
     * request.
     */
    private int page = 1;
    private NestedScrollView scrollView;
    /**
     * The scroll listener shifts each new position into lastScrollY and keeps the previous one in
     * prevScrollY; their difference tells the scroll direction.
     */
    private int lastScrollY = 0;
    private int prevScrollY = 0;
    private int currentScrollY = 0;
    /**
     * Mirrors the latest keyboard state reported by NewHomeActivity through onCollapseChanged;
     * false until the first report.
     */
    private boolean inputShown;
    /**
     * -1 means nothing is waiting; codes 1 to 8 name the deferred navigation that
     * onCollapseChanged replays when the keyboard closes.
     */
    private int pendingAction = -1;

    /**
     * The order matters: the layout must be set before initViews looks views up, and the views
     * must exist before initData, because setupTags uses tagRecycler. bindListeners comes last.
     */
    @Override
    protected void onLazyInit(Bundle bundle) {
        super.onLazyInit(bundle);
        setContentLayout(R.layout.fragment_tabhome_new);
        initViews();
        initData();
        bindListeners();
    }

    private void initViews() {
        homeRoot = (RelativeLayout) findContentView(R.id.home_root);
        titleLayout = (FrameLayout) findContentView(R.id.fl_title_layout);
        scrollLayout = (RelativeLayout) findContentView(R.id.rl_scroll_layout);
        editLayout = (LinearLayout) findContentView(R.id.ll_edit_layout);
        searchIcon = (ImageView) findContentView(R.id.iv_search);
        searchIcon2 = (ImageView) findContentView(R.id.iv_search2);
        personalLayout = (LinearLayout) findContentView(R.id.ll_personal);
        personalLayout2 = (LinearLayout) findContentView(R.id.ll_personal2);

        userName = (TextView) findContentView(R.id.tv_user_name);
        userName2 = (TextView) findContentView(R.id.tv_user_name2);
        searchInput = (EditText) findContentView(R.id.et_input_search);
        scrollView = (NestedScrollView) findContentView(R.id.scroll_view);
        tagRecycler = (RecyclerView) findContentView(R.id.rv_tag);
        // Four tiles per row; the spacing decoration takes its size from a dimension resource, so
        // it scales with the screen.
        tagRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        tagRecycler.addItemDecoration(new SpaceItemDecoration((int) getResources().getDimension(R.dimen.y60)));
        contentRecycler = (RecyclerView) findContentView(R.id.rv_content);
        ScrollLinearLayoutManager scrollLayoutManager = new ScrollLinearLayoutManager(getActivity());
        // Scrolling of the article list is switched off on its layout manager, and the page scroll
        // is read from the surrounding NestedScrollView by the listener in bindListeners.
        scrollLayoutManager.setScrollEnabled(false);
        contentRecycler.setLayoutManager(scrollLayoutManager);
    }

    private void initData() {
        //注册广播
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        // Only local broadcasts with action "SELECT_BOARD" reach labelReceiver; it is unregistered
        // again in onLazyDestroy.
        IntentFilter filter = new IntentFilter("SELECT_BOARD");
        localBroadcastManager.registerReceiver(labelReceiver, filter);
        // The cast ties this fragment to NewHomeActivity; any other host activity makes it throw
        // ClassCastException.
        homeActivity = (NewHomeActivity) getActivity();
        homeActivity.setKeyboardCollapseListener((NewHomeActivity.KeyboardCollapseListener) this);
        // The loader reports back to this fragment through onLabel and onSpecialArticleLabel.
        labelPresenter = new SpecialArticleLoader(getContext(), this);
        // On first open the labels are fetched from the server, and setupTags then runs from
        // onLabel instead of here.
        if (PrefsHelper.isFirstOpen()) {
            LogUtils.log("shen", "第一次登陆获取内容>>>");
            labelPresenter.loadLabels();
        } else {
            LogUtils.log("shen", "已经登陆过了>>>");
            if (!TextUtils.isEmpty(PrefsHelper.getCustomLabel())) {
                //如果自定义标签存在，从本地拿数据使用
                loadSavedLabels();
            } else {
                loadLocalLabels();
            }
            // Both offline branches fill allLabels before the grid is built.
            setupTags();
        }
    }

    /**
     * Requests the notice article list, drops the notice label from the grid lists, binds the
     * labels to the grid, appends the trailing "更多" tile and installs the tap handler.
     */
    private void setupTags() {
        if (page > 1) {
            page = 1;
        }
        // The source id was stored by onLabel; the reply arrives in onSpecialArticleLabel. A new
        // request is made on every rebuild of the grid.
        labelPresenter.loadSpecialArticle(PrefsHelper.getZytz(), page, "重要通知");
        // The notice label is shown as the article list below the grid, not as a tile, so a
        // leading entry with that name is removed. For example [notice, A, B] becomes [A, B], but
        // a lone [notice] is kept because the size must exceed 1.
        if (allLabels.size() > 1 && allLabels.get(0).name.equals("重要通知")) {
            allLabels.remove(0);
        }
        if (labelsForTag.size() > 1 && labelsForTag.get(0).name.equals("重要通知")) {
            labelsForTag.remove(0);
        }
        // The first call builds the adapter over allLabels; later calls swap in labelsForTag.
        if (tagAdapter == null) {
            tagAdapter = new HomeTagAdapter(getActivity(), allLabels, R.layout.item_home_tag);
            tagRecycler.setAdapter(tagAdapter);
        } else {
            //重新绑定数据
            tagAdapter.setData(labelsForTag);
        }
        //实例化对象
        Label.DataBean dataBean = new Label.DataBean();
        dataBean.name = "更多";
        // Appended after the data, so this tile always sits at the last position, which the tap
        // handler checks by index.
        tagAdapter.addItem(dataBean);
        tagAdapter.setOnItemClickListener(new RvSimpleAdapter.OnItemClickListener<Label.DataBean>() {
            @Override
            public void onItemClick(View view, Label.DataBean item, int position) {
                //点击按钮的时候
                hideKeyboard();
                // hideKeyboard only asks for the keyboard to close, so inputShown still holds its
                // state from before the tap. If the keyboard was up, each branch below stores a
                // code and its label instead of navigating. Code 1 opens the tag editor once the
                // keyboard closes.
                if (position == tagAdapter.getData().size() - 1) {
                    if (inputShown) {
                        pendingAction = 1;
                    } else {
                        openTagSelector();
                    }
                } else if (item.name.equals("执法视频")) {
                    if (inputShown) {
                        pendingAction = 2;
                        GlobalData.labelData = item;
                    } else {
                        VideoActivity.start(getActivity(), item);
                    }
                } else if (item.name.equals("实战练兵")) {
                    if (inputShown) {
                        pendingAction = 3;
                        GlobalData.labelData = item;
                    } else {
                        SZLBActivity.start(getActivity(), item);
                    }
                } else if (item.children != null && item.children.size() > 0) {
                    // A label with children opens its sub-home screen (code 4 when deferred).
                    if (inputShown) {
                        pendingAction = 4;
                        GlobalData.labelData = item;
                    } else {
                        SubHomeActivity.start(getActivity(), item);
                    }
                } else {
                    // A label with no children and no special name only shows a toast containing
                    // its name.
                    ToastUtils.show(getActivity(), "暂无内容" + item.name);
                }
            }
        });
    }


    /**
     * View.setOnScrollChangeListener exists only from API 23, which is why the NewApi lint check
     * is suppressed here.
     */
    @SuppressLint("NewApi")
    private void bindListeners() {
        String userName = PrefsHelper.getName();
        // This account name is shown with a fixed display name; any other name is shown trimmed.
        if ("aegis".equals(userName)) {
            this.userName.setText("小智");
            this.userName2.setText("小智");
        } else {
            this.userName.setText(userName.trim());
            this.userName2.setText(userName.trim());
        }
        searchInput.setOnEditorActionListener(this);
        searchIcon.setOnClickListener(this);
        searchIcon2.setOnClickListener(this);
        personalLayout.setOnClickListener(this);
        personalLayout2.setOnClickListener(this);
        homeRoot.setOnClickListener(this);
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Shifts the new position into lastScrollY and keeps the previous one, so the next
                // comparison sees the latest step.
                currentScrollY = scrollY;
                prevScrollY = lastScrollY;
                lastScrollY = currentScrollY;
                // A positive delta means the page moved down.
                if (lastScrollY - prevScrollY > 0) {
                    // Within the first 100 px the header cross-fades. For example, scrollY 37
                    // gives 0.37, which formats to "0.4", so the title and edit areas get alpha
                    // 0.6 and the scroll bar gets 0.4.
                    if (lastScrollY <= 100) {
                        float normal = Float.valueOf(decimalFormat.format(lastScrollY / 100f));
                        titleLayout.setAlpha(1.0f - normal);
                        editLayout.setAlpha(1.0f - normal);
                        scrollLayout.setAlpha(normal);
                    } else {
                        titleLayout.setAlpha(0.0f);
                        scrollLayout.setAlpha(1.0f);
                    }
                } else {
                    // When moving up or not moving, alphas are recomputed only inside the first
                    // 100 px; above that nothing changes.
                    if (lastScrollY <= 100) {
                        float normal = Float.valueOf(decimalFormat.format(lastScrollY / 100f));
                        titleLayout.setAlpha(1.0f - normal);
                        editLayout.setAlpha(1.0f - normal);
                        scrollLayout.setAlpha(normal);
                    }
                }

            }
        });
    }


    //如果有缓存直接使用缓存的数据
    private void loadSavedLabels() {
        // Reads the snapshot written by saveLabels. Its key alwaySelectedLabels matches the
        // CustomLabelBean field, and each deserialized list replaces the field's reference. A list
        // missing from the JSON leaves its field null, which the checks below skip. Unselected
        // labels never enter the grid.
        LogUtils.log("shen", "使用保存的数据>>>");
        String localJson = PrefsHelper.getCustomLabel();
        Gson gson = new Gson();
        CustomLabelBean bean = gson.fromJson(localJson, CustomLabelBean.class);
        alwaysSelectedLabels = bean.alwaySelectedLabels;
        unselectedLabels = bean.unselectedLabels;
        selectedLabels = bean.selectedLabels;
        allLabels.clear();
        if (alwaysSelectedLabels != null) {
            allLabels.addAll(alwaysSelectedLabels);
        }
        if (selectedLabels != null) {
            allLabels.addAll(selectedLabels);
        }
    }

    //没有保存的数据时从本地拿数据使用
    private void loadLocalLabels() {
        // Used when no snapshot exists. It reads Labels.json from the assets and puts fixed labels
        // into alwaysSelectedLabels and the rest into unselectedLabels. Entries are appended
        // without clearing, and selectedLabels is left as it is. The result is then saved, so the
        // next start takes the snapshot path.
        LogUtils.log("shen", "使用本地数据>>>");
        String localJson = AssetReader.readAsset(getContext(), "Labels.json");
        Gson gson = new Gson();
        Label labels = gson.fromJson(localJson, Label.class);
        for (int i = 0; i < labels.data.size(); i++) {
            if (labels.data.get(i).fixed) {
                alwaysSelectedLabels.add(labels.data.get(i));
            } else {
                unselectedLabels.add(labels.data.get(i));
            }
        }
        allLabels.addAll(alwaysSelectedLabels);
        saveLabels();
    }


    //  按钮的点击事件
    @Override
    public void onClick(View view) {
        // Icon taps search or open the search screen, profile taps open the user screen, and a
        // background tap only closes the keyboard. While the keyboard is up, navigation is
        // deferred with a pendingAction code.
        int id = view.getId();
        switch (id) {
            case R.id.iv_search:
                // Text that is only whitespace counts as empty here and opens the plain search
                // screen (code 5 if deferred); anything else goes to search.
                String content = searchInput.getText().toString();
                if (TextUtils.isEmpty(content.trim())) {
                    if (inputShown) {
                        hideKeyboard();
                        pendingAction = 5;
                    } else {
                        SearchInfoActivity.start(getContext());
                    }
                } else {
                    search(content);
                }
                break;
            case R.id.ll_personal:
            case R.id.ll_personal2:
                // The keyboard is hidden before the check, but inputShown only changes later in
                // onCollapseChanged, so an open keyboard defers the profile screen as code 7.
                hideKeyboard();
                if (inputShown) {
                    pendingAction = 7;
                } else {
                    UserInfoActivity.start(getContext());
                }
                break;
            case R.id.home_root:
                hideKeyboard();
                break;
            // The second search icon ignores the typed text and always leads to the plain search
            // screen.
            case R.id.iv_search2:
                if (inputShown) {
                    hideKeyboard();
                    pendingAction = 5;
                } else {
                    SearchInfoActivity.start(getContext());
                }
                break;
        }
    }


    /**
     * Hands the three lists to the editor under keys that onActivityResult and labelReceiver read
     * back, including the spelling "alwaySelectedLabels".
     */
    private void openTagSelector() {
        Intent intent = new Intent(getActivity(), NewSelectTagActivity.class);
        intent.putParcelableArrayListExtra("alwaySelectedLabels", alwaysSelectedLabels);
        intent.putParcelableArrayListExtra("selectedLabels", selectedLabels);
        intent.putParcelableArrayListExtra("unselectedLabels", unselectedLabels);
        // Request code 100 is the value onActivityResult checks for.
        startActivityForResult(intent, 100);
    }

    /**
     * Accepts only an OK result for request 100 that carries data. It replaces the three lists and
     * saves them first, since saveLabels reads these fields. It then rebuilds allLabels and
     * labelsForTag from the fixed and selected labels and redraws the grid.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            //重新赋值数据
            alwaysSelectedLabels = data.getParcelableArrayListExtra("alwaySelectedLabels");
            selectedLabels = data.getParcelableArrayListExtra("selectedLabels");
            unselectedLabels = data.getParcelableArrayListExtra("unselectedLabels");
            saveLabels();
            //重绘UI
            allLabels.clear();
            labelsForTag.clear();
            if (alwaysSelectedLabels != null) {
                allLabels.addAll(alwaysSelectedLabels);
                labelsForTag.addAll(alwaysSelectedLabels);
            }
            if (selectedLabels != null) {
                allLabels.addAll(selectedLabels);
                labelsForTag.addAll(selectedLabels);
            }
            setupTags();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // These four actions return true, which marks the event as handled, so the IME's default
        // behaviour for them does not run.
        switch (actionId) {
            case EditorInfo.IME_ACTION_NONE:
            case EditorInfo.IME_ACTION_GO:
            case EditorInfo.IME_ACTION_SEND:
            case EditorInfo.IME_ACTION_NEXT:
                // 这些动作被消费但不做处理
                return true;
            case EditorInfo.IME_ACTION_SEARCH:
                String content = searchInput.getText().toString();
                // Unlike the search icon, this check does not trim, so text that is only
                // whitespace goes to search and yields an empty keyword list.
                if (TextUtils.isEmpty(content)) {
                    hideKeyboard();
                    if (inputShown) {
                        pendingAction = 5;
                    } else {
                        LogUtils.log("shen", "隐藏了");
                        SearchInfoActivity.start(getContext());
                    }
                } else {
                    search(content);
                }
                LogUtils.log("shen", "点击了搜索");
                return true;
            default:
                break;
        }
        // Returning false for any other action leaves it to the default handling.
        return false;
    }

    //搜索功能进行实现
    private void search(String input) {
        //进行搜索
        searchKeywords.clear();
        // Splits on single spaces, skips empty pieces and words already collected, and strips a
        // trailing newline. For example, "tax  law tax" splits to [tax, "", law, tax] and gives
        // [tax, law].
        LogUtils.log("shen", "当前输入的内容===" + input);
        for (int i = 0; i < input.split(" ").length; i++) {
            if (!searchKeywords.contains(input.split(" ")[i]) && !TextUtils.isEmpty(input.split(" ")[i])) {
                String keyword = input.split(" ")[i];
                if (keyword.endsWith("\n")) {
                    keyword = keyword.replace("\n", "");
                }
                searchKeywords.add(keyword);
            }
        }
        // The field clears and the keyboard is asked to close. If the keyboard was up, the keyword
        // list itself is parked in GlobalData.selectedItems as code 6; it is the same list object,
        // and the next search clears it.
        searchInput.setText("");
        hideKeyboard();
        if (inputShown) {
            pendingAction = 6;
            GlobalData.selectedItems = searchKeywords;
        } else {
            SearchInfoActivity.startWithTags(getContext(), searchKeywords);
        }
    }

    /**
     * These lazy lifecycle hooks only call through to LazyFragment and log.
     */
    @Override
    protected void onLazyResume() {
        super.onLazyResume();
        LogUtils.log("shen", "Fragment所在的Activity onResume, onResumeLazy " + this);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        LogUtils.log("shen", "Fragment 显示 " + this);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        LogUtils.log("shen", "Fragment 掩藏 " + this);
    }


    @Override
    protected void onLazyPause() {
        super.onLazyPause();
        LogUtils.log("shen", "Fragment所在的Activity onPause, onPauseLazy " + this);
    }

    /**
     * Unregisters labelReceiver from the manager registered in initData, then clears the field.
     */
    @Override
    protected void onLazyDestroy() {
        super.onLazyDestroy();
        LogUtils.log("shen", "Fragment View将被销毁 " + this);
        // 取消广播注册
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(labelReceiver);
            labelReceiver = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.log("shen", "Fragment 所在的Activity onDestroy " + this);
    }


    /**
     * A 401 code sends the user to login and leaves the lists and grid untouched. Otherwise a
     * non-empty reply is merged into the lists, and a null or empty reply falls back to the
     * snapshot or asset like initData does.
     */
    @Override
    public void onLabel(Label label) {
        if (label != null && 401 == label.code) {
            BaseActivity.redirectToLogin(getContext());
        } else {
            allLabels.clear();
            if (label != null && label.data != null && label.data.size() > 0) {
                //使用获取的数据
                for (int i = 0; i < label.data.size(); i++) {
                    //遍历所有的数据
                    //有固定的顶部置顶
                    if (label.data.get(i).fixed && !alwaysSelectedLabels.contains(label.data.get(i))) {
                        // Fixed labels are added to alwaysSelectedLabels and others to
                        // unselectedLabels, each only if contains finds no equal entry. A fixed
                        // label already present falls through to the second test and joins
                        // unselectedLabels unless it is already there.
                        alwaysSelectedLabels.add(label.data.get(i));
                        //不固定的底部置底
                    } else if (!unselectedLabels.contains(label.data.get(i))) {
                        unselectedLabels.add(label.data.get(i));
                    }
                }
                //已经登录过了
                PrefsHelper.setFirstOpen(false);
                // The first-open flag is cleared only for a non-empty reply, so after an empty or
                // null reply the next start asks the server again.
                allLabels.addAll(alwaysSelectedLabels);
                // The first fixed label's id becomes the source passed to loadSpecialArticle in
                // setupTags. This needs at least one fixed label in the reply.
                PrefsHelper.setZytz(allLabels.get(0).id);
                //请求的数据数据的保存
                saveLabels();
            } else {
                //优先使用保存的数据
                if (!TextUtils.isEmpty(PrefsHelper.getCustomLabel())) {
                    //如果自定义标签存在，从本地拿数据使用
                    loadSavedLabels();
                } else {
                    loadLocalLabels();
                }
            }
            // Runs after both the merge and the fallback branch, so the grid and article request
            // are refreshed either way.
            setupTags();
        }
    }

    /**
     * A null reply is ignored. Otherwise each article is given a view type for HomeContentAdapter
     * and the list is attached with a tap handler.
     */
    @Override
    public void onSpecialArticleLabel(SpecialArticleBean labelBean) {
        if (labelBean != null) {
            // 根据封面图数量和位置确定条目类型
            for (int i = 0; i < labelBean.data.size(); i++) {
                SpecialArticleBean.DataBean item = labelBean.data.get(i);
                // The type depends on the cover pictures. No list or an empty list gives 3, one
                // picture gives 4 when cover_pic_loc is 0 and 5 otherwise, and two or more give 6.
                if (item.cover_pics == null) {
                    item.type = 3;
                } else if (item.cover_pics.size() == 1) {
                    item.type = item.cover_pic_loc == 0 ? 4 : 5;
                } else if (item.cover_pics.size() > 1) {
                    item.type = 6;
                } else {
                    item.type = 3;
                }
            }
            // The adapter is built only once, from the first reply's list; later replies set types
            // on their own items and reattach the existing adapter.
            if (contentAdapter == null) {
                contentAdapter = new HomeContentAdapter(getActivity(), labelBean.data);
            }
            contentRecycler.setAdapter(contentAdapter);
            // Opens the article with the notice label, or parks it in GlobalData as code 8 while
            // the keyboard is up.
            contentAdapter.setOnItemClickListener(new RvSimpleAdapter.OnItemClickListener<SpecialArticleBean.DataBean>() {
                @Override
                public void onItemClick(View view, SpecialArticleBean.DataBean item, int position) {
                    hideKeyboard();
                    if (inputShown) {
                        pendingAction = 8;
                        GlobalData.specialArticleData = item;
                    } else {
                        ArticlePicTextDetailActivity.launchWithLabel(getContext(), item, "重要通知");
                    }
                }
            });
        }
    }

    /**
     * labels广播接收
     */
    public BroadcastReceiver labelReceiver = new BroadcastReceiver() {
        // Takes updated lists from the "SELECT_BOARD" broadcast and rebuilds the grid the same way
        // onActivityResult does, but without calling saveLabels. A missing extra leaves its field
        // null, and the checks below skip it.
        @Override
        public void onReceive(Context context, Intent intent) {
            alwaysSelectedLabels = intent.getParcelableArrayListExtra("alwaySelectedLabels");
            selectedLabels = intent.getParcelableArrayListExtra("selectedLabels");
            unselectedLabels = intent.getParcelableArrayListExtra("unselectedLabels");
            int action = intent.getIntExtra("action", -1);
            int position = intent.getIntExtra("position", -1);
            allLabels.clear();
            labelsForTag.clear();
            if (alwaysSelectedLabels != null) {
                allLabels.addAll(alwaysSelectedLabels);
                labelsForTag.addAll(alwaysSelectedLabels);
            }
            if (selectedLabels != null) {
                allLabels.addAll(selectedLabels);
                labelsForTag.addAll(selectedLabels);
            }
            setupTags();
        }
    };

    /**
     * Required by CustomTablayout.TabListener; both tab callbacks do nothing.
     */
    @Override
    public void onTabSelected(int position) {

    }

    @Override
    public void onTabUnselected(int position) {

    }


    //保存标签
    private void saveLabels() {
        // Serializes the three lists into one JSONObject under the keys loadSavedLabels reads and
        // stores it through PrefsHelper.setCustomLabel. Each label level writes id, name and
        // tab_type. Level three adds parent and level. An empty list becomes an empty array; a
        // null list throws inside the try, so nothing is stored.
        try {
            JSONObject all = new JSONObject();
            JSONArray alwayAry = new JSONArray();
            for (int i = 0; i < alwaysSelectedLabels.size(); i++) {
                JSONObject alwayObj = new JSONObject();
                Label.DataBean bean = alwaysSelectedLabels.get(i);
                alwayObj.put("id", bean.id);
                alwayObj.put("name", bean.name);
                alwayObj.put("tab_type", bean.tab_type);
                // Cover pictures are written only when the list is non-empty, so an empty list
                // leaves the key out.
                if (bean.cover_pics != null && bean.cover_pics.size() > 0) {
                    JSONArray picsAry = new JSONArray();
                    for (int j = 0; j < bean.cover_pics.size(); j++) {
                        JSONObject picsObj = new JSONObject();
                        Label.DataBean.CoverPicsBean coverPicsBean = bean.cover_pics.get(j);
                        picsObj.put("name", coverPicsBean.name);
                        picsObj.put("url", coverPicsBean.url);
                        picsAry.put(picsObj);
                    }
                    alwayObj.put("cover_pics", picsAry);
                }
                // Second-level children follow the same pattern, and each deeper level is written
                // only when its own list is non-empty.
                if (bean.children != null && bean.children.size() > 0) {
                    JSONArray childrenAry = new JSONArray();
                    LogUtils.log("shen", "-----------------存在二级标签");
                    for (int j = 0; j < bean.children.size(); j++) {
                        JSONObject childrenObj = new JSONObject();
                        Label.DataBean.Children childrenBean = bean.children.get(j);
                        childrenObj.put("id", childrenBean.id);
                        childrenObj.put("name", childrenBean.name);
                        childrenObj.put("tab_type", childrenBean.tab_type);
                        if (childrenBean.cover_pics != null && childrenBean.cover_pics.size() > 0) {
                            JSONArray subPicsAry = new JSONArray();
                            for (int jj = 0; jj < childrenBean.cover_pics.size(); jj++) {
                                JSONObject subPicsObj = new JSONObject();
                                Label.DataBean.Children.SubCoverPicsBean subCoverPicsBean = childrenBean.cover_pics.get(jj);
                                subPicsObj.put("name", subCoverPicsBean.name);
                                subPicsObj.put("url", subCoverPicsBean.url);
                                subPicsAry.put(subPicsObj);
                            }
                            childrenObj.put("cover_pics", subPicsAry);
                        }
                        // Third-level entries also carry their parent and level values.
                        if (childrenBean.children != null && childrenBean.children.size() > 0) {
                            JSONArray subChildrenAry = new JSONArray();
                            LogUtils.log("shen", "-----------------存在三级标签");
                            for (int jj = 0; jj < childrenBean.children.size(); jj++) {
                                JSONObject subChildrenObj = new JSONObject();
                                Label.DataBean.Children.SubChildren subChildrenBean = childrenBean.children.get(jj);
                                subChildrenObj.put("id", subChildrenBean.id);
                                subChildrenObj.put("name", subChildrenBean.name);
                                subChildrenObj.put("tab_type", subChildrenBean.tab_type);
                                subChildrenObj.put("parent", subChildrenBean.parent);
                                subChildrenObj.put("level", subChildrenBean.level);
                                if (subChildrenBean.cover_pics != null && subChildrenBean.cover_pics.size() > 0) {
                                    JSONArray subChildrenPicsAry = new JSONArray();
                                    for (int kk = 0; kk < subChildrenBean.cover_pics.size(); kk++) {
                                        JSONObject subChildrenPicsObj = new JSONObject();
                                        Label.DataBean.Children.SubChildren.LowSubCoverPicsBean lowSubCoverPicsBean = subChildrenBean.cover_pics.get(kk);
                                        subChildrenPicsObj.put("name", lowSubCoverPicsBean.name);
                                        subChildrenPicsObj.put("url", lowSubCoverPicsBean.url);
                                        subChildrenPicsAry.put(subChildrenPicsObj);
                                    }
                                    subChildrenObj.put("cover_pics", subChildrenPicsAry);
                                }
                                // For fixed labels, fourth-level entries also keep their
                                // fifth-level children and their cover pictures.
                                if (subChildrenBean.children != null && subChildrenBean.children.size() > 0) {
                                    JSONArray subLowChildrenAry = new JSONArray();
                                    LogUtils.log("shen", "-----------------存在四级标签" + subChildrenBean.children.size());
                                    for (int kk = 0; kk < subChildrenBean.children.size(); kk++) {
                                        JSONObject subLowChildrenObj = new JSONObject();
                                        Label.DataBean.Children.SubChildren.LowChildren lowChildren = subChildrenBean.children.get(kk);
                                        subLowChildrenObj.put("id", lowChildren.id);
                                        subLowChildrenObj.put("name", lowChildren.name);
                                        subLowChildrenObj.put("tab_type", lowChildren.tab_type);
                                        if (lowChildren.children != null && lowChildren.children.size() > 0) {
                                            JSONArray lowChildrenArySub = new JSONArray();
                                            for (int sub = 0; sub < lowChildren.children.size(); sub++) {
                                                JSONObject subSubLowChildrenObj = new JSONObject();
                                                Label.DataBean.Children.SubChildren.LowChildren.LowSubChildren subChildren = lowChildren.children.get(sub);
                                                subSubLowChildrenObj.put("id", subChildren.id);
                                                subSubLowChildrenObj.put("name", subChildren.name);
                                                subSubLowChildrenObj.put("tab_type", subChildren.tab_type);
                                                lowChildrenArySub.put(subSubLowChildrenObj);
                                            }
                                            subLowChildrenObj.put("children", lowChildrenArySub);
                                        }
                                        if (lowChildren.cover_pics != null && lowChildren.cover_pics.size() > 0) {
                                            JSONArray lowChildrenAry = new JSONArray();
                                            for (int sub = 0; sub < lowChildren.cover_pics.size(); sub++) {
                                                JSONObject subCoverPics = new JSONObject();
                                                Label.DataBean.Children.SubChildren.LowChildren.PicsBean picsBean = lowChildren.cover_pics.get(sub);
                                                subCoverPics.put("url", picsBean.url);
                                                subCoverPics.put("name", picsBean.name);
                                                lowChildrenAry.put(subCoverPics);
                                            }
                                            subLowChildrenObj.put("cover_pics", lowChildrenAry);
                                        }
                                        subLowChildrenAry.put(subLowChildrenObj);
                                    }
                                    subChildrenObj.put("children", subLowChildrenAry);
                                }
                                subChildrenAry.put(subChildrenObj);
                            }
                            childrenObj.put("children", subChildrenAry);
                        }
                        childrenAry.put(childrenObj);
                    }
                    alwayObj.put("children", childrenAry);
                }
                alwayAry.put(alwayObj);
            }
            // The fixed labels are stored before the selected and unselected arrays; the key order
            // does not affect reading.
            all.put("alwaySelectedLabels", alwayAry);
            JSONArray selectAry = new JSONArray();
            // Selected labels are written like fixed ones down to level three, but fourth-level
            // entries keep only id, name and tab_type.
            for (int i = 0; i < selectedLabels.size(); i++) {
                JSONObject selectObj = new JSONObject();
                Label.DataBean bean = selectedLabels.get(i);
                selectObj.put("id", bean.id);
                selectObj.put("name", bean.name);
                selectObj.put("tab_type", bean.tab_type);
                if (bean.cover_pics != null && bean.cover_pics.size() > 0) {
                    JSONArray picsAry = new JSONArray();
                    for (int j = 0; j < bean.cover_pics.size(); j++) {
                        JSONObject picsObj = new JSONObject();
                        Label.DataBean.CoverPicsBean coverPicsBean = bean.cover_pics.get(j);
                        picsObj.put("name", coverPicsBean.name);
                        picsObj.put("url", coverPicsBean.url);
                        picsAry.put(picsObj);
                    }
                    selectObj.put("cover_pics", picsAry);
                }
                if (bean.children != null && bean.children.size() > 0) {
                    JSONArray childrenAry = new JSONArray();
                    for (int j = 0; j < bean.children.size(); j++) {
                        Label.DataBean.Children childrenBean = bean.children.get(j);
                        JSONObject childrenObj = new JSONObject();
                        childrenObj.put("id", childrenBean.id);
                        childrenObj.put("name", childrenBean.name);
                        childrenObj.put("tab_type", childrenBean.tab_type);

                        if (childrenBean.cover_pics != null && childrenBean.cover_pics.size() > 0) {
                            JSONArray subPicsAry = new JSONArray();
                            for (int jj = 0; jj < childrenBean.cover_pics.size(); jj++) {
                                JSONObject subPicsObj = new JSONObject();
                                Label.DataBean.Children.SubCoverPicsBean subCoverPicsBean = childrenBean.cover_pics.get(jj);
                                subPicsObj.put("name", subCoverPicsBean.name);
                                subPicsObj.put("url", subCoverPicsBean.url);
                                subPicsAry.put(subPicsObj);
                            }
                            childrenObj.put("cover_pics", subPicsAry);
                        }

                        if (childrenBean.children != null && childrenBean.children.size() > 0) {
                            JSONArray subChildrenAry = new JSONArray();
                            for (int jj = 0; jj < childrenBean.children.size(); jj++) {
                                JSONObject subChildrenObj = new JSONObject();
                                Label.DataBean.Children.SubChildren subChildrenBean = childrenBean.children.get(jj);
                                subChildrenObj.put("id", subChildrenBean.id);
                                subChildrenObj.put("name", subChildrenBean.name);
                                subChildrenObj.put("tab_type", subChildrenBean.tab_type);
                                subChildrenObj.put("parent", subChildrenBean.parent);
                                subChildrenObj.put("level", subChildrenBean.level);
                                if (subChildrenBean.cover_pics != null && subChildrenBean.cover_pics.size() > 0) {
                                    JSONArray subChildrenPicsAry = new JSONArray();
                                    for (int kk = 0; kk < subChildrenBean.cover_pics.size(); kk++) {
                                        JSONObject subChildrenPicsObj = new JSONObject();
                                        Label.DataBean.Children.SubChildren.LowSubCoverPicsBean lowSubCoverPicsBean = subChildrenBean.cover_pics.get(kk);
                                        subChildrenPicsObj.put("name", lowSubCoverPicsBean.name);
                                        subChildrenPicsObj.put("url", lowSubCoverPicsBean.url);
                                        subChildrenPicsAry.put(subChildrenPicsObj);
                                    }
                                    subChildrenObj.put("cover_pics", subChildrenPicsAry);
                                }

                                if (subChildrenBean.children != null && subChildrenBean.children.size() > 0) {
                                    JSONArray subLowChildrenAry = new JSONArray();
                                    LogUtils.log("shen", "-----------------selectAry存在四级标签" + subChildrenBean.children.size());
                                    for (int kk = 0; kk < subChildrenBean.children.size(); kk++) {
                                        JSONObject subLowChildrenObj = new JSONObject();
                                        Label.DataBean.Children.SubChildren.LowChildren lowChildren = subChildrenBean.children.get(kk);
                                        subLowChildrenObj.put("id", lowChildren.id);
                                        subLowChildrenObj.put("name", lowChildren.name);
                                        subLowChildrenObj.put("tab_type", lowChildren.tab_type);
                                        subLowChildrenAry.put(subLowChildrenObj);
                                    }
                                    subChildrenObj.put("children", subLowChildrenAry);
                                }
                                subChildrenAry.put(subChildrenObj);
                            }
                            childrenObj.put("children", subChildrenAry);
                        }
                        childrenAry.put(childrenObj);
                    }
                    selectObj.put("children", childrenAry);
                }
                selectAry.put(selectObj);
            }
            all.put("selectedLabels", selectAry);
            JSONArray unSelectsAry = new JSONArray();
            // Unselected labels use the same depth rules as the selected ones.
            for (int i = 0; i < unselectedLabels.size(); i++) {
                JSONObject unSelectsObj = new JSONObject();
                Label.DataBean bean = unselectedLabels.get(i);
                unSelectsObj.put("id", bean.id);
                unSelectsObj.put("name", bean.name);
                unSelectsObj.put("tab_type", bean.tab_type);
                if (bean.cover_pics != null && bean.cover_pics.size() > 0) {
                    JSONArray picsAry = new JSONArray();
                    for (int j = 0; j < bean.cover_pics.size(); j++) {
                        JSONObject picsObj = new JSONObject();
                        Label.DataBean.CoverPicsBean coverPicsBean = bean.cover_pics.get(j);
                        picsObj.put("name", coverPicsBean.name);
                        picsObj.put("url", coverPicsBean.url);
                        picsAry.put(picsObj);
                    }
                    unSelectsObj.put("cover_pics", picsAry);
                }

                if (bean.children != null && bean.children.size() > 0) {
                    JSONArray childrenAry = new JSONArray();
                    for (int j = 0; j < bean.children.size(); j++) {
                        Label.DataBean.Children childrenBean = bean.children.get(j);
                        JSONObject childrenObj = new JSONObject();
                        childrenObj.put("id", childrenBean.id);
                        childrenObj.put("name", childrenBean.name);
                        childrenObj.put("tab_type", childrenBean.tab_type);

                        if (childrenBean.cover_pics != null && childrenBean.cover_pics.size() > 0) {
                            JSONArray subPicsAry = new JSONArray();
                            for (int jj = 0; jj < childrenBean.cover_pics.size(); jj++) {
                                JSONObject subPicsObj = new JSONObject();
                                Label.DataBean.Children.SubCoverPicsBean subCoverPicsBean = childrenBean.cover_pics.get(jj);
                                subPicsObj.put("name", subCoverPicsBean.name);
                                subPicsObj.put("url", subCoverPicsBean.url);
                                subPicsAry.put(subPicsObj);
                            }
                            childrenObj.put("cover_pics", subPicsAry);
                        }

                        if (childrenBean.children != null && childrenBean.children.size() > 0) {
                            JSONArray subChildrenAry = new JSONArray();
                            for (int jj = 0; jj < childrenBean.children.size(); jj++) {
                                JSONObject subChildrenObj = new JSONObject();
                                Label.DataBean.Children.SubChildren subChildrenBean = childrenBean.children.get(jj);
                                subChildrenObj.put("id", subChildrenBean.id);
                                subChildrenObj.put("name", subChildrenBean.name);
                                subChildrenObj.put("tab_type", subChildrenBean.tab_type);
                                subChildrenObj.put("parent", subChildrenBean.parent);
                                subChildrenObj.put("level", subChildrenBean.level);
                                if (subChildrenBean.cover_pics != null && subChildrenBean.cover_pics.size() > 0) {
                                    JSONArray subChildrenPicsAry = new JSONArray();
                                    for (int kk = 0; kk < subChildrenBean.cover_pics.size(); kk++) {
                                        JSONObject subChildrenPicsObj = new JSONObject();
                                        Label.DataBean.Children.SubChildren.LowSubCoverPicsBean lowSubCoverPicsBean = subChildrenBean.cover_pics.get(kk);
                                        subChildrenPicsObj.put("name", lowSubCoverPicsBean.name);
                                        subChildrenPicsObj.put("url", lowSubCoverPicsBean.url);
                                        subChildrenPicsAry.put(subChildrenPicsObj);
                                    }
                                    subChildrenObj.put("cover_pics", subChildrenPicsAry);
                                }
                                if (subChildrenBean.children != null && subChildrenBean.children.size() > 0) {
                                    JSONArray subLowChildrenAry = new JSONArray();
                                    LogUtils.log("shen", "-----------------unSelectsAry存在四级标签" + subChildrenBean.children.size());
                                    for (int kk = 0; kk < subChildrenBean.children.size(); kk++) {
                                        JSONObject subLowChildrenObj = new JSONObject();
                                        Label.DataBean.Children.SubChildren.LowChildren lowChildren = subChildrenBean.children.get(kk);
                                        subLowChildrenObj.put("id", lowChildren.id);
                                        subLowChildrenObj.put("name", lowChildren.name);
                                        subLowChildrenObj.put("tab_type", lowChildren.tab_type);
                                        subLowChildrenAry.put(subLowChildrenObj);
                                    }
                                    subChildrenObj.put("children", subLowChildrenAry);
                                }
                                subChildrenAry.put(subChildrenObj);
                            }
                            childrenObj.put("children", subChildrenAry);
                        }
                        childrenAry.put(childrenObj);
                    }
                    unSelectsObj.put("children", childrenAry);
                }
                unSelectsAry.put(unSelectsObj);
            }
            all.put("unselectedLabels", unSelectsAry);
            // The whole snapshot is stored in one call, so a later loadSavedLabels sees all three
            // arrays together.
            PrefsHelper.setCustomLabel(all);
        } catch (Exception e) {
            // Any exception during the walk or the JSON building abandons the save, and the stored
            // snapshot is not overwritten.
            e.printStackTrace();
        }
    }


    /**
     * Asks the input method to hide the keyboard for the search field's window. The closing is
     * reported later through onCollapseChanged, not here, and an unattached fragment has no
     * activity to ask.
     */
    public void hideKeyboard() {
        LogUtils.log("shen", "输入法小时");
        InputMethodManager imm = (InputMethodManager) NewHomeFragment.this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    /**
     * isExpand true means the keyboard is showing. On collapse, the parked action runs once with
     * its payload from GlobalData, and then pendingAction goes back to -1. With -1, no case
     * matches and nothing happens.
     */
    @Override
    public void onCollapseChanged(boolean isExpand) {
        inputShown = isExpand;
        LogUtils.log("shen", "输入框是否显示" + isExpand);
        if (!isExpand) {
            switch (pendingAction) {
                case 1:
                    openTagSelector();
                    break;
                case 2:
                    VideoActivity.start(getActivity(), GlobalData.labelData);
                    break;
                case 3:
                    SZLBActivity.start(getActivity(), GlobalData.labelData);
                    break;
                case 4:
                    SubHomeActivity.start(getActivity(), GlobalData.labelData);
                    break;
                case 5:
                    SearchInfoActivity.start(getContext());
                    break;

                case 6:
                    SearchInfoActivity.startWithTags(getContext(), GlobalData.selectedItems);
                    break;
                case 7:
                    UserInfoActivity.start(getContext());
                    break;
                case 8:
                    ArticlePicTextDetailActivity.launchWithLabel(getContext(), GlobalData.specialArticleData, "重要通知");
                    break;
            }
            // The reset stops a later collapse from replaying the same navigation.
            pendingAction = -1;
        }
    }
}
