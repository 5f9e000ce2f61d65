package com.dorrora.baselibrary.gm.view.smartrefresh.layout.api;

/**
 * A layout that refreshes on a pull down and loads more on a pull up; the listener ends each with
 * the matching finish call.
 */
public interface RefreshLayout {
    /**
     * Ends a refresh; until a finish call, no new pull starts.
     */
    void finishRefresh();

    void finishLoadMore();
}
