/*
 * Turns raw MotionEvents into drag and fling gestures for a ZoomableViewController.
 * handleTouchEvent follows one active pointer: a down starts a VelocityTracker, moves beyond the
 * touch slop translate the controller's matrix and decide whether the parent view may intercept,
 * and a fast enough release starts a FlingTask bounded by the display rect. activePointerId,
 * activePointerIndex, lastX, lastY and isDragging carry state between calls, so each gesture's
 * events must arrive in order.
 */
package unnamed;

import android.content.Context;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

public final class TouchGestureHandler {
    /**
     * Id of the followed pointer, or -1 when no gesture is active.
     */
    public int activePointerId;
    /**
     * Index of that pointer in the latest event, recomputed at the end of every handleTouchEvent
     * call and used to read coordinates from the next event.
     */
    public int activePointerIndex;
    public boolean isDragging;
    public final float minFlingVelocity;
    public float lastY;
    public float lastX;
    public VelocityTracker velocityTracker;
    public final float touchSlop;
    public final GestureCallback listener;
    public final ScaleGestureDetector scaleDetector;

    public TouchGestureHandler(Context context, ZoomableViewController.GestureHandler handler) {
        this.activePointerId = -1;
        this.activePointerIndex = 0;
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        this.minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
        this.touchSlop = viewConfiguration.getScaledTouchSlop();
        this.listener = handler;
        ScaleListener scaleListener = new ScaleListener(this);
        this.scaleDetector = new ScaleGestureDetector(context, scaleListener);
    }

