/*
 * Hands an ExamQuestionAnswerBean to the implementing class through one callback.
 */
package com.drarotec.lawpush4mobile.view;

import com.drarotec.lawpush4mobile.bean.gsonBean.ExamQuestionAnswerBean;

public interface ExamQuestionAnswerCallback {
    void onExamQuestionAnswer(ExamQuestionAnswerBean examQuestionAnswerBean);
}
