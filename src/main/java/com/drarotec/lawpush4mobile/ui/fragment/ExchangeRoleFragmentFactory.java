/*
 * Picks the fragment for a role value of 0, 1 or 2 and caches it per role in a static Hashtable,
 * so each role keeps one instance until clearCache empties the map; any other role returns null
 * and leaves the cache unchanged.
 */
package com.drarotec.lawpush4mobile.ui.fragment;

import java.util.Hashtable;
import java.util.Map;

/*
用户角色fragment工厂
 */
public class ExchangeRoleFragmentFactory {
    private static Map<Integer, BaseHomeFragment> fragmentCache = new Hashtable<>();

    public static BaseHomeFragment createFragment(int role) {
        BaseHomeFragment fragment = fragmentCache.get(role);
        if (fragment == null) {
            switch (role) {
                case 0:
                    fragment = new ExchangeReceiverFragment();
                    break;
                case 1:
                    fragment = new ExchangeReplierFragment();
                    break;
                case 2:
                    fragment = new ExchangePushFragment();
                    break;
            }
            if (fragment != null) {
                fragmentCache.put(role, fragment);
            }
        }
        return fragment;
    }

    public static void clearCache() {
        fragmentCache.clear();
    }
}
