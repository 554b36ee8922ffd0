// Stands in for SmartRefreshLayout's RefreshFooter (com.scwang.smartrefresh 1.1.x, served by no registry): the
// view shown below the content while it is pulled up or loading more.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.ColorInt;
import android.view.View;

public interface RefreshFooter {
    View getView();

    void setPrimaryColors(@ColorInt int... colors);

    /** offset: how far the content is pulled up (0..height and beyond); working: loading now. */
    void onMoving(int offset, int height, boolean working);
}
