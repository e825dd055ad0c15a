package uyg.namazrehberifree.com.activty;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.ImageView;

import uyg.namazrehberifree.com.R;

/**
 * Shows one image that can be dragged with one finger and pinch-zoomed with two. Every transform
 * goes through matrix.
 */
@SuppressLint("FloatMath")
public class Nmz_NamazTablo extends BaseActivity implements OnTouchListener {
	// These matrices will be used to scale points of the image
	public Matrix matrix = new Matrix();
	/**
	 * Snapshot taken when a gesture starts. Each MOVE rebuilds matrix from it, so offsets and
	 * scales don't pile up event by event.
	 */
	public Matrix savedMatrix = new Matrix();

	// The 3 states (events) which the user is trying to perform
	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	public int mode = NONE;

	// these PointF objects are used to record the point(s) the user is
	// touching
	public PointF start = new PointF();
	public PointF mid = new PointF();
	/**
	 * Finger spacing when the second finger went down. The zoom factor is measured against it.
	 */
	public float oldDist = 1f;

	@Override
	public void onBackPressed() {
		finish();
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.namaztablosu);

		ImageView view = (ImageView) findViewById(R.id.imgDua);
		Resources resources = getResources();
		String pageTitle = resources.getString(R.string.strmenu_3a);
		setToolbarTitle(pageTitle);

		view.setOnTouchListener(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent rawEvent) {
		ImageView view = (ImageView) v;

		String[] eventNames = { "DOWN", "UP", "MOVE", "CANCEL", "OUTSIDE",
				"POINTER_DOWN", "POINTER_UP", "7?", "8?", "9?" };

		String eventName = eventNames[rawEvent.getAction() & MotionEvent.ACTION_MASK];
		for (int i = 0; i < rawEvent.getPointerCount(); i++) {
			rawEvent.getPointerId(i);
			rawEvent.getX(i);
			rawEvent.getY(i);
		}

		int maskedAction = rawEvent.getAction() & MotionEvent.ACTION_MASK;

		switch (maskedAction) {
		/**
		 * Ekrana basma işlemi...
		 */
		case MotionEvent.ACTION_DOWN:

			savedMatrix.set(matrix);
			start.set(rawEvent.getX(), rawEvent.getY());
			mode = DRAG;

			break;

		/**
		 * EKrandan el kaldırma işlemi...
		 */
		case MotionEvent.ACTION_UP:

		// Lifting any finger ends the gesture. A finger still down won't drag again until a fresh
		// DOWN.
		case MotionEvent.ACTION_POINTER_UP:

			mode = NONE;

			break;

		/**
		 * Zoom için ekrana birinci dokunduktan sonra ikinci kez daha dokunma
		 * işlemi gerçekleştirildiğinde...
		 */
		case MotionEvent.ACTION_POINTER_DOWN:

			oldDist = spacing(rawEvent);
			// Below 10 px the spacing is too small a divisor for the zoom factor, so the mode
			// stays DRAG.
			if (oldDist > 10f) {
				savedMatrix.set(matrix);
				// midpoint between the first two fingers
				float x = rawEvent.getX(0) + rawEvent.getX(1);
				float y = rawEvent.getY(0) + rawEvent.getY(1);
				mid.set(x / 2, y / 2);
				mode = ZOOM;
			}

			break;

		/**
		 * El hareketi yakalanıyor...
		 */
		case MotionEvent.ACTION_MOVE:

			if (mode == DRAG) { // movement of 1 finger
				matrix.set(savedMatrix);
				matrix.postTranslate(rawEvent.getX() - start.x, rawEvent.getY()
						- start.y);

			} else if (mode == ZOOM) {
				// pinch zooming
				float newDist = spacing(rawEvent);

				if (newDist > 10f) {
					matrix.set(savedMatrix);
					// For example, a spacing of 100 px at POINTER_DOWN that grows to 150 px gives
					// 1.5; shrinking to 50 px gives 0.5.
					float scale = newDist / oldDist; // setting the scaling of
					// Zooming...
					matrix.postScale(scale, scale, mid.x, mid.y); // Zooming...
				}
			}

			break;
		}

		// This only takes effect when the view's scale type is MATRIX.
		view.setImageMatrix(matrix);

		// Consuming DOWN keeps the rest of the gesture's events coming to this listener.
		return true; // indicate event was handled
	}

	/**
	 * Needs at least two pointers. It is only called from POINTER_DOWN, or from MOVE in ZOOM mode.
	 */
	public final float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

}
