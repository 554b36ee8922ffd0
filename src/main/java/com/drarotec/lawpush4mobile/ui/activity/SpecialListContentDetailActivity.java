/*
 * Shows one tab per child label of a sub-category passed in the intent, each tab a fragment from
 * SpecialTabFragmentFactory, plus a search bar that passes a key to the factory's fragment for the
 * current tab. initViews reads the extras, initListeners inflates the layout and finds the views,
 * and initData needs both to bind the pager, tab strip and buttons. The factory's cache is cleared
 * when the back button exits and again when the window is detached.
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
import com.drarotec.lawpush4mobile.ui.fragment.SpecialTabFragmentFactory;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.utils.ToastUtils;
import com.drarotec.lawpush4mobile.widget.CustomTablayout.SlidingTabLayout;
import com.drarotec.lawpush4mobile.widget.labelSelect.Label;
import com.shizhefei.view.viewpager.SViewPager;

public class SpecialListContentDetailActivity extends BasePermissionActivity implements TextView
        .OnEditorActionListener {
    private TextView titleView;
    private SViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private ImageView backButton, searchButton, searchCloseButton;
    private LinearLayout searchLayout;
    private EditText searchInput;
    private SpecialPagerAdapter adapter;
    /**
     * Parcelable parent label from the intent. Its children list sets the tab count, order and
     * titles, and gives each tab its keyword id.
     */
    private Label.DataBean.Children.SubChildren subChild;
    /**
     * Passed to every tab fragment as its subtitle.
     */
    private String labelName;
    private InputMethodManager inputMethodManager;

    public static void start(Context context, Label.DataBean.Children.SubChildren subChildren,
                             String labelName) {
        Intent starter = new Intent(context, SpecialListContentDetailActivity.class);
        starter.putExtra("children", subChildren);
        starter.putExtra("labelName", labelName);
        context.startActivity(starter);
    }

    @Override
    protected void initViews() {
        subChild = getIntent().getParcelableExtra("children");
        labelName = getIntent().getStringExtra("labelName");
        LogUtils.log("shen++", "id=" + subChild.id + "=name=" + subChild.name);
    }

    @Override
    protected void initListeners() {
        setContentView(R.layout.activity_special_list_detail);
        this.titleView = (TextView) findViewById(R.id.title);
        this.viewPager = (SViewPager) findViewById(R.id.special_viewPager);
        this.tabLayout = (SlidingTabLayout) findViewById(R.id.stl_tab);
        this.backButton = (ImageView) findViewById(R.id.back);
        this.searchButton = (ImageView) findViewById(R.id.iv_search);
        this.searchLayout = (LinearLayout) findViewById(R.id.ll_search);
        this.searchInput = (EditText) findViewById(R.id.et_input_search);
        this.searchCloseButton = (ImageView) findViewById(R.id.iv_search_close);
    }

    @Override
    protected void initData() {
        this.inputMethodManager = (InputMethodManager) getSystemService(Context
                .INPUT_METHOD_SERVICE);
        this.titleView.setText(subChild.name);
        // A limit equal to the child count keeps every other page alive beside the current one, so
        // tab fragments are not torn down as the user moves between tabs.
        viewPager.setOffscreenPageLimit(subChild.children.size());
        this.searchInput.setOnEditorActionListener(this);
        viewPager.setCanScroll(true);
        adapter = new SpecialPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);

        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                exit();
            }
        });

        this.searchCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchLayout.setVisibility(View.GONE);
            }
        });

        // The first tap on the search icon opens the bar; a tap while it is open runs the search,
        // the same as the keyboard's search action.
        this.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    /**
     * Called by the back button. onDetachedFromWindow clears the cache as well.
     */
    public void exit() {
        SpecialTabFragmentFactory.clearCache();
        finish();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SpecialTabFragmentFactory.clearCache();
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_NONE:
            case EditorInfo.IME_ACTION_GO:
            case EditorInfo.IME_ACTION_SEND:
            case EditorInfo.IME_ACTION_NEXT:
                return true;
            case EditorInfo.IME_ACTION_SEARCH:
                search();
                LogUtils.log("shen", "点击了搜索");
                return true;
            default:
                return false;
        }
    }

    /**
     * Two steps. While the bar is hidden, a call only shows it. While it is shown, an empty key
     * raises a toast and leaves the bar open; otherwise the key is handed over and the keyboard
     * and bar are closed.
     */
    private void search() {
        if (searchLayout.getVisibility() == View.GONE) {
            searchLayout.setVisibility(View.VISIBLE);
        } else {
            String searchKey = this.searchInput.getText().toString();
            if (TextUtils.isEmpty(searchKey)) {
                ToastUtils.show(this, "请输入关键词");
            } else {
                // The pager position indexes children as in getItem, so the request is for the
                // visible tab's label. The same subtitle, label and keyword as in getItem are set
                // before the search key.
                int position = viewPager.getCurrentItem();
                BaseHomeFragment homeFragment = SpecialTabFragmentFactory.createFragment(subChild
                        .children.get(position));
                homeFragment.setSubtitle(labelName);
                homeFragment.setLowLabel(subChild.children.get(position));
                homeFragment.setKeyword(subChild.children.get(position).id);
                homeFragment.setSearchKey(searchKey);
                inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                searchLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * One page per child, in the order of the children list, titled with the child's name.
     */
    public class SpecialPagerAdapter extends FragmentPagerAdapter {

        public SpecialPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // FragmentPagerAdapter calls getItem only when it holds no fragment for the position,
            // so these setters run when a position's fragment is first made.
            BaseHomeFragment homeFragment = SpecialTabFragmentFactory.createFragment
                    (subChild.children.get(i));
            homeFragment.setSubtitle(labelName);
            homeFragment.setLowLabel(subChild.children.get(i));
            homeFragment.setKeyword(subChild.children.get(i).id);
            return homeFragment;
        }

        @Override
        public int getCount() {
            return subChild.children.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return subChild.children.get(position).name;
        }
    }
}
