/*
 * Delivers either a CodeSearchNewBean search result or an AllCodeBean through separate callbacks.
 */
package com.drarotec.lawpush4mobile.view;

import com.drarotec.lawpush4mobile.bean.gsonBean.AllCodeBean;
import com.drarotec.lawpush4mobile.bean.gsonBean.CodeSearchNewBean;

public interface CodeSearchCallback {
    void onCodeSearch(CodeSearchNewBean codeSearchNewBean);
    void onAllCode(AllCodeBean allCodeBean);
}
