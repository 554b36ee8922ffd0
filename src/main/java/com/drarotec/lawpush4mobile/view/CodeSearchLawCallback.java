/*
 * One callback through which an implementer receives a CodeSearchLawBean.
 */
package com.drarotec.lawpush4mobile.view;

import com.drarotec.lawpush4mobile.bean.gsonBean.CodeSearchLawBean;

public interface CodeSearchLawCallback {
    void onCodeSearchLaw(CodeSearchLawBean codeSearchLawBean);
}
