/*
 * Two independent callbacks deliver a CaseRelationLawBean and a NewCaseDetailBean, and the
 * interface sets no call order between them.
 */
package com.drarotec.lawpush4mobile.view;

import com.drarotec.lawpush4mobile.bean.gsonBean.CaseRelationLawBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.NewCaseDetailBean;

public interface CaseRelationLawCallback {
    void onCaseRelationLaw(CaseRelationLawBean caseRelationLawBean);
    void onNewCaseDetail(NewCaseDetailBean newCaseDetailBean);
}
