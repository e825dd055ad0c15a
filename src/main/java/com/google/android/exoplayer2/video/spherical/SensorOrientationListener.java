package com.google.android.exoplayer2.video.spherical;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.Matrix;
import android.view.Display;

public final class SensorOrientationListener implements SensorEventListener {
    public final float[] d;
    public final Display e;
    public boolean g;
    public final float[] c;
    public final OrientationListener.Listener[] f;
    public final float[] b;
    public final float[] a;

    public SensorOrientationListener(Display display, OrientationListener.Listener... listeners) {
        float[] matrix = new float[16];
        this.a = matrix;
        this.b = new float[16];
        this.c = new float[16];
        this.d = new float[3];
        this.e = display;
        this.f = listeners;
    }

    @Override // android.hardware.SensorEventListener
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override // android.hardware.SensorEventListener
    public void onSensorChanged(SensorEvent sensorEvent) {
        int axisSwap0;
        int axisSwap1;
        SensorManager.getRotationMatrixFromVector(this.a, sensorEvent.values);
        float[] matrix = this.a;
        int rotationMode = this.e.getRotation();
        if (rotationMode != 0) {
            if (rotationMode == 1) {
                axisSwap0 = 2;
                axisSwap1 = 129;
            } else if (rotationMode == 2) {
                axisSwap0 = 129;
                axisSwap1 = 130;
            } else if (rotationMode == 3) {
                axisSwap0 = 130;
                axisSwap1 = 1;
            } else {
                throw new IllegalStateException();
            }
            float[] temp = this.b;
            System.arraycopy(matrix, 0, temp, 0, temp.length);
            SensorManager.remapCoordinateSystem(this.b, axisSwap0, axisSwap1, matrix);
        }
        SensorManager.remapCoordinateSystem(this.a, 1, 131, this.b);
        SensorManager.getOrientation(this.b, this.d);
        float roll = this.d[2];
        Matrix.rotateM(this.a, 0, 90.0f, 1.0f, 0.0f, 0.0f);
        float[] matrix2 = this.a;
        if (!this.g) {
            FrameRotationQueue.computeRecenterMatrix(this.c, matrix2);
            this.g = true;
        }
        float[] temp2 = this.b;
        System.arraycopy(matrix2, 0, temp2, 0, temp2.length);
        Matrix.multiplyMM(matrix2, 0, this.b, 0, this.c, 0);
        float[] result = this.a;
        for (OrientationListener.Listener listener : this.f) {
            listener.onOrientationChange(result, roll);
        }
    }
}
