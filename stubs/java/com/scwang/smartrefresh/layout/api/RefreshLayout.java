// Stands in for SmartRefreshLayout's RefreshLayout (com.scwang.smartrefresh 1.1.x, served by no registry): the
// layout as its listener sees it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    void finishRefresh();

    void finishLoadMore();

    boolean autoRefresh();
}
