/*
 * One callback through which an implementer receives a CollectBean result.
 */
package com.drarotec.lawpush4mobile.view;

import com.drarotec.lawpush4mobile.bean.gsonBean.CollectBean;

public interface CollectCallback {
    void onCollect(CollectBean collectBean);
}
