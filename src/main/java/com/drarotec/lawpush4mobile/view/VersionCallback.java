/*
 * One callback through which an implementer receives a VersionBean.
 */
package com.drarotec.lawpush4mobile.view;

import com.drarotec.lawpush4mobile.bean.gsonBean.VersionBean;

public interface VersionCallback {
    void onVersion(VersionBean versionBean);
}
