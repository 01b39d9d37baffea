// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh): written from this app's calls only.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Holds one content view (from the layout) with an optional header above it and footer below it,
 * stacked vertically; the content takes the height that they leave. The header shows only while
 * a refresh is under way, the footer only while a load-more is under way.
 *
 * Gestures: a vertical drag is taken from the content once it passes the touch slop, if the
 * content cannot scroll further in that direction (pull down: content.canScrollVertically(-1) is
 * false; pull up: content.canScrollVertically(1) is false) and a listener for it is set. On
 * ACTION_UP, a drag of at least {@link #PULL_THRESHOLD_DP} dp (from the ACTION_DOWN y) starts a
 * refresh (down) or a load-more (up). Nothing starts while a refresh or a load-more is under way.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    /** Drag distance, in dp, that a pull must reach to start a refresh or a load-more. */
    public static final int PULL_THRESHOLD_DP = 60;

    private final int touchSlop;
    private final int pullThreshold;

    private View content;
    private View header;
    private View footer;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;

    private boolean refreshing;
    private boolean loading;

    private float downY;
    private boolean dragging;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullThreshold = Math.max(touchSlop + 1,
                (int) (PULL_THRESHOLD_DP * context.getResources().getDisplayMetrics().density));
    }

    public void setRefreshHeader(MaterialHeader newHeader) {
        if (header != null) {
            removeView(header);
        }
        header = newHeader;
        if (header != null) {
            header.setVisibility(refreshing ? VISIBLE : GONE);
            addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setRefreshFooter(ClassicsFooter newFooter) {
        if (footer != null) {
            removeView(footer);
        }
        footer = newFooter;
        if (footer != null) {
            footer.setVisibility(loading ? VISIBLE : GONE);
            addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
    }

    /** Shows the header and runs the refresh listener, unless a refresh or load is under way. */
    public void autoRefresh() {
        startRefresh();
    }

    @Override
    public void finishRefresh() {
        refreshing = false;
        if (header != null) {
            header.setVisibility(GONE);
        }
    }

    @Override
    public void finishLoadmore() {
        loading = false;
        if (footer != null) {
            footer.setVisibility(GONE);
        }
    }

    private void startRefresh() {
        if (refreshing || loading) {
            return;
        }
        refreshing = true;
        if (header != null) {
            header.setVisibility(VISIBLE);
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadmore() {
        if (refreshing || loading) {
            return;
        }
        loading = true;
        if (footer != null) {
            footer.setVisibility(VISIBLE);
        }
        if (loadmoreListener != null) {
            loadmoreListener.onLoadmore(this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    private boolean canPullDown() {
        return refreshListener != null && !refreshing && !loading
                && !content.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        return loadmoreListener != null && !refreshing && !loading
                && !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if ((dy > touchSlop && canPullDown()) || (dy < -touchSlop && canPullUp())) {
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the touch; keep the gesture to watch for a pull.
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                return true;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - downY;
                dragging = false;
                if (dy >= pullThreshold && canPullDown()) {
                    startRefresh();
                } else if (dy <= -pullThreshold && canPullUp()) {
                    startLoadmore();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
