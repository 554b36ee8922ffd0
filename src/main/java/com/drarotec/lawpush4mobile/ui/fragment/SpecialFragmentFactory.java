/*
 * Creates a detail fragment for a label leaf, choosing the class by tab_type (0 or 1) but caching
 * it under the leaf's id, so a later call with the same id returns the cached fragment whatever
 * its tab_type. A tab_type other than 0 or 1 returns null and caches nothing; clearCache empties
 * the map.
 */
package com.drarotec.lawpush4mobile.ui.fragment;

import com.drarotec.lawpush4mobile.widget.labelSelect.Label;

import java.util.Hashtable;
import java.util.Map;

/**
 * @desc:专项知识详情fragment工厂
 */

public class SpecialFragmentFactory {
    private static Map<String, BaseHomeFragment> fragmentCache = new Hashtable<>();

    public static BaseHomeFragment createFragment(Label.DataBean.Children.SubChildren.LowChildren.LowSubChildren children) {
        BaseHomeFragment fragment = fragmentCache.get(children.id);
        if (fragment == null) {
            switch (children.tab_type) {
                case 0:
                    fragment = new SpecialContentPicTextFragment();
                    break;
                case 1:
                    fragment = new SpecialContentFragment2();
                    break;
            }
            if (fragment != null) {
                fragmentCache.put(children.id, fragment);
            }
        }
        return fragment;
    }

    public static void clearCache() {
        fragmentCache.clear();
    }
}
