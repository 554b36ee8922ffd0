/*
 * One callback through which an implementer receives an OnlineExchangePushBean result.
 */
package com.drarotec.lawpush4mobile.view;

import com.drarotec.lawpush4mobile.bean.gsonBean.OnlineExchangePushBean;

public interface OnlineExchangePushCallback {
    void onExchangePush(OnlineExchangePushBean onlineExchangePushBean);
}
