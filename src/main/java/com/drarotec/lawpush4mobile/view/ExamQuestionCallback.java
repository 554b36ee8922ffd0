/*
 * Delivers an ExamQuestionBean, or an integer result code with a message through onFailure.
 */
package com.drarotec.lawpush4mobile.view;

import com.drarotec.lawpush4mobile.bean.gsonBean.ExamQuestionBean;

public interface ExamQuestionCallback {
    void onExamQuestion(ExamQuestionBean examQuestionBean);
    void onFailure(int resultCode, String resultMsg);
}
