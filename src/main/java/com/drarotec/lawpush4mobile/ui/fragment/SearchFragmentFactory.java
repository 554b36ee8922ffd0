/*
 * Maps a search category title to its fragment through a string switch, creating each fragment
 * once and caching it by title in a static Hashtable until clearCache empties it. An unmatched
 * title returns null without being cached.
 */
package com.drarotec.lawpush4mobile.ui.fragment;

import java.util.Hashtable;
import java.util.Map;

/**
 * fragment工厂
 *
 */
public class SearchFragmentFactory {
    private static Map<String, BaseHomeFragment> fragmentCache = new Hashtable<>();

    public static BaseHomeFragment createFragment(String title) {
        BaseHomeFragment fragment = fragmentCache.get(title);
        if (fragment == null) {
            // A null title never reaches this switch, because the Hashtable lookup above already
            // throws NullPointerException for a null key.
            switch (title) {
                case "法律法规":
                    fragment = new SearchLawFragment();
                    break;
                case "相关文章":
                    fragment = new SearchArticleFragment();
                    break;
                case "诉讼案例":
                    fragment = new SearchCaseFragment();
                    break;
                case "行政诉讼":
                    fragment = new SearchLitigationFragment();
                    break;
                case "办案指引":
                    fragment = new SearchGuideFragment();
                    break;
            }
            if (fragment != null) {
                fragmentCache.put(title, fragment);
            }
        }
        return fragment;
    }

    public static void clearCache() {
        fragmentCache.clear();
    }
}
