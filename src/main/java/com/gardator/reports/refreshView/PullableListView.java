package com.gardator.reports.refreshView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list inside PullToRefreshLayout: it tells whether it stands at its top (pull down) or at
 * its end (pull up, unless load-more is turned off).
 */
public class PullableListView extends ListView {
    private boolean isCanLoadMore = true;

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsCanLoadMore(boolean isCanLoadMore) {
        this.isCanLoadMore = isCanLoadMore;
    }

    boolean canPullDown() {
        return getChildCount() == 0 || (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop());
    }

    boolean canPullUp() {
        if (!isCanLoadMore) return false;
        if (getChildCount() == 0) return true;
        return getLastVisiblePosition() == getCount() - 1
                && getChildAt(getChildCount() - 1).getBottom() <= getHeight() - getPaddingBottom();
    }
}
