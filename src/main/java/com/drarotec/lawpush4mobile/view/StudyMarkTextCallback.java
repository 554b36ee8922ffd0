/*
 * Delivers a StudyMarkBean paired with a text string in one call.
 */
package com.drarotec.lawpush4mobile.view;

import com.drarotec.lawpush4mobile.bean.gsonBean.StudyMarkBean;

public interface StudyMarkTextCallback {
    void onStudyMarkText(StudyMarkBean studyMarkBean, String text);
}
