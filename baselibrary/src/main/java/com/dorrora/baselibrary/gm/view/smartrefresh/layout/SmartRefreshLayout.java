package com.dorrora.baselibrary.gm.view.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorrora.baselibrary.gm.view.smartrefresh.layout.api.RefreshLayout;
import com.dorrora.baselibrary.gm.view.smartrefresh.layout.listener.OnLoadMoreListener;
import com.dorrora.baselibrary.gm.view.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Wraps a list (its first child): a pull down while the list is at its top refreshes, a pull up
 * while it is at its bottom loads more, when load-more is enabled. The header or the footer shows
 * until the matching finish call.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final int touchSlop;
    private View header;
    private View footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore;
    private boolean busy;
    private float downY;
    /**
     * 1 while a pull down is under way, -1 while a pull up is, 0 otherwise.
     */
    private int pull;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Moves shorter than the touch slop stay with the list, so taps and small drags are not
        // taken as pulls.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRefreshHeader(TextView header) {
        this.header = header;
        addBar(header, Gravity.TOP);
    }

    public void setRefreshFooter(TextView footer) {
        this.footer = footer;
        addBar(footer, Gravity.BOTTOM);
    }

    /**
     * Adds a header or footer, hidden until busy: its word in white, centred on a dark band.
     */
    private void addBar(TextView bar, int gravity) {
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        bar.setPadding(padding, padding, padding, padding);
        bar.setGravity(Gravity.CENTER);
        bar.setTextColor(Color.WHITE);
        bar.setBackgroundColor(0xCC37474F);
        bar.setVisibility(GONE);
        // addView appends, so the list stays child 0, which track() reads as the content.
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    @Override
    public void finishRefresh() {
        finish(header);
    }

    @Override
    public void finishLoadMore() {
        finish(footer);
    }

    /**
     * Clears busy whichever bar is hidden, so either finish call allows the next pull.
     */
    private void finish(View bar) {
        busy = false;
        if (bar != null) {
            bar.setVisibility(GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Once track() reports a pull, the rest of the gesture comes to onTouchEvent instead of
        // the list.
        return track(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Work starts only on release; pull is never 0 here, so the else branch is always a pull
        // up.
        if (track(event) && event.getActionMasked() == MotionEvent.ACTION_UP) {
            // Blocks new pulls until finishRefresh or finishLoadMore is called.
            busy = true;
            if (pull > 0) {
                show(header);
                refreshListener.onRefresh(this);
            } else {
                show(footer);
                loadMoreListener.onLoadMore(this);
            }
            pull = 0;
        }
        // Returning true keeps the rest of a gesture coming here after a down that no child took.
        return true;
    }

    private void show(View bar) {
        if (bar != null) {
            bar.setVisibility(VISIBLE);
        }
    }

    /**
     * Follows a gesture and tells whether it has become a pull that this layout takes over.
     */
    private boolean track(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            pull = 0;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && pull == 0 && !busy) {
            float dy = event.getY() - downY;
            View content = getChildAt(0);
            // With a 24 px slop, a 30 px drag down on a list already at its top starts a refresh.
            if (dy > touchSlop && refreshListener != null && !content.canScrollVertically(-1)) {
                pull = 1;
            } else if (dy < -touchSlop && enableLoadMore && loadMoreListener != null && !content.canScrollVertically(1)) {
                pull = -1;
            }
        }
        return pull != 0;
    }
}
