/*
 * ImageView with pinch zoom for the wallpaper pager. The image is first fitted into the view;
 * a pinch zooms it between that fitted size and the max zoom, and while zoomed a drag pans it
 * without leaving empty space at an edge it could fill. Horizontal drags go to the pager only once
 * the image is at its left or right edge.
 */
package com.brabelor.automation.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class TouchImageView extends AppCompatImageView {
    public Matrix matrix = new Matrix();
    public float[] values = new float[9];
    public PointF lastTouch = new PointF();
    public ScaleGestureDetector scaleDetector;
    public boolean bDragging;

    public float maxZoom = 3f;
    /**
     * Zoom over the fitted size, from 1 to maxZoom.
     */
    public float currentZoom = 1f;
    public float fittedWidth, fittedHeight;
    public int viewWidth, viewHeight;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // A new image or size is fitted again unless the user has zoomed in.
        if (currentZoom == 1f) {
            fitImage();
        }
    }

    private void fitImage() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        float scale = Math.min((float) viewWidth / drawable.getIntrinsicWidth(),
                (float) viewHeight / drawable.getIntrinsicHeight());
        fittedWidth = scale * drawable.getIntrinsicWidth();
        fittedHeight = scale * drawable.getIntrinsicHeight();
        matrix.setScale(scale, scale);
        matrix.postTranslate((viewWidth - fittedWidth) / 2, (viewHeight - fittedHeight) / 2);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouch.set(event.getX(), event.getY());
                bDragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (bDragging && currentZoom > 1f && !scaleDetector.isInProgress()) {
                    matrix.postTranslate(event.getX() - lastTouch.x, event.getY() - lastTouch.y);
                    fixTranslation();
                }
                lastTouch.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Dragging starts again only with a new first finger, so the image does not jump.
                bDragging = false;
                break;
        }
        setImageMatrix(matrix);
        return true;
    }

    /**
     * Lets the ViewPager take a horizontal drag only when the zoomed image cannot move that way.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        if (currentZoom <= 1f) {
            return false;
        }
        matrix.getValues(values);
        float transX = values[Matrix.MTRANS_X];
        if (direction < 0) {
            return transX < 0;
        }
        return transX + fittedWidth * currentZoom > viewWidth;
    }

    /**
     * Centres the image on an axis where it is smaller than the view; otherwise keeps its edges
     * at or beyond the view's edges.
     */
    private void fixTranslation() {
        matrix.getValues(values);
        float dx = getFixTranslation(values[Matrix.MTRANS_X], viewWidth, fittedWidth * currentZoom);
        float dy = getFixTranslation(values[Matrix.MTRANS_Y], viewHeight, fittedHeight * currentZoom);
        matrix.postTranslate(dx, dy);
    }

    private float getFixTranslation(float trans, float viewSize, float contentSize) {
        if (contentSize <= viewSize) {
            return (viewSize - contentSize) / 2 - trans;
        }
        if (trans > 0) {
            return -trans;
        }
        if (trans < viewSize - contentSize) {
            return viewSize - contentSize - trans;
        }
        return 0;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float newZoom = Math.max(1f, Math.min(maxZoom, currentZoom * detector.getScaleFactor()));
            float factor = newZoom / currentZoom;
            currentZoom = newZoom;
            matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
            fixTranslation();
            return true;
        }
    }
}
