/*
 * Shows one bitmap through a single image matrix. fit() sets a scale that shows the whole bitmap
 * centred in the view and records it as fitScale. Pinches multiply that scale within fitScale to
 * four times fitScale. Drags translate it while zoomed. After every pinch or pan, applyMatrix
 * shifts the picture so it stays centred or covers the view edge to edge. Touch handling starts
 * only once a bitmap has been set.
 */
package com.brilerix.fxcenter.framework.album;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * The preview's picture: fitted and centred, zoomed by pinching (up to four times the fit) and panned
 * by dragging while zoomed; the pager keeps its swipe while the picture is at its fit.
 */
public class ZoomImageView extends ImageView {
    /**
     * The upper bound is a multiple of fitScale, not of the bitmap's own pixel size.
     */
    private static final float MAX_ZOOM = 4f;

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private Bitmap source;
    private float fitScale = 1f;
    private float lastX, lastY;

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = currentScale();
                // Clamps the step so the scale lands between fitScale and fitScale*MAX_ZOOM.
                // Example with fitScale 0.5 and current 1.8: a pinch factor of 1.5 becomes
                // min(1.5, 2/1.8≈1.11), which ends at 2.0. With current 0.6 and factor 0.5,
                // max(0.5/0.6≈0.83, 0.5) gives 0.83, which ends at 0.5.
                float factor = Math.max(fitScale / scale, Math.min(detector.getScaleFactor(), fitScale * MAX_ZOOM / scale));
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    // the view may not be laid out yet: the activity's screen size stands in until it is
    public void setSourceImageBitmap(Bitmap bitmap, Activity activity) {
        source = bitmap;
        setImageBitmap(bitmap);
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        fit(getWidth() > 0 ? getWidth() : dm.widthPixels, getHeight() > 0 ? getHeight() : dm.heightPixels);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Every resize refits, so any zoom or pan the user made is dropped.
        fit(w, h);
    }

    private void fit(int width, int height) {
        if (source == null || width <= 0 || height <= 0) {
            return;
        }
        // Example: a 2000×1000 bitmap in a 1080×1920 view gives min(0.54, 1.92) = 0.54. That draws
        // a 1080×540 picture, moved down by (1920−540)/2 = 690.
        fitScale = Math.min((float) width / source.getWidth(), (float) height / source.getHeight());
        // setScale replaces the whole matrix, which is why a refit clears earlier zoom and pan.
        matrix.setScale(fitScale, fitScale);
        matrix.postTranslate((width - source.getWidth() * fitScale) / 2, (height - source.getHeight() * fitScale) / 2);
        setImageMatrix(matrix);
    }

    /**
     * Reading only the x scale is enough because every scale set here uses the same factor on both
     * axes.
     */
    private float currentScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    // keeps the picture over the view: centred along a side it doesn't fill, edge to edge along one it does
    private void applyMatrix() {
        RectF rect = new RectF(0, 0, source.getWidth(), source.getHeight());
        matrix.mapRect(rect);
        float dx = 0, dy = 0;
        // Along each axis: a picture smaller than the view is centred; otherwise a gap at the
        // start or end is closed. Example: a 1200-wide picture at left 50 in a 1080-wide view gets
        // dx = −50.
        if (rect.width() <= getWidth()) {
            dx = (getWidth() - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (source == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        // The 1% margin keeps float rounding near the fit from counting as zoomed.
        boolean zoomed = currentScale() > fitScale * 1.01f;
        // While zoomed, or with two fingers down, the parent is told not to intercept, so moves
        // pan or pinch the picture. At fit with one finger the parent may take the gesture.
        getParent().requestDisallowInterceptTouchEvent(zoomed || event.getPointerCount() > 1);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // the drag goes on with a finger that stays
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(stays);
                lastY = event.getY(stays);
                break;
            case MotionEvent.ACTION_MOVE:
                // No pan during a pinch, so translation does not fight the focus-point scaling.
                // The last point is still updated so panning resumes without a jump.
                if (zoomed && !scaleDetector.isInProgress()) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    applyMatrix();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
        }
        // Consuming every event keeps the whole gesture coming to this view and its scale
        // detector.
        return true;
    }
}
