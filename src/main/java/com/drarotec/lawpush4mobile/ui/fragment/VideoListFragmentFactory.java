/*
 * Picks a video list fragment for a label node and caches it by the node's id. A node with at
 * least one child gets a content fragment, and one whose children list is null or empty gets an
 * error fragment; because that choice is cached, later calls for the same id keep the first
 * result.
 */
package com.drarotec.lawpush4mobile.ui.fragment;

import com.drarotec.lawpush4mobile.widget.labelSelect.Label;

import java.util.Hashtable;
import java.util.Map;

public class VideoListFragmentFactory {
    private static Map<String, BaseHomeFragment> fragmentCache = new Hashtable<>();

    public static BaseHomeFragment createFragment(Label.DataBean.Children.SubChildren children) {
        BaseHomeFragment fragment = fragmentCache.get(children.id);
        if (fragment == null) {
            if (children.children!= null&&children.children.size()>0) {
                fragment = new VideoListContentFragment();
            } else {
                fragment = new ErrorFragment();
            }

            if (fragment != null) {
                fragmentCache.put(children.id, fragment);
            }
        }
        return fragment;
    }
}
