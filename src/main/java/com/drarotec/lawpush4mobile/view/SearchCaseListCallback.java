/*
 * Three callbacks deliver a NewSearchCaseBean with an isFilter flag, a SearchCaseFilterBean, and a
 * text message. They match the shape of SearchCaseResultCallback.
 */
package com.drarotec.lawpush4mobile.view;

import com.drarotec.lawpush4mobile.bean.gsonBean.NewSearchCaseBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.SearchCaseFilterBean;

public interface SearchCaseListCallback {
    void onSearchCaseList(NewSearchCaseBean newSearchCaseBean, boolean isFilter);
    void onSearchCaseListFilter(SearchCaseFilterBean searchCaseFilterBean);
    void onMessage(String msg);
}
