/*
 * Moves the view by the raw screen distance between touch events and clamps every position to the
 * parent's size less the margins. ACTION_UP then treats the gesture as a tap or snaps it. lastX,
 * lastY and dragging are reset on each ACTION_DOWN, so every gesture starts fresh.
 */
package com.ralterix.sdos.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A floating button the user can drag inside its parent, kept the margins away from the parent's
 * edges. On release it snaps by snapMode: 0 stays where dropped, 1 to the nearer side, 2 to the
 * nearer of top and bottom, 3 to the nearest edge. A tap without dragging calls dragListener.
 */
public class DragView extends AppCompatImageView {
    public int marginLeft;
    public int marginTop;
    public int marginRight;
    public int marginBottom;
    public int snapMode;
    public View.OnClickListener dragListener;

    private float lastX;
    private float lastY;
    private boolean dragging;
    /**
     * Until a move passes this distance on an axis, the gesture still counts as a tap, so finger
     * jitter does not start a drag.
     */
    private final int touchSlop;

    public DragView(Context context) {
        this(context, null);
    }

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because event coordinates are relative to this
                // view, which itself moves while being dragged.
                lastX = event.getRawX();
                lastY = event.getRawY();
                dragging = false;
                // Returning true on DOWN is what makes the view receive the MOVE and UP events
                // that follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - lastX;
                float dy = event.getRawY() - lastY;
                if (!dragging && Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
                    return true;
                }
                dragging = true;
                moveTo(getX() + dx, getY() + dy);
                // Updated only after a real move. Before the drag starts, lastX stays at the down
                // point, so the slop test measures the total distance from there.
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    if (dragListener != null) {
                        dragListener.onClick(this);
                    }
                } else {
                    snap();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private float minX() { return marginLeft; }

    /**
     * If the parent is narrower than this view plus the margins, maxX falls below minX, and moveTo
     * then settles on minX because the max is applied last.
     */
    private float maxX() { return ((View) getParent()).getWidth() - marginRight - getWidth(); }

    private float minY() { return marginTop; }

    private float maxY() { return ((View) getParent()).getHeight() - marginBottom - getHeight(); }

    private void moveTo(float x, float y) {
        setX(Math.max(minX(), Math.min(x, maxX())));
        setY(Math.max(minY(), Math.min(y, maxY())));
    }

    private void snap() {
        float toLeft = getX() - minX();
        float toRight = maxX() - getX();
        float toTop = getY() - minY();
        float toBottom = maxY() - getY();
        float x = getX();
        float y = getY();
        float horizontal = Math.min(toLeft, toRight);
        float vertical = Math.min(toTop, toBottom);
        // In mode 3 with toLeft 30, toRight 300, toTop 100 and toBottom 200, horizontal 30 <=
        // vertical 100, so the view goes to minX. Mode 0 and any unlisted value leave x and y
        // unchanged.
        if (snapMode == 1 || (snapMode == 3 && horizontal <= vertical)) {
            x = toLeft <= toRight ? minX() : maxX();
        } else if (snapMode == 2 || snapMode == 3) {
            y = toTop <= toBottom ? minY() : maxY();
        }
        // moveTo clamps again, so the snapped spot also stays inside the margins.
        moveTo(x, y);
    }
}
