/*
 * Hosts the app's four main tab fragments and a floating chat entry. On start it launches
 * NotificationService, inflates the layout, lifts content above a navigation bar when one exists
 * and shows the first tab; initData then wires the chat entry, the tab radio group and a global
 * layout listener. switchFragment hides every fragment shown before and shows the chosen one in
 * the same container. The layout listener infers keyboard visibility from the root view's visible
 * bottom edge, hides the chat entry while the keyboard is up and reports each change to an
 * optional KeyboardCollapseListener.
 */
package com.drarotec.lawpush4mobile.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.drarotec.lawpush4mobile.R;
import com.drarotec.lawpush4mobile.app.LawPushMobileApp;
import com.drarotec.lawpush4mobile.service.NotificationService;
import com.drarotec.lawpush4mobile.ui.fragment.HomeFragmentFactory;
import com.drarotec.lawpush4mobile.utils.KeyboardResizeHelper;
import com.drarotec.lawpush4mobile.utils.LogUtils;
import com.drarotec.lawpush4mobile.utils.ToastUtils;
import com.drarotec.lawpush4mobile.utils.ViewHeightAdjuster;

import java.util.ArrayList;
import java.util.List;

public class NewHomeActivity extends BasePermissionActivity {

    private RadioGroup tabGroup;
    private FrameLayout fragmentContainer;
    private List<Fragment> fragments = new ArrayList<>();
    private long lastBackPressTime;
    private LinearLayout chatLayout;
    private RelativeLayout rootLayout;


    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    protected void initViews() {
        Intent intent = new Intent(this, NotificationService.class);

        startService(intent);
    }

    @Override
    protected void initListeners() {
        setContentView(R.layout.activity_home_new);
        //让内容在navigationBar之上
        if (ViewHeightAdjuster.hasNavigationBar(this)) {
            ViewHeightAdjuster.attach(findViewById(android.R.id.content));
        }
        rootLayout = findViewById(R.id.rl_root);
        fragmentContainer = findViewById(R.id.container);
        tabGroup = findViewById(R.id.tabs_rg);
        chatLayout = findViewById(R.id.ll_chat_layout);
        // The first tab is shown here, before the radio group listener is set in initData.
        switchFragment(HomeFragmentFactory.createFragment(0));

    }

    @Override
    protected void initData() {
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        chatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatActivity.start(NewHomeActivity.this);
            }
        });
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each radio button maps to a factory index from 0 to 3; any other id is ignored.
                switch (checkedId) {
                    case R.id.rb_home_tab:
                        switchFragment(HomeFragmentFactory.createFragment(0));
                        break;
                    case R.id.rb_code_tab:
                        switchFragment(HomeFragmentFactory.createFragment(1));
                        break;
                    case R.id.rb_push_tab:
                        switchFragment(HomeFragmentFactory.createFragment(2));
                        break;
                    case R.id.rb_study_tab:
                        switchFragment(HomeFragmentFactory.createFragment(3));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * All fragments shown earlier are hidden and the given one shown in one transaction; the
     * target is added to the container only if this same instance was passed before, so isAdded
     * depends on object identity, not on the tab index.
     */
    public void switchFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        boolean isAdded = false;
        for (Fragment f : fragments) {
            if (f == fragment)
                isAdded = true;
            transaction.hide(f);
        }

        if (!isAdded)
            transaction.add(R.id.container, fragment);
        // If the target was already in the list the loop has hidden it too; showing it afterwards
        // in the same transaction leaves it visible.
        transaction.show(fragment);
        transaction.commit();
        fragments.add(fragment);
    }

    @Override
    public void onResume() {
        super.onResume();
        KeyboardResizeHelper.attach(this, true);
        LogUtils.debug("shen","======NewHomeActivity=======================");
    }

    @Override
    public void onDestroy() {
        LawPushMobileApp.appTime = System.currentTimeMillis() - LawPushMobileApp.appTime;
        super.onDestroy();
        // Removes the listener added in initData so it no longer runs against this destroyed
        // activity's views.
        rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        HomeFragmentFactory.clearCache();
    }

    @Override
    public void onBackPressed() {
        // Two presses less than 2000 ms apart close the screen; e.g. presses at 0 ms and 1500 ms
        // finish, while a second press at 2500 ms only shows the toast again and restarts the
        // window.
        if (System.currentTimeMillis() - lastBackPressTime < 2000) {
            finish();
        } else {
            lastBackPressTime = System.currentTimeMillis();
            ToastUtils.show(this, "再按一次退出程序");
        }
    }

    /**
     * Single optional receiver for keyboard changes; while null, nobody is told.
     */
    private KeyboardCollapseListener inputListener;
    /**
     * Integer.MIN_VALUE marks that no layout has been measured yet; the first pass stores the
     * root's visible bottom as the baseline that later passes are compared against.
     */
    private int keyboardBottom = Integer.MIN_VALUE;
    /**
     * True from the moment a hide is scheduled until a show is scheduled, so repeated layout
     * passes schedule each change only once.
     */
    private boolean chatCollapsed = false;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // 头一次进来，给一个最初的布局
            Rect r = new Rect();
           rootLayout.getGlobalVisibleRect(r);
            // 如果此数为Integer.MIN_VALUE说明是刚进来
            if (keyboardBottom == Integer.MIN_VALUE) {
                keyboardBottom = r.bottom;
            } else if (r.bottom < keyboardBottom) {//键盘打开
                //键盘弹起动画不可重复执行
                if (!chatCollapsed) {
                    chatLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            chatLayout.setVisibility(View.INVISIBLE);
                            LogUtils.debug("shen", "缩小动画");
                            if (null != inputListener) {
                                inputListener.onCollapseChanged(true);
                            }
                        }
                    }, 90);
                    // Set right away rather than in the delayed runnable, so layout passes during
                    // the 90 ms delay do not post a second hide.
                    chatCollapsed = true;
                }

            } else {//键盘关闭
                if (chatCollapsed) {
                    chatLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            chatLayout.setVisibility(View.VISIBLE);
                            LogUtils.debug("shen", "放大动画");
                            if (null != inputListener) {
                                LogUtils.debug("shen","newHomeActivity 输入法消失了");
                                inputListener.onCollapseChanged(false);
                            }
                        }
                    }, 200);
                    chatCollapsed = false;
                }
            }
        }
    };

    /**
     * Replaces any earlier listener; passing null stops the notifications.
     */
    public void setKeyboardCollapseListener(KeyboardCollapseListener inputListener) {
        this.inputListener = inputListener;
    }

    /**
     * Receives true after the chat entry has been hidden for an open keyboard and false after it
     * is shown again.
     */
    public interface KeyboardCollapseListener {
        void onCollapseChanged(boolean collapsed);
    }
}
