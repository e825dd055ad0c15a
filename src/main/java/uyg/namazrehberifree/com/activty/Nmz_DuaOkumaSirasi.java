/*
 * Shows one image that the user can drag with one finger and pinch-zoom with two, by tracking
 * touches on the ImageView in onTouch and applying a transformation matrix to it. Each gesture
 * copies matrix into savedMatrix and records its start point, or the pinch midpoint and distance.
 * Each move then rebuilds matrix from that copy.
 */
package uyg.namazrehberifree.com.activty;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import uyg.namazrehberifree.com.R;

@SuppressWarnings("deprecation")
@SuppressLint("FloatMath")
public class Nmz_DuaOkumaSirasi extends BaseActivity implements View.OnTouchListener {

    public Matrix matrix = new Matrix();
    public Matrix savedMatrix = new Matrix();

    /**
     * Gesture states for mode: DRAG after one finger goes down, ZOOM after a second finger lands
     * far enough away, and NONE after any finger lifts.
     */
    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;
    public int mode = NONE;

    public PointF mid = new PointF();
    public PointF start = new PointF();
    /**
     * Finger distance when the pinch began; the zoom factor is the current distance divided by it.
     */
    public float oldDist = 1f;

    @Override
    public void onBackPressed() {
        finish();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.duaokumasirasi);
        ImageView view = findViewById(R.id.imgDua);

        setToolbarTitle("Sûre Okuma Sırası");
        view.setOnTouchListener(this);
    }
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        String[] TouchEventList = new String[] {"DOWN", "UP", "MOVE", "CANCEL", "OUTSIDE", "POINTER_DOWN", "POINTER_UP", "7?", "8?", "9?"};
        String event_name = TouchEventList[event.getAction() & MotionEvent.ACTION_MASK];

        for (int index = 0; index < event.getPointerCount(); index++) {
            event.getPointerId(index);
            event.getX(index);
            event.getY(index);
            event.getPointerCount();
        }

        // Masking drops the pointer index bits, so events for extra fingers match the POINTER_DOWN
        // and POINTER_UP cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                break;
            case MotionEvent.ACTION_UP:
                mode = NONE;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                // A pinch that starts with the fingers within 10 pixels is ignored, since such a
                // small starting distance would give huge scale factors.
                if (oldDist > 10f) {
                    savedMatrix.set(matrix);
                    float x = event.getX(0) + event.getX(1);
                    float y = event.getY(0) + event.getY(1);
                    mid.set(x / 2, y / 2);
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                mode = NONE;
                break;
            }
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // Starting from the copy makes the offset the total movement since the finger
                    // went down, not the step since the last event.
                    matrix.set(savedMatrix);
                    matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                }
                else if (mode == ZOOM) {
                    float newDist = spacing(event);
                    if (newDist > 10f) {
                        matrix.set(savedMatrix);
                        // Example: fingers 100 pixels apart at the start and 150 now give a scale
                        // of 1.5 around mid.
                        float scale = newDist / oldDist;
                        matrix.postScale(scale, scale, mid.x, mid.y);
                    }
                }
                break;
        }
        view.setImageMatrix(matrix);
        // Consuming every event keeps the later move and up events coming to this listener.
        return true;
    }
    /**
     * Straight-line distance between the first two pointers, so the event needs at least two; e.g.
     * gaps of 30 and 40 give 50.
     */
    public final float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float)Math.sqrt(x * x + y * y);
    }

}