    public void handleTouchEvent(MotionEvent event) {
        boolean primaryLifted = true;
        // The low eight bits give the action without a pointer index, as in MotionEvent: 0 down, 1
        // up, 2 move, 3 cancel, 6 secondary pointer up.
        switch (event.getAction() & 255) {
            case 0:
                this.activePointerId = event.getPointerId(0);
                this.velocityTracker = VelocityTracker.obtain();
                VelocityTracker tracker = this.velocityTracker;
                if (tracker != null) {
                    tracker.addMovement(event);
                }
                // If reading at the stored index throws, getX() without an index is used instead;
                // every branch below reads positions this way.
                try {
                    this.lastX = event.getX(this.activePointerIndex);
                } catch (Exception e) {
                    this.lastX = event.getX();
                }
                try {
                    this.lastY = event.getY(this.activePointerIndex);
                } catch (Exception e) {
                    this.lastY = event.getY();
                }
                this.isDragging = false;
                break;
            case 1:
                this.activePointerId = -1;
                // A fling is considered only when the gesture became a drag; a plain tap release
                // just recycles the tracker.
                if (this.isDragging && this.velocityTracker != null) {
                    try {
                        this.lastX = event.getX(this.activePointerIndex);
                    } catch (Exception e) {
                        this.lastX = event.getX();
                    }
                    try {
                        this.lastY = event.getY(this.activePointerIndex);
                    } catch (Exception e) {
                        this.lastY = event.getY();
                    }

                    this.velocityTracker.addMovement(event);
                    this.velocityTracker.computeCurrentVelocity(1000);
                    float xv = this.velocityTracker.getXVelocity();
                    float yv = this.velocityTracker.getYVelocity();
                    // computeCurrentVelocity(1000) yields pixels per second, and either axis can
                    // trigger: with minFlingVelocity 50, xv -30 and yv 80 qualify because 80 is at
                    // least 50.
                    if (Math.max(Math.abs(xv), Math.abs(yv)) >= this.minFlingVelocity) {
                        ZoomableViewController controller = ((ZoomableViewController.GestureHandler) this.listener).this$0;
                        ZoomableViewController.FlingTask flingTask = controller.new FlingTask(controller.view.getContext());
                        controller.flingTask = flingTask;
                        View view = controller.view;
                        int viewWidth = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
                        int viewHeight = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
                        // Negated because the scroller tracks -rect.left and -rect.top, which grow
                        // as the content moves left or up, opposite in sign to the finger's
                        // velocity.
                        int velocityX = (int) (-xv);
                        int velocityY = (int) (-yv);
                        RectF rect = controller.getDisplayRect();
                        if (rect != null) {
                            int startX = Math.round(-rect.left);
                            float width = viewWidth;
                            int maxX;
                            int minX;
                            // A range exists only when the content is wider than the view: rect
                            // width 2000, view width 1000 and left -300 give startX 300, minX 0,
                            // maxX 1000; otherwise min and max both equal startX and the axis
                            // cannot move.
                            if (width < rect.width()) {
                                maxX = Math.round(rect.width() - width);
                                minX = 0;
                            } else {
                                maxX = startX;
                                minX = maxX;
                            }
                            int startY = Math.round(-rect.top);
                            float height = viewHeight;
                            int maxY;
                            int minY;
                            if (height < rect.height()) {
                                maxY = Math.round(rect.height() - height);
                                minY = 0;
                            } else {
                                maxY = startY;
                                minY = maxY;
                            }
                            flingTask.currentX = startX;
                            flingTask.currentY = startY;
                            // The scroller starts unless both start positions already equal their
                            // maximums; the task is posted even when no fling started or the rect
                            // was null.
                            if (startX != maxX || startY != maxY) {
                                flingTask.scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
                            }
                        }
                        view.post(controller.flingTask);
                    }
                }

                VelocityTracker releasedTracker = this.velocityTracker;
                if (releasedTracker != null) {
                    releasedTracker.recycle();
                    this.velocityTracker = null;
                }
                break;
            case 2:
                float x;
                try {
                    x = event.getX(this.activePointerIndex);
                } catch (Exception e) {
                    x = event.getX();
                }
                float y;
                try {
                    y = event.getY(this.activePointerIndex);
                } catch (Exception e) {
                    y = event.getY();
                }
                float dx = x - this.lastX;
                float dy = y - this.lastY;
                if (!this.isDragging) {
                    // lastX and lastY stay at the down position until the drag begins, so slop is
                    // measured from there: dx 3 and dy 4 give distance 5, below a slop of 8. Once
                    // set, isDragging stays true until the next down.
                    this.isDragging = Math.sqrt(dx * dx + dy * dy) >= this.touchSlop;
                }

                if (this.isDragging) {
                    ZoomableViewController controller = ((ZoomableViewController.GestureHandler) this.listener).this$0;
                    // While a scale gesture runs the image is not moved, but the last position
                    // below is still updated, so the next move's delta starts from here.
                    if (!controller.touchHandler.scaleDetector.isInProgress()) {
                        controller.transformMatrix.postTranslate(dx, dy);
                        controller.applyMatrix();
                        ViewParent parent = controller.view.getParent();
                        if (controller.allowParentInterceptOnEdge && !controller.touchHandler.scaleDetector.isInProgress() && !controller.blockParentIntercept) {
                            // For instance horizontalEdge 0 with dx 1.5 lets the parent intercept,
                            // while horizontalEdge 1 with the same dx does not unless the vertical
                            // test passes.
                            int horizontalEdge = controller.horizontalScrollEdge;
                            int verticalEdge = controller.verticalScrollEdge;
                            // Hand the gesture back to the parent once the drag runs past a scroll edge
                            if (horizontalEdge == 2 || (horizontalEdge == 0 && dx >= 1.0F) || (horizontalEdge == 1 && dx <= -1.0F)
                                    || (verticalEdge == 0 && dy >= 1.0F) || (verticalEdge == 1 && dy <= -1.0F)) {
                                if (parent != null) {
                                    parent.requestDisallowInterceptTouchEvent(false);
                                }
                            }
                        } else if (parent != null) {
                            // When edge hand-off is disabled, a scale is running or the controller
                            // blocks it, the parent is told not to intercept so the drag stays
                            // with this view.
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                    }
                    this.lastX = x;
                    this.lastY = y;
                    // Apart from the down and up events, only movements after the drag starts
                    // reach the tracker.
                    VelocityTracker moveTracker = this.velocityTracker;
                    if (moveTracker != null) {
                        moveTracker.addMovement(event);
                    }
                }
                break;
            case 3:
                this.activePointerId = -1;
                VelocityTracker cancelledTracker = this.velocityTracker;
                if (cancelledTracker != null) {
                    cancelledTracker.recycle();
                    this.velocityTracker = null;
                }
                break;
            case 6:
                // Bits 8 to 15 of the action hold the index of the pointer that went up.
                int pointerIndex = (event.getAction() & '\uff00') >> 8;
                if (event.getPointerId(pointerIndex) == this.activePointerId) {
                    // If the followed pointer lifts, following moves to index 1 when it was index
                    // 0 and to index 0 otherwise, resetting lastX and lastY so the next move has
                    // no jump.
                    if (pointerIndex != 0) {
                        primaryLifted = false;
                    }

                    this.activePointerId = event.getPointerId(primaryLifted ? 1 : 0);
                    this.lastX = event.getX(primaryLifted ? 1 : 0);
                    this.lastY = event.getY(primaryLifted ? 1 : 0);
                }
                break;
        }

        int pointerId = this.activePointerId;
        // With no active pointer, id 0 is looked up instead; findPointerIndex returns -1 when that
        // id is absent from the event.
        this.activePointerIndex = event.findPointerIndex(pointerId != -1 ? pointerId : 0);
    }
}
