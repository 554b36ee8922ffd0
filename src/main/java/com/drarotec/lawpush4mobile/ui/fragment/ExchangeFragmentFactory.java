/*
 * Returns the fragment for an exchange tab position from 0 to 3, creating it on first request and
 * keeping it in a static Hashtable so later calls for that position get the same instance.
 * Positions outside 0 to 3 return null without being cached, and clearCache drops every instance
 * so the next call builds fresh ones.
 */
package com.drarotec.lawpush4mobile.ui.fragment;

import java.util.Hashtable;
import java.util.Map;

public class ExchangeFragmentFactory {
    private static Map<Integer, BaseHomeFragment> fragmentCache = new Hashtable<>();

    public static BaseHomeFragment createFragment(int position) {
        BaseHomeFragment fragment = fragmentCache.get(position);
        if (fragment == null) {
            switch (position) {
                case 0:
                    fragment = new ExchangeLookFragment();
                    break;
                case 1:
                    fragment = new ExchangeMessageFragment();
                    break;
                case 2:
                    fragment = new ExchangeSendFragment();
                    break;
                case 3:
                    fragment = new ExchangeMyFragment();
                    break;
            }
            if (fragment != null) {
                fragmentCache.put(position, fragment);
            }
        }
        return fragment;
    }

    public static void clearCache() {
        fragmentCache.clear();
    }
}
