/*
 * One callback through which an implementer receives a MyExamBean.
 */
package com.drarotec.lawpush4mobile.view;

import com.drarotec.lawpush4mobile.bean.gsonBean.MyExamBean;

public interface MyExamCallback {
    void onMyExam(MyExamBean myExamBean);
}
