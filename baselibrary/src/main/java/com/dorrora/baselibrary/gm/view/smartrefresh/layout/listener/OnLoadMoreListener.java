/*
 * SmartRefreshLayout calls this when a pull up at the list's bottom is released.
 */
package com.dorrora.baselibrary.gm.view.smartrefresh.layout.listener;

import com.dorrora.baselibrary.gm.view.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
