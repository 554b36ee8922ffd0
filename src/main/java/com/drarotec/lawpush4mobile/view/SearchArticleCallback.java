/*
 * Delivers a SearchArtBean together with a boolean isFilter flag.
 */
package com.drarotec.lawpush4mobile.view;

import com.drarotec.lawpush4mobile.bean.gsonBean.SearchArtBean;

public interface SearchArticleCallback {
    void onSearchArt(SearchArtBean searchArtBean, boolean isFilter);
}
