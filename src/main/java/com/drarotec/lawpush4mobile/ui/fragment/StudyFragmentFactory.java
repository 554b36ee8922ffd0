/*
 * Returns the fragment for one of two study titles, built on first request and cached by title in
 * a static Hashtable; any other title returns null and nothing is stored, and no method here
 * clears the map.
 */
package com.drarotec.lawpush4mobile.ui.fragment;

import java.util.Hashtable;
import java.util.Map;

public class StudyFragmentFactory {
    private static Map<String, BaseHomeFragment> fragmentCache = new Hashtable<>();

    public static BaseHomeFragment createFragment(String title) {
        BaseHomeFragment fragment = fragmentCache.get(title);
        if (fragment == null) {
            if ("交流".equals(title)) {
                fragment = new OnLineChatFragment();
            }else if("学习".equals(title)){
                fragment =new OnLineExamFragment();
            }

             if (fragment != null) {
                fragmentCache.put(title, fragment);
            }
        }
        return fragment;
    }
}
