package com.google.android.exoplayer2.video.spherical;

import android.content.Context;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class OrientationTouchTracker extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener, OrientationListener.Listener {
    public final PointF accumulatedTouchOffsetDegrees = new PointF();
    public final GestureDetector g;
    public final TouchTracker.Listener listener;
    public final PointF c;
    public final float f;
    public volatile float roll = (float) Math.PI;

    public OrientationTouchTracker(Context context, TouchTracker.Listener host, float pixelsPerDegree) {
        this.c = new PointF();
        this.listener = host;
        this.f = pixelsPerDegree;
        this.g = new GestureDetector(context, this);
    }

    @Override
    public void onOrientationChange(float[] rotationMatrix, float roll) {
        this.roll = -roll;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public boolean onDown(MotionEvent e) {
        this.c.set(e.getX(), e.getY());
        return true;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        float dx = (e2.getX() - this.c.x) / this.f;
        float dy = (e2.getY() - this.c.y) / this.f;
        this.c.set(e2.getX(), e2.getY());
        double yaw = this.roll;
        float cos = (float) Math.cos(yaw);
        float sin = (float) Math.sin(yaw);
        PointF pointF = this.accumulatedTouchOffsetDegrees;
        pointF.x -= (cos * dx) - (sin * dy);
        pointF.y += (sin * dx) + (cos * dy);
        this.accumulatedTouchOffsetDegrees.y = Math.max(-45.0f, Math.min(45.0f, this.accumulatedTouchOffsetDegrees.y));
        this.listener.onScrollChange(this.accumulatedTouchOffsetDegrees);
        return true;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public boolean onSingleTapUp(MotionEvent e) {
        return this.listener.onSingleTapUp(e);
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View v, MotionEvent event) {
        return this.g.onTouchEvent(event);
    }
}
