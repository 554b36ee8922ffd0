/*
 * Shows the children of one low-level label as swipeable tabs; each page is a fragment from
 * SpecialFragmentFactory keyed by that child's id, and a search bar starts hidden above them.
 * start sends a Parcelable LowChildren; initViews reads it, initListeners inflates the layout and
 * finds views, and initData wires the pager, tabs and buttons. Both the search icon and the
 * keyboard search action call search, which reveals the bar on first use and reads the keyword on
 * a later use. SpecialFragmentFactory's cache is cleared by exit and again when the window
 * detaches.
 */
package com.drarotec.lawpush4mobile.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.ui.fragment.BaseHomeFragment;
import com.drarotec.lawpush4mobile.ui.fragment.SpecialFragmentFactory;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.utils.ToastUtils;
import com.drarotec.lawpush4mobile.widget.CustomTablayout.SlidingTabLayout;
import com.drarotec.lawpush4mobile.widget.labelSelect.Label;
import com.shizhefei.view.viewpager.SViewPager;

public class SZLBSpecialListActivity extends BasePermissionActivity implements TextView.OnEditorActionListener {

    private TextView titleView;
    private ImageView backButton;

    /**
     * This is the source of every tab: its children list drives the count, the titles and the
     * fragments. A null list gives zero tabs.
     */
    private Label.DataBean.Children.SubChildren.LowChildren lowChildren;

    private SViewPager pager;
    private SlidingTabLayout tabLayout;
    private SpecialPagerAdapter pagerAdapter;
    private String labelName;

    private ImageView searchButton;
    private LinearLayout searchBar;
    private EditText searchInput;
    private ImageView searchClose;

    private InputMethodManager inputManager;

    /**
     * The LowChildren goes in under the key "children", which initViews reads back.
     */
    public static void start(Context context, Label.DataBean.Children.SubChildren.LowChildren children) {
        Intent intent = new Intent(context, SZLBSpecialListActivity.class);
        intent.putExtra("children", children);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {

        lowChildren = getIntent().getParcelableExtra("children");

        labelName = getIntent().getStringExtra("labelName");

        // lowChildren is dereferenced without a null check, so every launch must carry the
        // "children" extra.
        LogUtils.log("shen++","id=" + lowChildren.id + "=name=" + lowChildren.name);

    }

    @Override
    protected void initListeners() {

        setContentView(R.layout.activity_szlb_special_detail);

        titleView = (TextView) findViewById(R.id.title);

        pager = (SViewPager) findViewById(R.id.special_viewPager);
        tabLayout = (SlidingTabLayout) findViewById(R.id.stl_tab);

        backButton = (ImageView) findViewById(R.id.back);

        searchButton = (ImageView) findViewById(R.id.iv_search);

        searchBar = (LinearLayout) findViewById(R.id.ll_search);
        searchInput = (EditText) findViewById(R.id.et_input_search);
        searchClose = (ImageView) findViewById(R.id.iv_search_close);



    }

    @Override
    protected void initData() {

        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        //设置标题
        titleView.setText(lowChildren.name);

        // The offscreen limit is set only when children exist; with null children the pager keeps
        // its default and getCount returns 0.
        if(lowChildren.children != null)
            pager.setOffscreenPageLimit(lowChildren.children.size());

        searchInput.setOnEditorActionListener(this);

        // Unlike the category screen, swiping between tabs is allowed here.
        pager.setCanScroll(true);
        pagerAdapter = new SpecialPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);

        tabLayout.setViewPager(pager);

        //点击返回 处理缓存
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exit();
            }
        });

        //点击关闭
        searchClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭搜索
                searchBar.setVisibility(View.GONE);
            }
        });

        //点击搜索
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search();

            }
        });

    }

    /**
     * 重置状态
     */
    public void exit(){
        // Clears the factory cache, then finishes; only the back icon calls this.
        SpecialFragmentFactory.clearCache();
        finish();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The cache is cleared here as well, which covers ways of leaving that do not go through
        // exit.
        SpecialFragmentFactory.clearCache();
    }

    public class SpecialPagerAdapter  extends FragmentPagerAdapter {

        public SpecialPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The pager asks for items only while getCount is positive, and that requires children
            // to be non-null, so no check is needed here.
            BaseHomeFragment fragment = SpecialFragmentFactory.createFragment(lowChildren.children.get(position));
            fragment.setSubtitle(labelName);

            fragment.setKeyword(lowChildren.children.get(position).id);
            return fragment;
        }

        @Override
        public int getCount() {
            // A null children list gives zero pages instead of an exception.
            return lowChildren.children == null ? 0 : lowChildren.children.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return lowChildren.children.get(position).name;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // NONE, GO, SEND and NEXT fall through to break and return true, so the action is consumed
        // and nothing happens. SEARCH runs search. Any other id returns false, leaving the action
        // to the default handling.
        switch (actionId) {
            case EditorInfo.IME_ACTION_NONE:
            case EditorInfo.IME_ACTION_GO:
            case EditorInfo.IME_ACTION_SEND:
            case EditorInfo.IME_ACTION_NEXT:

                break;
            case EditorInfo.IME_ACTION_SEARCH:
                search();
                LogUtils.log("shen", "点击了搜索");
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * 隐藏搜索 显示搜索结果
     */
    private void search() {

        // The first press only reveals the bar; the keyword is read on a later press while the bar
        // is visible.
        if(searchBar.getVisibility() == View.GONE){
            searchBar.setVisibility(View.VISIBLE);
        }else {
            String keyword = searchInput.getText().toString();
            // Empty text shows a prompt and leaves the bar open.
            if(TextUtils.isEmpty(keyword))
                ToastUtils.show(this, "请输入关键词");
            else {

                // The position of the page on screen picks the child; for example, cur = 1 selects
                // the second child.
                int cur = pager.getCurrentItem();
                // With no children this returns early, leaving the bar open and the keyboard up.
                if (lowChildren.children == null) return;

                BaseHomeFragment fragment = SpecialFragmentFactory.createFragment(lowChildren.children.get(cur));
                fragment.setSubtitle(labelName);
                fragment.setKeyword(lowChildren.children.get(cur).id);
                fragment.setSearchKey(keyword);

                // The keyboard is hidden through the input's window token before the bar is
                // hidden.
                inputManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);

                searchBar.setVisibility(View.GONE);
            }
        }
    }
}
