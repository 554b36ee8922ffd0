package com.drarotec.lawpushmodule;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's activities. Subclass hooks run in this order: initPresenter and initView
 * while the activity is being created, initListener once creation is over (so after the
 * subclass's own onCreate work, such as BaseActivity's initData).
 */
public class InitUserInfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
        initView();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initListener();
    }

    protected void initPresenter() {
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    /**
     * Puts a known account and password into a login form; screens without one ignore it.
     */
    public void fillAccount(String account, String pwd) {
    }
}
