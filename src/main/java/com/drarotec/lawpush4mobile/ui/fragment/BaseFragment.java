/*
 * Base for fragments that split setup into two hooks: initData runs in onCreate after context is
 * set from the hosting activity, and onCreateView stores the subclass's createView result in
 * rootView before calling initView and returning that view to the framework.
 */
package com.drarotec.lawpush4mobile.ui.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarotec.lawpush4mobile.utils.LogUtils;

/**
 * 用于fragment的基类
 *
 */

public abstract class BaseFragment extends Fragment{
    //上下文
    protected Context context;
    /**
     * Set in onCreateView before initView runs, so initView can look up child views through it.
     */
    protected View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.debug("shen","BaseFragment>>>onCreate");
        context = getActivity();
        initData();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        LogUtils.debug("shen","BaseFragment>>>onCreateView");
        rootView=createView();
        initView();
        return rootView;
    }
    //创建出来的view
    protected abstract View createView();

    /**
     * 初始化 数据
     */
    protected  void  initData(){

    }

    protected abstract void  initView();
}
