// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh): written from this app's calls only.
package com.scwang.smartrefresh.layout.api;

/** What the refresh and load-more listeners receive. */
public interface RefreshLayout {
    /** Ends a refresh under way and hides the header. */
    void finishRefresh();

    /** Ends a load-more under way and hides the footer. */
    void finishLoadmore();
}
