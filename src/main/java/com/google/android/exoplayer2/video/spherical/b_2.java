package com.google.android.exoplayer2.video.spherical;

import android.content.Context;
import android.graphics.PointF;
import android.opengl.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class b_2 extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener, com.google.android.exoplayer2.video.spherical.a_2.a_3 {
    public final PointF d = new PointF();
    public final GestureDetector g;
    public final a_2 e;
    public final PointF c;
    public final float f;
    public volatile float h = 3.1415927f;

    public interface a_2
    {
    }

    public b_2(Context context, a_2 host, float pixelsPerDegree) {
        this.c = new PointF();
        this.e = host;
        this.f = pixelsPerDegree;
        this.g = new GestureDetector(context, this);
    }

    @Override // com.google.android.exoplayer2.video.spherical.a_2.a_3
    public void a(float[] rotationMatrix, float dz) {
        this.h = -dz;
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
        double yaw = this.h;
        float cos = (float) Math.cos(yaw);
        float sin = (float) Math.sin(yaw);
        PointF pointF = this.d;
        pointF.x -= (cos * dx) - (sin * dy);
        pointF.y += (sin * dx) + (cos * dy);
        this.d.y = Math.max(-45.0f, Math.min(45.0f, this.d.y));
        SphericalGLSurfaceView.a_2 renderer = (SphericalGLSurfaceView.a_2) this.e;
        PointF scroll = this.d;
        synchronized (renderer) {
            renderer.i = scroll.y;
            renderer.b();
            Matrix.setRotateM(renderer.h, 0, -scroll.x, 0.0f, 1.0f, 0.0f);
        }
        return true;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public boolean onSingleTapUp(MotionEvent e) {
        return ((SphericalGLSurfaceView.a_2) this.e).this$0.performClick();
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View v, MotionEvent event) {
        return this.g.onTouchEvent(event);
    }
}
