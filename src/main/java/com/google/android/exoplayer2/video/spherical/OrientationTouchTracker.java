/*
 * Turns drags on a spherical view into a running yaw and pitch offset in degrees. Touch events
 * pass through onTouch to a GestureDetector that calls back here. onScroll rotates each pixel
 * delta by the latest roll from onOrientationChange, adds it to accumulatedTouchOffsetDegrees and
 * hands that same PointF to the listener.
 */
package com.google.android.exoplayer2.video.spherical;

import android.content.Context;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class OrientationTouchTracker extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener, OrientationListener.Listener {
    public final PointF accumulatedTouchOffsetDegrees = new PointF();
    public final GestureDetector gestureDetector;
    public final TouchTracker.Listener listener;
    public final PointF previousTouchPointPx;
    public final float pxPerDegrees;
    /**
     * Starts at π until the first orientation event; volatile, so a roll written on one thread is
     * seen by onScroll on another.
     */
    public volatile float roll = (float) Math.PI;

    public OrientationTouchTracker(Context context, TouchTracker.Listener host, float pixelsPerDegree) {
        this.previousTouchPointPx = new PointF();
        this.listener = host;
        this.pxPerDegrees = pixelsPerDegree;
        this.gestureDetector = new GestureDetector(context, this);
    }

    @Override
    public void onOrientationChange(float[] rotationMatrix, float roll) {
        this.roll = -roll;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        this.previousTouchPointPx.set(e.getX(), e.getY());
        // Returning true makes onTouch report the down event as consumed, so the view keeps
        // sending the rest of the gesture.
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Deltas are taken from the last stored point, not from distanceX/Y. Example: 20 px right
        // at pxPerDegrees 4 gives dx 5.
        float dx = (e2.getX() - this.previousTouchPointPx.x) / this.pxPerDegrees;
        float dy = (e2.getY() - this.previousTouchPointPx.y) / this.pxPerDegrees;
        this.previousTouchPointPx.set(e2.getX(), e2.getY());
        // Read once into a local, so cos and sin come from the same roll even if it changes
        // mid-call.
        double roll = this.roll;
        float cos = (float) Math.cos(roll);
        float sin = (float) Math.sin(roll);
        this.accumulatedTouchOffsetDegrees.x -= (cos * dx) - (sin * dy);
        this.accumulatedTouchOffsetDegrees.y += (sin * dx) + (cos * dy);
        // Only pitch is clamped: a y of 50 becomes 45, while x grows without limit.
        this.accumulatedTouchOffsetDegrees.y = Math.max(-45.0f, Math.min(45.0f, this.accumulatedTouchOffsetDegrees.y));
        this.listener.onScrollChange(this.accumulatedTouchOffsetDegrees);
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return this.listener.onSingleTapUp(e);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return this.gestureDetector.onTouchEvent(event);
    }
}
