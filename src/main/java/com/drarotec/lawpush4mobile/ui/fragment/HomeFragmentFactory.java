/*
 * Supplies the home screen fragment for tab positions 0 to 3, building each one lazily and holding
 * it in a static Hashtable so switching back to a tab reuses the same instance. An unknown
 * position yields null and nothing is cached; clearCache empties the map so every position is
 * rebuilt on its next request.
 */
package com.drarotec.lawpush4mobile.ui.fragment;

import java.util.Hashtable;
import java.util.Map;

/**
 * 首页fragment的工厂类
 */

public class HomeFragmentFactory {
    private static Map<Integer, BaseHomeFragment> fragmentCache = new Hashtable<>();

    public static BaseHomeFragment createFragment(int position) {
        BaseHomeFragment fragment = fragmentCache.get(position);
        if (fragment == null) {
            switch (position) {
                case 0:
                    fragment = new NewHomeFragment();
                    break;
                case 1:
                    fragment = new CodeSearchFragment();
                    break;
                case 2:
                    fragment = new PushCaseFragment();
                    break;
                case 3:
                    fragment = new OnLineChatFragment();
                    break;
            }
            if (fragment != null) {
                fragmentCache.put(position, fragment);
            }
        }
        return fragment;
    }

    public static void  clearCache(){
        fragmentCache.clear();
    }
}
