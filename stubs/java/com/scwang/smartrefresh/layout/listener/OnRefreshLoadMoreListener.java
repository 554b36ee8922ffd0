// Stands in for SmartRefreshLayout's OnRefreshLoadMoreListener (com.scwang.smartrefresh 1.1.x, served by no
// registry): pull down at the top refreshes, pull up at the bottom loads more.
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadMoreListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);

    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
