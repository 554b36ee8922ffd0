/*
 * One callback through which an implementer receives a NewLawDetail object.
 */
package com.drarotec.lawpush4mobile.view;

import com.drarotec.lawpush4mobile.bean.gsonBean.NewLawDetail;

public interface NewLawDetailCallback {
    void onNewLawDetail(NewLawDetail newLawDetail);
}
