/*
 * One callback through which an implementer receives a StudyMarkBean.
 */
package com.drarotec.lawpush4mobile.view;

import com.drarotec.lawpush4mobile.bean.gsonBean.StudyMarkBean;

public interface StudyMarkCallback {
    void onStudyMark(StudyMarkBean studyMarkBean);
}
