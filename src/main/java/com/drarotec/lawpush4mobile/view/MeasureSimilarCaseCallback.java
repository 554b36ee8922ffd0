/*
 * One callback through which an implementer receives a MeasureSimilarCaseBean result.
 */
package com.drarotec.lawpush4mobile.view;

import com.drarotec.lawpush4mobile.bean.gsonBean.MeasureSimilarCaseBean;

public interface MeasureSimilarCaseCallback {
    void onMeasureSimilarCase(MeasureSimilarCaseBean measureSimilarCaseBean);
}
