/*
 * Two callbacks: a NewSearchLawBean paired with an isFilter flag and an integer caseCount, and a
 * SearchFilterBean.
 */
package com.drarotec.lawpush4mobile.view;

import com.drarotec.lawpush4mobile.bean.gsonBean.NewSearchLawBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.SearchFilterBean;

public interface SearchLawCallback {
    void onSearchLaw(NewSearchLawBean newSearchLawBean, boolean isFilter, int caseCount);
    void onSearchFilter(SearchFilterBean searchFilterBean);
}
