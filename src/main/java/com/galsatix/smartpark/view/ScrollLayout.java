/*
 * Slides a content layer vertically over whatever lies behind it, using the layout's own scroll
 * position as the offset, and snaps it between three resting positions. onInterceptTouchEvent
 * decides whether a drag belongs to the children or to the sheet, onTouchEvent follows the finger,
 * and on release the sheet animates to a status picked by next. Programmatic moves go through
 * jumpTo or animateTo, every scrollTo reports progress, and each finished move goes through
 * settle, the only place currentStatus changes. scrollYOf reads the offsets on every use, so they
 * must be set before the sheet is shown.
 */
package com.galsatix.smartpark.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * A bottom sheet with three states: opened (content minOffset from the top), closed (content
 * maxOffset from the top) and exit (only exitOffset of the content showing). A vertical drag longer
 * than scrollLength moves it one state that way; each settle is reported.
 */
public class ScrollLayout extends FrameLayout {

    public enum Status {
        EXIT, OPENED, CLOSED
    }

    public enum OnMoveType {
        ON_MOVE_TO_OPEN, ON_MOVE_TO_CLOSE, ON_MOVE_TO_EXIT
    }

    public interface OnScrollChangedListener {
        void onScrollProgressChanged(float currentProgress);

        void onChildScroll(int top);

        void onScrollFinished(Status currentStatus);
    }

    public interface OnMoveActionListener {
        void OnMove(String typeName);
    }

    private static final int ANIMATION_MILLIS = 300;

    /**
     * Distance in pixels a finger must travel before a move counts as a drag rather than a tap.
     */
    private final int touchSlop;
    private int minOffset;
    private int maxOffset;
    private int exitOffset;
    private int scrollLength;
    private boolean isSupportExit;
    private boolean allowHorizontalScroll;
    /**
     * Last settled status, changed only in settle, so during a drag or animation it still names
     * where the gesture started.
     */
    private Status currentStatus = Status.CLOSED;
    private ListView mListView;
    private OnScrollChangedListener onScrollChangedListener;
    private OnMoveActionListener onMoveActionListener;
    /**
     * At most one animation runs at a time: each new move cancels the previous one before
     * replacing it.
     */
    private ValueAnimator animator;
    private float downX;
    private float downY;
    /**
     * Start of the current gesture, recorded on ACTION_DOWN by whichever of onInterceptTouchEvent
     * or onTouchEvent sees it. Once the layout intercepts, onTouchEvent never gets the down, so it
     * relies on the values recorded during interception.
     */
    private int downScrollY;

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMinOffset(int minOffset) {
        this.minOffset = minOffset;
    }

    public void setMaxOffset(int maxOffset) {
        this.maxOffset = maxOffset;
    }

    public void setExitOffset(int exitOffset) {
        this.exitOffset = exitOffset;
    }

    public void setScrollLength(int scrollLength) {
        this.scrollLength = scrollLength;
    }

    public void setIsSupportExit(boolean isSupportExit) {
        this.isSupportExit = isSupportExit;
    }

    public void setAllowHorizontalScroll(boolean allowHorizontalScroll) {
        this.allowHorizontalScroll = allowHorizontalScroll;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
        this.onScrollChangedListener = onScrollChangedListener;
    }

    public void setOnMoveActionListener(OnMoveActionListener onMoveActionListener) {
        this.onMoveActionListener = onMoveActionListener;
    }

    public void setmListView(ListView listView) {
        mListView = listView;
    }

    public void setToOpen() {
        jumpTo(Status.OPENED);
    }

    public void setToExit() {
        jumpTo(Status.EXIT);
    }

    public void scrollToOpen() {
        animateTo(Status.OPENED);
    }

    public void scrollToExit() {
        animateTo(Status.EXIT);
    }

    /**
     * The content's top sits -scrollY below this layout's top.
     */
    private int scrollYOf(Status status) {
        // For a 1000-pixel-high layout with minOffset 100, maxOffset 600 and exitOffset 150, this
        // gives -100 opened, -600 closed and -850 on exit, which leaves 150 pixels of content
        // visible at the bottom.
        switch (status) {
            case OPENED:
                return -minOffset;
            case CLOSED:
                return -maxOffset;
            default:
                return exitOffset - getHeight();
        }
    }

    private void jumpTo(Status status) {
        // Cancelling first keeps a running animation from overwriting the jump on its next frame,
        // and its cancel flag stops it from settling to its old target.
        if (animator != null) {
            animator.cancel();
        }
        scrollTo(0, scrollYOf(status));
        settle(status);
    }

