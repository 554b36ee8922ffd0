/*
 * Two callbacks deliver a CodeSearchTipBean and a CodeSearchNewBean; CodeSearchCallback also
 * delivers that second type.
 */
package com.drarotec.lawpush4mobile.view;

import com.drarotec.lawpush4mobile.bean.gsonBean.CodeSearchNewBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.CodeSearchTipBean;

public interface CodeSearchTipCallback {
    void onCodeSearchTip(CodeSearchTipBean codeSearchTipBean);
    void onCodeSearchNew(CodeSearchNewBean codeSearchNewBean);
}
