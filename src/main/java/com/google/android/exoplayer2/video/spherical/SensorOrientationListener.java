/*
 * Converts each rotation-vector sensor event into a view matrix and a roll angle for its
 * listeners. The matrix is remapped for the display's current rotation, turned 90° about X, and
 * multiplied by a recenter matrix fixed from the first event. The same arrays are reused for every
 * event. Listeners receive deviceOrientationMatrix4x4 itself, which the next event overwrites.
 */
package com.google.android.exoplayer2.video.spherical;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.Matrix;
import android.view.Display;
import android.view.Surface;

public final class SensorOrientationListener implements SensorEventListener {
    public final float[] angles;
    public final Display display;
    /**
     * False until the first event, which fills recenterMatrix4x4 once; later events reuse that
     * matrix.
     */
    public boolean recenterMatrixComputed;
    public final float[] recenterMatrix4x4;
    public final OrientationListener.Listener[] listeners;
    public final float[] tempMatrix4x4;
    public final float[] deviceOrientationMatrix4x4;

    public SensorOrientationListener(Display display, OrientationListener.Listener... listeners) {
        this.deviceOrientationMatrix4x4 = new float[16];
        this.tempMatrix4x4 = new float[16];
        this.recenterMatrix4x4 = new float[16];
        this.angles = new float[3];
        this.display = display;
        this.listeners = listeners;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        int axisSwap0;
        int axisSwap1;
        SensorManager.getRotationMatrixFromVector(this.deviceOrientationMatrix4x4, sensorEvent.values);
        int rotationMode = this.display.getRotation();
        // ROTATION_0 needs no remap; the other rotations swap axes so the matrix follows the
        // screen rather than the device's natural orientation.
        if (rotationMode != Surface.ROTATION_0) {
            if (rotationMode == Surface.ROTATION_90) {
                axisSwap0 = SensorManager.AXIS_Y;
                axisSwap1 = SensorManager.AXIS_MINUS_X;
            } else if (rotationMode == Surface.ROTATION_180) {
                axisSwap0 = SensorManager.AXIS_MINUS_X;
                axisSwap1 = SensorManager.AXIS_MINUS_Y;
            } else if (rotationMode == Surface.ROTATION_270) {
                axisSwap0 = SensorManager.AXIS_MINUS_Y;
                axisSwap1 = SensorManager.AXIS_X;
            } else {
                throw new IllegalStateException();
            }
            // remapCoordinateSystem needs separate input and output arrays, so the matrix is
            // copied to temp first and remapped back into place.
            System.arraycopy(this.deviceOrientationMatrix4x4, 0, this.tempMatrix4x4, 0, this.tempMatrix4x4.length);
            SensorManager.remapCoordinateSystem(this.tempMatrix4x4, axisSwap0, axisSwap1, this.deviceOrientationMatrix4x4);
        }
        // This remap goes into temp only for getOrientation, whose angles[2] is the roll in
        // radians; the device matrix itself is kept for the steps below.
        SensorManager.remapCoordinateSystem(this.deviceOrientationMatrix4x4, SensorManager.AXIS_X, SensorManager.AXIS_MINUS_Z, this.tempMatrix4x4);
        SensorManager.getOrientation(this.tempMatrix4x4, this.angles);
        float roll = this.angles[2];
        Matrix.rotateM(this.deviceOrientationMatrix4x4, 0, 90.0f, 1.0f, 0.0f, 0.0f);
        if (!this.recenterMatrixComputed) {
            FrameRotationQueue.computeRecenterMatrix(this.recenterMatrix4x4, this.deviceOrientationMatrix4x4);
            this.recenterMatrixComputed = true;
        }
        // Copied again because multiplyMM's result must not overlap its inputs; the product is
        // device × recenter.
        System.arraycopy(this.deviceOrientationMatrix4x4, 0, this.tempMatrix4x4, 0, this.tempMatrix4x4.length);
        Matrix.multiplyMM(this.deviceOrientationMatrix4x4, 0, this.tempMatrix4x4, 0, this.recenterMatrix4x4, 0);
        for (OrientationListener.Listener listener : this.listeners) {
            listener.onOrientationChange(this.deviceOrientationMatrix4x4, roll);
        }
    }
}
