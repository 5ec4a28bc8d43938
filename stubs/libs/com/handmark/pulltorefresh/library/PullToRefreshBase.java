// Stand-in for PullToRefreshBase of Chris Banes' Android-PullToRefresh library (com.handmark.pulltorefresh),
// which no registry serves: only its Mode enum, which the app passes to BelvatixRefreshRecyclerView.
package com.handmark.pulltorefresh.library;

public class PullToRefreshBase {

    /**
     * Which pulls refresh: from the start (down at the top), from the end, both, or none.
     */
    public enum Mode {
        DISABLED,
        PULL_FROM_START,
        PULL_FROM_END,
        BOTH
    }
}
