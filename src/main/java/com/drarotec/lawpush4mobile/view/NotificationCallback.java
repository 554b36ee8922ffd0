/*
 * One callback through which an implementer receives a NotificationBean.
 */
package com.drarotec.lawpush4mobile.view;

import com.drarotec.lawpush4mobile.bean.gsonBean.NotificationBean;

public interface NotificationCallback {
    void onNotification(NotificationBean notificationBean);
}
