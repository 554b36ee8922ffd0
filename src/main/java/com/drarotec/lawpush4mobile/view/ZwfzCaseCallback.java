/*
 * One callback through which an implementer receives a ZWFZCaseBean.
 */
package com.drarotec.lawpush4mobile.view;

import com.drarotec.lawpush4mobile.bean.gsonBean.ZWFZCaseBean;

public interface ZwfzCaseCallback {
    void onZwfzCase(ZWFZCaseBean zwfzCaseBean);
}
