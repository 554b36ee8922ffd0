/*
 * One callback through which an implementer receives a NewSearchGuideBean.
 */
package com.drarotec.lawpush4mobile.view;

import com.drarotec.lawpush4mobile.bean.gsonBean.NewSearchGuideBean;

public interface SearchGuideCallback {
    void onSearchGuide(NewSearchGuideBean newSearchGuideBean);
}
