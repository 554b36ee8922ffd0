/*
 * One callback through which an implementer receives an ExchangeMsgBean result.
 */
package com.drarotec.lawpush4mobile.view;

import com.drarotec.lawpush4mobile.bean.gsonBean.ExchangeMsgBean;

public interface ExchangeMsgCallback {
    void onExchangeMsg(ExchangeMsgBean exchangeMsgBean);
}
