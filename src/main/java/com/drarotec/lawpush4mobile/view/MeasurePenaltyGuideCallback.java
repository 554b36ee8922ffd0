/*
 * One callback through which an implementer receives a MeasurePenaltyGuideBean result.
 */
package com.drarotec.lawpush4mobile.view;

import com.drarotec.lawpush4mobile.bean.gsonBean.MeasurePenaltyGuideBean;

public interface MeasurePenaltyGuideCallback {
    void onMeasurePenaltyGuide(MeasurePenaltyGuideBean measurePenaltyGuideBean);
}
