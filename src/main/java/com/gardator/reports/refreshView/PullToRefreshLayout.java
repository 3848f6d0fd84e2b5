/*
 * Sees every touch before the list does: it moves the list by half the finger's travel and labels
 * the pull in a grey text view pinned to the top or bottom edge. On release, the distance stored
 * during the move decides whether onRefresh or onLoadMore runs. The running flag, shared between
 * the touch handler and finish, blocks new pulls until refreshFinish or loadmoreFinish clears it.
 * finish then hides the label a second later unless another refresh has started.
 */
package com.gardator.reports.refreshView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Holds a PullableListView. Pulling down past the trigger distance at the list's top calls
 * onRefresh; pulling up past it at the list's end calls onLoadMore. A pull while one is running
 * does nothing until refreshFinish or loadmoreFinish (0 success, 1 failure) ends it.
 */
public class PullToRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    private OnRefreshListener listener;
    private final TextView stateText;
    /**
     * Pull distance in pixels that arms a refresh: 60 dp, e.g. 120 px at density 2. It is also the
     * label's height.
     */
    private final float trigger;
    /**
     * pull holds the last accepted vertical distance of the gesture, positive for a pull down, and
     * is reset on each down and each release.
     */
    private float downY, pull;
    private boolean running;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        trigger = 60 * getResources().getDisplayMetrics().density;
        stateText = new TextView(context);
        stateText.setTextColor(Color.GRAY);
        stateText.setGravity(Gravity.CENTER);
        stateText.setVisibility(GONE);
        addView(stateText, new LayoutParams(LayoutParams.MATCH_PARENT, (int) trigger));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // stateText is added in the constructor, so it takes index 0 and the list declared in the
        // layout lands at index 1; any other child there breaks this cast.
        PullableListView list = (PullableListView) getChildAt(1);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (!running && ((dy > 0 && list.canPullDown()) || (dy < 0 && list.canPullUp()))) {
                    pull = dy;
                    // Halving the offset makes the list trail the finger, so a 300 px drag moves
                    // it 150 px.
                    list.setTranslationY(dy / 2);
                    showState(dy > 0 ? Gravity.TOP : Gravity.BOTTOM, Math.abs(dy) < trigger ? (dy > 0 ? "下拉刷新" : "上拉加载更多") : "释放立即刷新");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                list.setTranslationY(0);
                // While a refresh is running, neither branch runs, so the label keeps its progress
                // text.
                if (!running && listener != null && Math.abs(pull) >= trigger) {
                    running = true;
                    showState(pull > 0 ? Gravity.TOP : Gravity.BOTTOM, pull > 0 ? "正在刷新..." : "正在加载...");
                    if (pull > 0) listener.onRefresh(this);
                    else listener.onLoadMore(this);
                } else if (!running) {
                    stateText.setVisibility(GONE);
                }
                pull = 0;
                break;
        }
        // The event is always passed on, so the list still scrolls during and outside a pull.
        return super.dispatchTouchEvent(event);
    }

    public void refreshFinish(int refreshResult) {
        finish(refreshResult == 0 ? "刷新成功" : "刷新失败");
    }

    public void loadmoreFinish(int refreshResult) {
        finish(refreshResult == 0 ? "加载成功" : "加载失败");
    }

    private void finish(String state) {
        running = false;
        stateText.setText(state);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // If a new refresh started within that second, running is true again and its label
                // stays.
                if (!running) stateText.setVisibility(GONE);
            }
        }, 1000);
    }

    private void showState(int gravity, String state) {
        LayoutParams params = (LayoutParams) stateText.getLayoutParams();
        params.gravity = gravity;
        stateText.setLayoutParams(params);
        stateText.setText(state);
        stateText.setVisibility(View.VISIBLE);
    }
}
