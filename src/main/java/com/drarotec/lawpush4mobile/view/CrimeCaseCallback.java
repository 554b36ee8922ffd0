/*
 * One callback through which an implementer receives a CrimeCaseBean result.
 */
package com.drarotec.lawpush4mobile.view;

import com.drarotec.lawpush4mobile.bean.gsonBean.CrimeCaseBean;

public interface CrimeCaseCallback {
    void onCrimeCase(CrimeCaseBean crimeCaseBean);
}
