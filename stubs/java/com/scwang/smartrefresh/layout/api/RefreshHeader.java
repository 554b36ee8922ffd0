// Stands in for SmartRefreshLayout's RefreshHeader (com.scwang.smartrefresh 1.1.x, served by no registry): the
// view shown above the content while it is pulled down or refreshing.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.ColorInt;
import android.view.View;

public interface RefreshHeader {
    View getView();

    void setPrimaryColors(@ColorInt int... colors);

    /** offset: how far the content is pulled (0..height and beyond); working: refreshing now. */
    void onMoving(int offset, int height, boolean working);
}
