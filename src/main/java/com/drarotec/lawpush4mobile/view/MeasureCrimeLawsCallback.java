/*
 * One callback through which an implementer receives a MeasureCrimeLawsBean result.
 */
package com.drarotec.lawpush4mobile.view;

import com.drarotec.lawpush4mobile.bean.gsonBean.MeasureCrimeLawsBean;

public interface MeasureCrimeLawsCallback {
    void onMeasureCrimeLaws(MeasureCrimeLawsBean measureCrimeLawsBean);
}
