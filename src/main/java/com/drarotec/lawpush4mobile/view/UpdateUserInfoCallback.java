/*
 * One callback through which an implementer receives an UpdateUserInfoBean.
 */
package com.drarotec.lawpush4mobile.view;

import com.drarotec.lawpush4mobile.bean.gsonBean.UpdateUserInfoBean;

public interface UpdateUserInfoCallback {
    void onUpdateUserInfo(UpdateUserInfoBean updateUserInfoBean);
}
