/*
 * SmartRefreshLayout calls this when a pull down at the list's top is released.
 */
package com.dorrora.baselibrary.gm.view.smartrefresh.layout.listener;

import com.dorrora.baselibrary.gm.view.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
