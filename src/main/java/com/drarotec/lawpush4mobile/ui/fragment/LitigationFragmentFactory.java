/*
 * Builds the fragment for litigation tab positions 0, 1 or 2 on first use and keeps it in a static
 * Hashtable, so the same instance comes back for that position; no method here removes entries,
 * and any other position returns null uncached.
 */
package com.drarotec.lawpush4mobile.ui.fragment;

import java.util.Hashtable;
import java.util.Map;

/**
 * 行政诉讼
 *
 */

public class LitigationFragmentFactory {
    private static Map<Integer, BaseHomeFragment> fragmentCache = new Hashtable<>();

    public static BaseHomeFragment createFragment(int position) {
        BaseHomeFragment fragment = fragmentCache.get(position);
        if (fragment == null) {
            switch (position) {
                case 0:
                    fragment = new FailedLitigationFragment();
                    break;
                case 1:
                    fragment = new SueFragment();
                    break;
                case 2:
                    fragment = new RescindLitigationFragment();
                    break;
            }
            if (fragment != null) {
                fragmentCache.put(position, fragment);
            }
        }
        return fragment;
    }
}
