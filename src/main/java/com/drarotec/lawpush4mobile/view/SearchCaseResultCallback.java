/*
 * Uses the same three-callback shape as SearchCaseListCallback: a NewSearchCaseBean with an
 * isFilter flag, a SearchCaseFilterBean, and a text message string.
 */
package com.drarotec.lawpush4mobile.view;

import com.drarotec.lawpush4mobile.bean.gsonBean.NewSearchCaseBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.SearchCaseFilterBean;

public interface SearchCaseResultCallback {
    void onSearchCase(NewSearchCaseBean newSearchCaseBean, boolean isFilter);
    void onSearchCaseFilter(SearchCaseFilterBean searchCaseFilterBean);
    void onMessage(String msg);
}
