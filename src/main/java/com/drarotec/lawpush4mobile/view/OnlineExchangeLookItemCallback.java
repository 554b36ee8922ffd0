/*
 * Delivers an OnlineExchangeLookBean, the same type OnlineExchangeLookCallback carries.
 */
package com.drarotec.lawpush4mobile.view;

import com.drarotec.lawpush4mobile.bean.gsonBean.OnlineExchangeLookBean;

public interface OnlineExchangeLookItemCallback {
    void onExchangeLookItem(OnlineExchangeLookBean onlineExchangeLookBean);
}
