/*
 * Drives OrientationTouchTracker and SensorOrientationListener with hand-built rotation-vector
 * readings and motion events, and records what they pass on through a Recorder that implements
 * both listener interfaces. The first test checks that the first reading is taken as the front,
 * that later readings keep it, and that the tracker stores the negated roll. The second checks how
 * drags become scroll offsets in degrees, clamped in y, how the roll turns a drag's direction, and
 * that a tap reaches the listener.
 */
package com.google.android.exoplayer2.video.spherical;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.hardware.Sensor;
import android.os.SystemClock;
import android.view.MotionEvent;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class OrientationTouchTest {

    /**
     * Copies each matrix and point it receives, so later callbacks cannot change what was already
     * recorded.
     */
    private static final class Recorder implements OrientationListener.Listener, TouchTracker.Listener {
        final List<float[]> matrices = new ArrayList<>();
        final List<Float> rolls = new ArrayList<>();
        final List<PointF> scrolls = new ArrayList<>();
        int taps;

        @Override
        public void onOrientationChange(float[] matrix, float roll) {
            matrices.add(matrix.clone());
            rolls.add(roll);
        }

        @Override
        public void onScrollChange(PointF offsetDegrees) {
            scrolls.add(new PointF(offsetDegrees.x, offsetDegrees.y));
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            taps++;
            return true;
        }
    }

    /**
     * Delivers one game-rotation-vector reading, built with Robolectric's SensorEventBuilder,
     * straight to the listener without any sensor manager.
     */
    private static void rotate(SensorOrientationListener listener, float... rotationVector) {
        listener.onSensorChanged(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_GAME_ROTATION_VECTOR))
                .setValues(rotationVector).build());
    }

    @Test
    public void orientationIsRecenteredOnceAndPassedToListeners() {
        Recorder turned = new Recorder();
        Recorder upright = new Recorder();
        OrientationTouchTracker tracker = new OrientationTouchTracker(RuntimeEnvironment.getApplication(), turned, 25f);
        // Only turnedListener also gets the tracker, so the tracker's roll can be compared with
        // what turned records.
        SensorOrientationListener turnedListener = new SensorOrientationListener(ShadowDisplay.getDefaultDisplay(), turned, tracker);
        SensorOrientationListener uprightListener = new SensorOrientationListener(ShadowDisplay.getDefaultDisplay(), upright);

        // Held upright; the first reading, turned 90 degrees about the vertical, becomes the front.
        float s = (float) Math.sin(Math.PI / 4);
        rotate(turnedListener, 0.5f, 0.5f, 0.5f, 0.5f);
        rotate(uprightListener, s, 0f, 0f, s);
        // The turned listener's first matrix must equal the upright listener's, which shows that
        // the first reading was recentred to the front; 1e-5 allows for float rounding.
        assertArrayEquals(upright.matrices.get(0), turned.matrices.get(0), 1e-5f);
        // The tracker holds the negated roll the listener received, compared with zero tolerance,
        // so the value is passed on exactly.
        assertEquals(-turned.rolls.get(0), tracker.roll, 0f);

        // Later readings keep that front, so the unturned pose now looks 90 degrees aside.
        rotate(turnedListener, s, 0f, 0f, s);
        assertEquals(2, turned.matrices.size());
        // After the recentring, indexes 0 and 8 of the matrix read 0 and 1 for the unturned pose.
        assertEquals(0f, turned.matrices.get(1)[0], 1e-5f);
        assertEquals(1f, turned.matrices.get(1)[8], 1e-5f);
    }

    @Test
    public void dragsTurnIntoClampedDegreesByRollAndTapsReachTheListener() {
        Recorder listener = new Recorder();
        OrientationTouchTracker tracker = new OrientationTouchTracker(RuntimeEnvironment.getApplication(), listener, 25f);
        // A zero matrix with roll 0 sets the roll that the tracker uses to map drags, before any
        // touch arrives.
        tracker.onOrientationChange(new float[16], 0f);
        long t = SystemClock.uptimeMillis();
        tracker.onTouch(null, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // A 50-pixel move to the right gives an x offset of -2 degrees: at 25 pixels per degree,
        // 50 / 25 = 2, with x opposite to the finger and no change in y.
        tracker.onTouch(null, MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 150, 100, 0));
        // A 2900-pixel move down would add 2900 / 25 = 116 degrees in y, but the value is capped
        // at exactly 45.
        tracker.onTouch(null, MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 150, 3000, 0));
        tracker.onTouch(null, MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 150, 3000, 0));
        assertEquals(-2f, listener.scrolls.get(0).x, 1e-4f);
        assertEquals(0f, listener.scrolls.get(0).y, 1e-4f);
        assertEquals(45f, listener.scrolls.get(1).y, 0f);

        // Rolled a quarter turn, a sideways drag tilts instead of turning.
        tracker.onOrientationChange(new float[16], (float) (-Math.PI / 2));
        t += 1000;
        tracker.onTouch(null, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // With roll -π/2, a 50-pixel move to the left leaves x at -2 and takes y from 45 to 43.
        // The drag vector is therefore turned by the roll before it is scaled.
        tracker.onTouch(null, MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, 100, 0));
        PointF last = listener.scrolls.get(listener.scrolls.size() - 1);
        assertEquals(-2f, last.x, 1e-4f);
        assertEquals(43f, last.y, 1e-4f);

        t += 1000;
        tracker.onTouch(null, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A down and an up at the same point with no move counts as a tap: onTouch returns true
        // and the Recorder's counter reaches 1.
        assertTrue(tracker.onTouch(null, MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 10, 10, 0)));
        assertEquals(1, listener.taps);
    }
}
