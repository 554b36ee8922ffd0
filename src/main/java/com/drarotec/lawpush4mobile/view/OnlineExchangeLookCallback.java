/*
 * Delivers an OnlineExchangeLookBean, the same type OnlineExchangeLookItemCallback carries.
 */
package com.drarotec.lawpush4mobile.view;

import com.drarotec.lawpush4mobile.bean.gsonBean.OnlineExchangeLookBean;

public interface OnlineExchangeLookCallback {
    void onExchangeLook(OnlineExchangeLookBean onlineExchangeLookBean);
}