    private void animateTo(final Status status) {
        if (animator != null) {
            animator.cancel();
        }
        // Starts from the current scroll position, so an interrupted drag or animation continues
        // smoothly from where it is.
        animator = ValueAnimator.ofInt(getScrollY(), scrollYOf(status)).setDuration(ANIMATION_MILLIS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // Each animation has its own flag. ValueAnimator calls onAnimationEnd after
            // onAnimationCancel as well, so without the flag a cancelled move would still settle
            // and report its abandoned status.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    settle(status);
                }
            }
        });
        animator.start();
    }

    private void settle(Status status) {
        currentStatus = status;
        if (onMoveActionListener != null) {
            // Passed on as the enum constant's name, for example "ON_MOVE_TO_OPEN". The
            // move-action listener is called first, then onScrollFinished.
            OnMoveType type = status == Status.OPENED ? OnMoveType.ON_MOVE_TO_OPEN
                    : (status == Status.CLOSED ? OnMoveType.ON_MOVE_TO_CLOSE : OnMoveType.ON_MOVE_TO_EXIT);
            onMoveActionListener.OnMove(type.name());
        }
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollFinished(status);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
        // With minOffset 100 and maxOffset 600, y -100 gives 0, y -600 gives 1 and the exit
        // position -850 gives 1.5, so values above 1 mean beyond closed. The equality check keeps
        // the divisor from being zero.
        if (onScrollChangedListener != null && maxOffset != minOffset) {
            // 0 when opened, 1 when closed.
            onScrollChangedListener.onScrollProgressChanged((float) (y + minOffset) / (minOffset - maxOffset));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The exit position depends on getHeight, so a new size re-places the sheet at its settled
        // status. A running animation is left alone to reach its own target.
        if (animator == null || !animator.isRunning()) {
            scrollTo(0, scrollYOf(currentStatus));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false on the down lets the children receive the gesture until a later move is
        // intercepted.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            downScrollY = getScrollY();
            return false;
        }
        // Only moves can start an interception; up and cancel leave the gesture with the children.
        if (ev.getAction() != MotionEvent.ACTION_MOVE) {
            return false;
        }
        float dx = Math.abs(ev.getX() - downX);
        float dy = ev.getY() - downY;
        if (dx > touchSlop && dx > Math.abs(dy)) {
            // A horizontal drag goes to the children only when allowed.
            return !allowHorizontalScroll;
        }
        // A move past the slop is taken by the sheet unless listTakes hands it to the list. dy
        // keeps its sign so listTakes can tell up from down.
        return Math.abs(dy) > touchSlop && !listTakes(dy);
    }

    /**
     * When opened, a drag on the list scrolls the list, unless it pulls down from the list's top.
     */
    private boolean listTakes(float dy) {
        // When opened, dy < 0 is a finger moving up, which always goes to the list. A downward
        // pull goes to the list only while canScrollVertically(-1) reports the list is not at its
        // top; at the top it drags the sheet instead.
        return currentStatus == Status.OPENED && mListView != null && (dy < 0 || mListView.canScrollVertically(-1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Touches above the content go through to the views behind.
                if (ev.getY() < -getScrollY()) {
                    return false;
                }
                downX = ev.getX();
                downY = ev.getY();
                downScrollY = getScrollY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The lower bound is the exit position when exit is supported, otherwise the
                // closed one.
                int lowest = scrollYOf(isSupportExit ? Status.EXIT : Status.CLOSED);
                // Dragging 200 pixels up from a closed sheet at -600 gives -600 - (-200) = -400.
                // Math.min caps the result at opened's -100, and Math.max floors it at lowest, so
                // the sheet never travels past either end.
                scrollTo(0, Math.max(lowest, Math.min(scrollYOf(Status.OPENED), downScrollY - (int) (ev.getY() - downY))));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float dy = ev.getY() - downY;
                // Only a total travel longer than scrollLength moves the sheet one status on;
                // shorter drags animate back to currentStatus. With scrollLength 100, a 150-pixel
                // pull down from opened ends closed.
                animateTo(Math.abs(dy) > scrollLength ? next(dy > 0) : currentStatus);
                return true;
            default:
                // Returning true keeps this view as the target for the rest of the gesture.
                return true;
        }
    }

    /**
     * Moves one status per gesture. Downward goes opened to closed, then closed or exit to exit
     * only when isSupportExit is set, otherwise to closed. Upward goes exit to closed and anything
     * else to opened.
     */
    private Status next(boolean down) {
        if (down) {
            return currentStatus == Status.OPENED ? Status.CLOSED : (isSupportExit ? Status.EXIT : Status.CLOSED);
        }
        return currentStatus == Status.EXIT ? Status.CLOSED : Status.OPENED;
    }
}
