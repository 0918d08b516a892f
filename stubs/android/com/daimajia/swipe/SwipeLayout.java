/*
 * Stand-in for AndroidSwipeLayout's com.daimajia.swipe.SwipeLayout (not served by Maven Central).
 * Written from its callers in the app: a FrameLayout whose last child is the surface (the row) and
 * whose other children are the bottom view (the delete button). Dragging the surface to the left,
 * or calling open(), slides the surface aside and reveals the bottom view on the right edge; close()
 * or dragging back hides it. ShowMode PullOut moves the bottom view in beside the surface, LayDown
 * leaves it lying under the surface. Swipe listeners hear start-open/open/start-close/close,
 * every offset update and the hand release.
 */
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {

    public enum ShowMode { LayDown, PullOut }

    public enum Status { Middle, Open, Close }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private final List<SwipeListener> swipeListeners = new ArrayList<>();
    private ShowMode showMode = ShowMode.PullOut;
    private final int touchSlop;
    /** Surface offset from the left edge: 0 when closed, minus the bottom view's width when open. */
    private int offset = 0;
    private float downX;
    private float downY;
    private int downOffset;
    private boolean dragging = false;
    private VelocityTracker velocityTracker;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ShowMode getShowMode() {
        return showMode;
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
        requestLayout();
    }

    public void addSwipeListener(SwipeListener l) {
        swipeListeners.add(l);
    }

    public void removeSwipeListener(SwipeListener l) {
        swipeListeners.remove(l);
    }

    /** The last child: the row that lies on top. */
    public View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    /** The first child under the surface: the view revealed by a swipe. */
    public View getCurrentBottomView() {
        return getChildCount() < 2 ? null : getChildAt(0);
    }

    private int getDragDistance() {
        View bottom = getCurrentBottomView();
        if (bottom == null) return 0;
        int w = bottom.getMeasuredWidth();
        return w > 0 ? w : bottom.getWidth();
    }

    public Status getOpenStatus() {
        if (offset == 0) return Status.Close;
        if (offset == -getDragDistance()) return Status.Open;
        return Status.Middle;
    }

    public void open() {
        open(true);
    }

    public void open(boolean smooth) {
        if (getOpenStatus() == Status.Open) return;
        for (SwipeListener l : new ArrayList<>(swipeListeners)) l.onStartOpen(this);
        setOffset(-getDragDistance());
        for (SwipeListener l : new ArrayList<>(swipeListeners)) l.onOpen(this);
    }

    public void close() {
        close(true);
    }

    public void close(boolean smooth) {
        if (getOpenStatus() == Status.Close) return;
        for (SwipeListener l : new ArrayList<>(swipeListeners)) l.onStartClose(this);
        setOffset(0);
        for (SwipeListener l : new ArrayList<>(swipeListeners)) l.onClose(this);
    }

    public void toggle() {
        if (getOpenStatus() == Status.Open) close(); else open();
    }

    private void setOffset(int newOffset) {
        int clamped = Math.max(-getDragDistance(), Math.min(0, newOffset));
        if (clamped == offset) return;
        offset = clamped;
        placeChildren();
        for (SwipeListener l : new ArrayList<>(swipeListeners)) l.onUpdate(this, offset, 0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        offset = Math.max(-getDragDistance(), Math.min(0, offset));
        placeChildren();
    }

    /** Puts the surface at its offset and the bottom view at the right edge (PullOut: beside it). */
    private void placeChildren() {
        View surface = getSurfaceView();
        if (surface == null) return;
        int w = getWidth();
        surface.layout(offset, surface.getTop(), offset + surface.getMeasuredWidth(), surface.getTop() + surface.getMeasuredHeight());
        View bottomView = getCurrentBottomView();
        if (bottomView != null) {
            int bw = bottomView.getMeasuredWidth();
            int bl = showMode == ShowMode.PullOut ? offset + w : w - bw;
            bottomView.layout(bl, 0, bl + bw, getHeight());
            bottomView.setVisibility(offset == 0 ? INVISIBLE : VISIBLE);
        }
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downOffset = offset;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    startDrag();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void startDrag() {
        if (!dragging) {
            dragging = true;
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
            boolean opening = getOpenStatus() == Status.Close;
            for (SwipeListener l : new ArrayList<>(swipeListeners)) {
                if (opening) l.onStartOpen(this); else l.onStartClose(this);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downOffset = offset;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) startDrag();
                if (dragging) setOffset(downOffset + (int) (ev.getX() - downX));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float xvel = velocityTracker.getXVelocity();
                float yvel = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (dragging) {
                    dragging = false;
                    for (SwipeListener l : new ArrayList<>(swipeListeners)) l.onHandRelease(this, xvel, yvel);
                    // Open past half of the bottom view's width or on a fling to the left.
                    boolean open = xvel < -1000 || (xvel <= 1000 && -offset > getDragDistance() / 2);
                    if (open) {
                        setOffset(-getDragDistance());
                        for (SwipeListener l : new ArrayList<>(swipeListeners)) l.onOpen(this);
                    } else {
                        setOffset(0);
                        for (SwipeListener l : new ArrayList<>(swipeListeners)) l.onClose(this);
                    }
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
