/*
 * Chooses a fragment from the name field of a label child and caches it under that name, so two
 * children with equal names share one instance. Names matching none of the three branches return
 * null uncached, and a null name makes the Hashtable lookup throw NullPointerException.
 */
package com.drarotec.lawpush4mobile.ui.fragment;

import com.drarotec.lawpush4mobile.widget.labelSelect.Label;

import java.util.Hashtable;
import java.util.Map;

/**
 * @desc:实操练兵首页各二级菜单fragment工厂
 */

public class PracticeFragmentFactory {
    private static Map<String, BaseHomeFragment> fragmentCache = new Hashtable<>();

    public static BaseHomeFragment createFragment(Label.DataBean.Children practice) {
        BaseHomeFragment fragment = fragmentCache.get(practice.name);
        if (fragment == null) {
            if ("实战训练".equals(practice.name)) {
                fragment = new SZXLFragment();
            }else if("执法视频".equals(practice.name)){
                fragment =new SZLBVideoFragment();
            }else if("综合测试".equals(practice.name)){
                fragment=new OnLineExamFragment();
            }

            if (fragment != null) {
                fragmentCache.put(practice.name, fragment);
            }
        }
        return fragment;
    }
}
