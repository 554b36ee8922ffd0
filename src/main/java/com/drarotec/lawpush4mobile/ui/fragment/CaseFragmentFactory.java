/*
 * Maps a case-type title to a fragment and caches one instance per title in a static Hashtable, so
 * repeated calls with the same title return the same object; a title matching no branch returns
 * null and is not cached.
 */
package com.drarotec.lawpush4mobile.ui.fragment;

import java.util.Hashtable;
import java.util.Map;

/**
 * @desc:业务厅fragment工厂
 */

public class CaseFragmentFactory {
    private static Map<String, BaseHomeFragment> fragmentCache = new Hashtable<>();

    public static BaseHomeFragment createFragment(String title) {
        BaseHomeFragment fragment = fragmentCache.get(title);
        if (fragment == null) {
            if ("刑事案件".equals(title)) {
                fragment = new CrimeCaseGuideFragment();
            }else if("行政案件".equals(title)){
                fragment =new AdminCaseFragment();
            }else if("滥用职权".equals(title)||"玩忽职守".equals(title)){
                fragment =new ZWFZCaseFragment();
                // Each of the two titles gets its own cached instance, and its category is fixed
                // here before the fragment reaches onCreate.
                fragment.setSubtitle(title);
            }

            if (fragment != null) {
                fragmentCache.put(title, fragment);
            }
        }
        return fragment;
    }
}
