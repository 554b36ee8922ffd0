/*
 * Delivers an OnLineExamBean, a type from the bean package, not gsonBean.
 */
package com.drarotec.lawpush4mobile.view;

import com.drarotec.lawpush4mobile.bean.OnLineExamBean;

public interface OnLineExamCallback {
    void onOnLineExam(OnLineExamBean onLineExamBean);
}
