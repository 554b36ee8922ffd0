/*
 * Keeps one fragment per video tab id: a tab with sub-tabs maps to a list fragment and any other
 * tab to an error fragment, and clear() empties the map so later calls build new ones.
 */
package com.drarotec.lawpush4mobile.ui.fragment;

import com.drarotec.lawpush4mobile.widget.labelSelect.Label;

import java.util.Hashtable;
import java.util.Map;

public class VideoTabFragmentCache {
    private static Map<String, BaseHomeFragment> cache = new Hashtable<>();

    public static BaseHomeFragment getFragment(Label.DataBean.Children children) {
        // Hashtable throws on a null key, so children.id must be set.
        BaseHomeFragment baseHomeFragment = cache.get(children.id);
        if (baseHomeFragment == null) {
            if (children.children != null && children.children.size() > 0)
                baseHomeFragment = new VideoListContentFragment();
            else
                baseHomeFragment = new ErrorFragment();
            if (baseHomeFragment != null)
                cache.put(children.id, baseHomeFragment);
        }
        return baseHomeFragment;
    }

    public static void clear() {
        cache.clear();
    }
}
