/*
 * Delivers an OnLineTypeBean, also from the bean package, through one callback.
 */
package com.drarotec.lawpush4mobile.view;

import com.drarotec.lawpush4mobile.bean.OnLineTypeBean;

public interface OnLineTypeCallback {
    void onOnLineType(OnLineTypeBean onLineTypeBean);
}
