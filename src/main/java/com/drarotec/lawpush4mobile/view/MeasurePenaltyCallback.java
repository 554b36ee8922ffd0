/*
 * One callback through which an implementer receives a MeasurePenaltyBean.
 */
package com.drarotec.lawpush4mobile.view;

import com.drarotec.lawpush4mobile.bean.gsonBean.MeasurePenaltyBean;

public interface MeasurePenaltyCallback {
    void onMeasurePenalty(MeasurePenaltyBean measurePenaltyBean);
}
