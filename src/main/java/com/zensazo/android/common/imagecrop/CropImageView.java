/*
 * Displays a bitmap scaled to fit inside the view's padding and lets the user pick a rectangular
 * region of it. updateImageRect computes where the bitmap lands on screen in view coordinates
 * (imageRect) along with the matching drawMatrix. resetCropWindow then places cropRect inside that
 * area. Touch events move or resize cropRect, and a ScaleGestureDetector pinch-scales it. Each of
 * these paths keeps cropRect inside imageRect. onDraw paints the bitmap, the overlay, the
 * guidelines and the border from these shared rectangles. getCroppedImage maps cropRect back to
 * bitmap pixels through the ratio of bitmap width to displayed width.
 */
package com.zensazo.android.common.imagecrop;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Shows a bitmap fitted into the view with a movable, resizable crop window over it. Drag inside
 * the window to move it, drag a corner to resize it, and, with multi-touch enabled, pinch to
 * scale it. Outside the window the image is covered with the overlay color.
 * {@link #getCroppedImage()} cuts the window's area out of the bitmap.
 */
public class CropImageView extends View {

    /** When the thirds grid is drawn inside the crop window. */
    public enum Guidelines {
        OFF,
        ON_TOUCH,
        ON
    }

    /**
     * Ids for what the current touch grabbed; HANDLE_NONE means the gesture is not editing the
     * window.
     */
    private static final int HANDLE_NONE = 0;
    private static final int HANDLE_MOVE = 1;
    private static final int HANDLE_TOP_LEFT = 2;
    private static final int HANDLE_TOP_RIGHT = 3;
    private static final int HANDLE_BOTTOM_LEFT = 4;
    private static final int HANDLE_BOTTOM_RIGHT = 5;

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Paint overlayPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidelinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Where the bitmap is drawn, in view pixels, after fit-centering; empty when there is no
     * bitmap or no room.
     */
    private final RectF imageRect = new RectF();
    /**
     * Crop window in view pixels, kept within imageRect by every editing path.
     */
    private final RectF cropRect = new RectF();
    /**
     * Maps bitmap pixels to view pixels: a uniform scale followed by a translation to imageRect's
     * top-left.
     */
    private final Matrix drawMatrix = new Matrix();

    private Bitmap bitmap;

    private Guidelines guidelines = Guidelines.ON_TOUCH;
    private boolean fixAspectRatio = false;
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;
    private boolean multiTouchEnabled = false;
    private boolean autoZoomEnabled = false;
    private float initialPaddingRatio = 0.1f;

    /**
     * Sizes are given in dp and multiplied by density below, so they keep the same physical size
     * on any screen.
     */
    private final float touchRadius;
    private final float minCropSize;
    private final float cornerLength;

    /**
     * Set on ACTION_DOWN and read on each ACTION_MOVE, so a drag keeps working on the same handle
     * even after the finger leaves its hit zone.
     */
    private int activeHandle = HANDLE_NONE;
    private float lastX;
    private float lastY;
    /**
     * True while a handle is held; with ON_TOUCH guidelines this is what makes the grid appear.
     */
    private boolean touching = false;
    private final ScaleGestureDetector scaleDetector;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        touchRadius = 24 * density;
        minCropSize = 42 * density;
        cornerLength = 14 * density;

        int overlayColor = Color.argb(119, 0, 0, 0);
        int borderColor = Color.argb(170, 255, 255, 255);
        float borderThickness = 3 * density;
        int cornerColor = Color.WHITE;
        float cornerThickness = 2 * density;
        int guidelinesColor = Color.argb(170, 255, 255, 255);
        float guidelinesThickness = density;

        if (attrs != null) {
            // Each attribute falls back to the default assigned above, so a layout only needs to
            // set the ones it overrides.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ytkimagecrop_CropImageView, defStyle, 0);
            try {
                int g = a.getInt(R.styleable.ytkimagecrop_CropImageView_ytkimagecrop_cropGuidelines, guidelines.ordinal());
                // The enum is stored as an integer ordinal, so out-of-range values are ignored
                // rather than causing an index error.
                if (g >= 0 && g < Guidelines.values().length) {
                    guidelines = Guidelines.values()[g];
                }
                fixAspectRatio = a.getBoolean(R.styleable.ytkimagecrop_CropImageView_ytkimagecrop_cropFixAspectRatio, fixAspectRatio);
                // Aspect terms are kept at 1 or more because resetCropWindow and dragCorner divide
                // by aspectRatioY.
                aspectRatioX = Math.max(1, a.getInteger(R.styleable.ytkimagecrop_CropImageView_ytkimagecrop_cropAspectRatioX, aspectRatioX));
                aspectRatioY = Math.max(1, a.getInteger(R.styleable.ytkimagecrop_CropImageView_ytkimagecrop_cropAspectRatioY, aspectRatioY));
                multiTouchEnabled = a.getBoolean(R.styleable.ytkimagecrop_CropImageView_ytkimagecrop_cropMultiTouchEnabled, multiTouchEnabled);
                autoZoomEnabled = a.getBoolean(R.styleable.ytkimagecrop_CropImageView_ytkimagecrop_cropAutoZoomEnabled, autoZoomEnabled);
                initialPaddingRatio = a.getFloat(R.styleable.ytkimagecrop_CropImageView_ytkimagecrop_cropInitialCropWindowPaddingRatio, initialPaddingRatio);
                overlayColor = a.getColor(R.styleable.ytkimagecrop_CropImageView_ytkimagecrop_cropBackgroundColor, overlayColor);
                borderColor = a.getColor(R.styleable.ytkimagecrop_CropImageView_ytkimagecrop_cropBorderLineColor, borderColor);
                borderThickness = a.getDimension(R.styleable.ytkimagecrop_CropImageView_ytkimagecrop_cropBorderLineThickness, borderThickness);
                cornerColor = a.getColor(R.styleable.ytkimagecrop_CropImageView_ytkimagecrop_cropBorderCornerColor, cornerColor);
                cornerThickness = a.getDimension(R.styleable.ytkimagecrop_CropImageView_ytkimagecrop_cropBorderCornerThickness, cornerThickness);
                guidelinesColor = a.getColor(R.styleable.ytkimagecrop_CropImageView_ytkimagecrop_cropGuidelinesColor, guidelinesColor);
                guidelinesThickness = a.getDimension(R.styleable.ytkimagecrop_CropImageView_ytkimagecrop_cropGuidelinesThickness, guidelinesThickness);
            } finally {
                a.recycle();
            }
        }

        overlayPaint.setColor(overlayColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderThickness);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setColor(cornerColor);
        // The stroke is doubled so the corner marks stand out thicker than the border line.
        cornerPaint.setStrokeWidth(cornerThickness * 2);
        guidelinePaint.setStyle(Paint.Style.STROKE);
        guidelinePaint.setColor(guidelinesColor);
        guidelinePaint.setStrokeWidth(guidelinesThickness);

        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // getScaleFactor is the change since the previous scale event, so successive calls
                // compound; e.g. 1.1 then 1.1 gives 1.21 overall.
                scaleCropWindow(detector.getScaleFactor());
                return true;
            }
        });
    }

    // ------------------------------------------------------------------ options

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    public Guidelines getGuidelines() {
        return guidelines;
    }

    public void setFixedAspectRatio(boolean fix) {
        this.fixAspectRatio = fix;
        // Changing the fixed-ratio mode discards the user's window and rebuilds it in the new
        // shape.
        resetCropWindow();
    }

    public boolean isFixAspectRatio() {
        return fixAspectRatio;
    }

    /** Fixes the window to x:y (width:height). */
    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        // Non-positive terms become 1; for example 0:3 is treated as 1:3.
        this.aspectRatioX = Math.max(1, aspectRatioX);
        this.aspectRatioY = Math.max(1, aspectRatioY);
        this.fixAspectRatio = true;
        resetCropWindow();
    }

    public void setMultiTouchEnabled(boolean enabled) {
        this.multiTouchEnabled = enabled;
    }

    /**
     * Kept for the crop options; the image itself always stays fitted into the view.
     */
    public void setAutoZoomEnabled(boolean enabled) {
        this.autoZoomEnabled = enabled;
    }

    public boolean isAutoZoomEnabled() {
        return autoZoomEnabled;
    }

    /** Color laid over the image outside the crop window. */
    public void setCropOverlayColor(int color) {
        overlayPaint.setColor(color);
        invalidate();
    }

    // ------------------------------------------------------------------ image

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        updateImageRect();
        resetCropWindow();
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    /**
     * Turns the image clockwise by degrees (a multiple of 90 is expected) and resets the window.
     */
    public void rotateImage(int degrees) {
        // Multiples of 360, including 0 and -360, leave the image unchanged, so no new bitmap is
        // made.
        if (bitmap == null || degrees % 360 == 0) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Rotating by the matrix swaps width and height for 90 or 270 degrees; setImageBitmap then
        // refits the rectangle and resets the window for the new shape.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        setImageBitmap(rotated);
    }

    /**
     * The part of the bitmap under the crop window, or null when there is no image.
     */
    public Bitmap getCroppedImage() {
        if (bitmap == null || imageRect.width() <= 0 || imageRect.height() <= 0) {
            return null;
        }
        // One factor serves both axes because updateImageRect scales uniformly; e.g. a 2000 px
        // wide bitmap shown 500 px wide gives 4.
        float scale = bitmap.getWidth() / imageRect.width();
        // Offset from the image's on-screen edge, times scale; e.g. cropRect.left 150,
        // imageRect.left 50, scale 4 gives pixel 400.
        int left = clamp(Math.round((cropRect.left - imageRect.left) * scale), 0, bitmap.getWidth() - 1);
        int top = clamp(Math.round((cropRect.top - imageRect.top) * scale), 0, bitmap.getHeight() - 1);
        // Width is at least 1 and never runs past the bitmap's right edge from left, so
        // createBitmap gets a valid region even after rounding.
        int width = clamp(Math.round(cropRect.width() * scale), 1, bitmap.getWidth() - left);
        int height = clamp(Math.round(cropRect.height() * scale), 1, bitmap.getHeight() - top);
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    /** The crop window in view coordinates. */
    public RectF getCropWindowRect() {
        return new RectF(cropRect);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    // ------------------------------------------------------------------ layout

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateImageRect();
        resetCropWindow();
    }

    private void updateImageRect() {
        int availW = getWidth() - getPaddingLeft() - getPaddingRight();
        int availH = getHeight() - getPaddingTop() - getPaddingBottom();
        if (bitmap == null || availW <= 0 || availH <= 0) {
            imageRect.setEmpty();
            return;
        }
        // Fit-center: the smaller ratio fits both sides; e.g. room 1000x800 and bitmap 2000x1000
        // gives min(0.5, 0.8) = 0.5, so 1000x500.
        float scale = Math.min((float) availW / bitmap.getWidth(), (float) availH / bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        // The leftover space is split evenly; in that example top = (800 - 500) / 2 = 150.
        float left = getPaddingLeft() + (availW - w) / 2f;
        float top = getPaddingTop() + (availH - h) / 2f;
        imageRect.set(left, top, left + w, top + h);
        // The matrix is rebuilt from scratch so the previous image's scale and offset do not
        // accumulate.
        drawMatrix.reset();
        drawMatrix.postScale(scale, scale);
        drawMatrix.postTranslate(left, top);
    }

    /** Largest window of the wanted shape inside the image, less the initial padding. */
    private void resetCropWindow() {
        // With no image area, the window is cleared as well, so onDraw and the touch handlers have
        // nothing to act on.
        if (imageRect.isEmpty()) {
            cropRect.setEmpty();
            invalidate();
            return;
        }
        float padX = imageRect.width() * initialPaddingRatio;
        float padY = imageRect.height() * initialPaddingRatio;
        RectF bounds = new RectF(imageRect.left + padX, imageRect.top + padY,
                imageRect.right - padX, imageRect.bottom - padY);
        if (fixAspectRatio) {
            // The window is first fitted to the padded bounds' width and then cut back if too
            // tall; e.g. 16:9 in 800x400 gives h = 450 > 400, so h = 400 and w is about 711.
            float ratio = (float) aspectRatioX / aspectRatioY;
            float w = bounds.width();
            float h = w / ratio;
            if (h > bounds.height()) {
                h = bounds.height();
                w = h * ratio;
            }
            float cx = bounds.centerX();
            float cy = bounds.centerY();
            cropRect.set(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
        } else {
            cropRect.set(bounds);
        }
        invalidate();
    }

    // ------------------------------------------------------------------ drawing

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || imageRect.isEmpty()) {
            return;
        }
        canvas.drawBitmap(bitmap, drawMatrix, bitmapPaint);

        // The overlay is drawn as four bands that do not overlap: full-width strips above and
        // below the window, then left and right pieces spanning only its height, so no area is
        // darkened twice.
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, cropRect.top, overlayPaint);
        canvas.drawRect(imageRect.left, cropRect.bottom, imageRect.right, imageRect.bottom, overlayPaint);
        canvas.drawRect(imageRect.left, cropRect.top, cropRect.left, cropRect.bottom, overlayPaint);
        canvas.drawRect(cropRect.right, cropRect.top, imageRect.right, cropRect.bottom, overlayPaint);

        // Two lines in each direction split the window into thirds.
        if (guidelines == Guidelines.ON || (guidelines == Guidelines.ON_TOUCH && touching)) {
            float thirdW = cropRect.width() / 3;
            float thirdH = cropRect.height() / 3;
            for (int i = 1; i <= 2; i++) {
                canvas.drawLine(cropRect.left + thirdW * i, cropRect.top, cropRect.left + thirdW * i, cropRect.bottom, guidelinePaint);
                canvas.drawLine(cropRect.left, cropRect.top + thirdH * i, cropRect.right, cropRect.top + thirdH * i, guidelinePaint);
            }
        }

        canvas.drawRect(cropRect, borderPaint);

        float l = cropRect.left;
        float t = cropRect.top;
        float r = cropRect.right;
        float b = cropRect.bottom;
        canvas.drawLine(l, t, l + cornerLength, t, cornerPaint);
        canvas.drawLine(l, t, l, t + cornerLength, cornerPaint);
        canvas.drawLine(r, t, r - cornerLength, t, cornerPaint);
        canvas.drawLine(r, t, r, t + cornerLength, cornerPaint);
        canvas.drawLine(l, b, l + cornerLength, b, cornerPaint);
        canvas.drawLine(l, b, l, b - cornerLength, cornerPaint);
        canvas.drawLine(r, b, r - cornerLength, b, cornerPaint);
        canvas.drawLine(r, b, r, b - cornerLength, cornerPaint);
    }

    // ------------------------------------------------------------------ touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || !isEnabled()) {
            return false;
        }
        // Pinch events go to the detector only when multi-touch is enabled; otherwise a second
        // finger only ends the drag.
        if (multiTouchEnabled) {
            scaleDetector.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The handle is chosen once, at the first touch, from where the finger lands.
                activeHandle = findHandle(event.getX(), event.getY());
                lastX = event.getX();
                lastY = event.getY();
                touching = activeHandle != HANDLE_NONE;
                // While a handle is held, parents such as scroll containers are kept from taking
                // over the gesture.
                if (touching && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                invalidate();
                // Returning false when the touch lands outside the window leaves the whole gesture
                // to other views, so later events of it do not arrive here.
                return touching;
            case MotionEvent.ACTION_POINTER_DOWN:
                // a second finger scales the window; stop dragging
                activeHandle = HANDLE_NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Drags apply only with a single pointer; after a second finger clears
                // activeHandle, lifting back to one finger does not resume dragging.
                if (event.getPointerCount() == 1 && activeHandle != HANDLE_NONE) {
                    float dx = event.getX() - lastX;
                    float dy = event.getY() - lastY;
                    if (activeHandle == HANDLE_MOVE) {
                        moveCropWindow(dx, dy);
                    } else {
                        dragCorner(activeHandle, event.getX(), event.getY());
                    }
                    // The reference point advances on each move, so dx and dy are per-event steps
                    // rather than totals.
                    lastX = event.getX();
                    lastY = event.getY();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing clears the handle and hides ON_TOUCH guidelines; the parent may
                // intercept touches again.
                activeHandle = HANDLE_NONE;
                touching = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private int findHandle(float x, float y) {
        // Corners are tested before the interior, so touches near a corner resize rather than move
        // the window. When the window is smaller than two touch radii, the corner zones overlap
        // and top-left wins, then top-right.
        if (near(x, y, cropRect.left, cropRect.top)) return HANDLE_TOP_LEFT;
        if (near(x, y, cropRect.right, cropRect.top)) return HANDLE_TOP_RIGHT;
        if (near(x, y, cropRect.left, cropRect.bottom)) return HANDLE_BOTTOM_LEFT;
        if (near(x, y, cropRect.right, cropRect.bottom)) return HANDLE_BOTTOM_RIGHT;
        if (cropRect.contains(x, y)) return HANDLE_MOVE;
        return HANDLE_NONE;
    }

    private boolean near(float x, float y, float px, float py) {
        // The hit zone is a square of side 2 * touchRadius centred on the corner, not a circle.
        return Math.abs(x - px) <= touchRadius && Math.abs(y - py) <= touchRadius;
    }

    private void moveCropWindow(float dx, float dy) {
        // The step is clamped between the room on the left (zero or negative) and the room on the
        // right (zero or positive), so the window stops flush with the image edge; vertical
        // movement works the same way.
        dx = Math.max(imageRect.left - cropRect.left, Math.min(dx, imageRect.right - cropRect.right));
        dy = Math.max(imageRect.top - cropRect.top, Math.min(dy, imageRect.bottom - cropRect.bottom));
        cropRect.offset(dx, dy);
    }

    /**
     * Moves the dragged corner to (x, y), keeping the opposite corner in place, the window inside
     * the image, at least the minimum size and, when fixed, at the aspect ratio.
     */
    private void dragCorner(int handle, float x, float y) {
        boolean left = handle == HANDLE_TOP_LEFT || handle == HANDLE_BOTTOM_LEFT;
        boolean top = handle == HANDLE_TOP_LEFT || handle == HANDLE_TOP_RIGHT;
        float anchorX = left ? cropRect.right : cropRect.left;
        float anchorY = top ? cropRect.bottom : cropRect.top;

        // The maximum width is the room between the anchor and the image edge on the dragged side;
        // e.g. anchor x 300 and image left 0 give 300 for a left corner.
        float maxW = left ? anchorX - imageRect.left : imageRect.right - anchorX;
        float maxH = top ? anchorY - imageRect.top : imageRect.bottom - anchorY;
        // The finger's distance from the anchor is capped at maxW, with the minimum size as the
        // floor. The floor is itself capped at maxW so it can never push the window out of the
        // image; e.g. a finger at x 50 gives w = 250.
        float w = Math.max(Math.min(Math.abs(anchorX - x), maxW), Math.min(minCropSize, maxW));
        float h = Math.max(Math.min(Math.abs(anchorY - y), maxH), Math.min(minCropSize, maxH));
        // If the finger crosses past the anchor, the window collapses to the minimum size instead
        // of flipping sides.
        if (left ? x > anchorX : x < anchorX) {
            w = Math.min(minCropSize, maxW);
        }
        if (top ? y > anchorY : y < anchorY) {
            h = Math.min(minCropSize, maxH);
        }
        // Only the side that is too long is shortened, so both sides stay within maxW and maxH;
        // e.g. ratio 1 with w 200 and h 150 gives w = 150.
        if (fixAspectRatio) {
            float ratio = (float) aspectRatioX / aspectRatioY;
            if (w / h > ratio) {
                w = h * ratio;
            } else {
                h = w / ratio;
            }
        }
        cropRect.set(left ? anchorX - w : anchorX, top ? anchorY - h : anchorY,
                left ? anchorX : anchorX + w, top ? anchorY : anchorY + h);
    }

    /** Scales the window about its centre, within the image and not below the minimum size. */
    private void scaleCropWindow(float factor) {
        if (cropRect.isEmpty()) {
            return;
        }
        float w = cropRect.width() * factor;
        float h = cropRect.height() * factor;
        // The scale is applied to both sides together, so the window's shape, including a fixed
        // ratio, is kept. For example, in a 400x300 image a 200x200 window scaled by 2 becomes
        // 400x400; the limit of min(1, 0.75) then shrinks it to 300x300.
        float limit = Math.min(imageRect.width() / w, imageRect.height() / h);
        if (limit < 1) {
            w *= limit;
            h *= limit;
        }
        // Growing to the minimum size is skipped when the grown window would not fit in the image;
        // fitting the image takes priority.
        float grow = Math.max(minCropSize / w, minCropSize / h);
        if (grow > 1 && w * grow <= imageRect.width() && h * grow <= imageRect.height()) {
            w *= grow;
            h *= grow;
        }
        float cx = cropRect.centerX();
        float cy = cropRect.centerY();
        cropRect.set(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
        // shift back inside the image
        float dx = 0;
        float dy = 0;
        // The window is centred on its old centre and may stick out, so it is shifted back by the
        // overhang on each axis. Its size already fits the image, so one offset is enough.
        if (cropRect.left < imageRect.left) dx = imageRect.left - cropRect.left;
        if (cropRect.right > imageRect.right) dx = imageRect.right - cropRect.right;
        if (cropRect.top < imageRect.top) dy = imageRect.top - cropRect.top;
        if (cropRect.bottom > imageRect.bottom) dy = imageRect.bottom - cropRect.bottom;
        cropRect.offset(dx, dy);
        invalidate();
    }
}
