/*
 * Hands out one home-tab fragment per tab id, creating it on the first request and reusing it
 * afterwards until clear() drops them all.
 */
package com.drarotec.lawpush4mobile.ui.fragment;

import com.drarotec.lawpush4mobile.widget.labelSelect.Label;

import java.util.Hashtable;
import java.util.Map;

public class SpecialTabFragmentCache {

    private static Map<String, BaseHomeFragment> cache = new Hashtable<>();

    public static BaseHomeFragment getFragment(Label.DataBean.Children children) {
        BaseHomeFragment baseHomeFragment = cache.get(children.id);
        if (baseHomeFragment == null) {
            // A tab with sub-tabs gets a list fragment, and a leaf tab is chosen by tab_type 0 or
            // 1. Any other tab_type leaves the result null, so nothing is cached and null is
            // returned.
            if (children.children != null && children.children.size() > 0)
                baseHomeFragment = new SpecialListContentFragment();
            else if (children.tab_type == 0)
                baseHomeFragment = new ContentArticleFragment();
            else if (children.tab_type == 1)
                baseHomeFragment = new SpecialContentFragment();
            if (baseHomeFragment != null)
                cache.put(children.id, baseHomeFragment);
        }
        return baseHomeFragment;
    }

    public static void clear() {
        cache.clear();
    }
}
