/*
 * Keeps a chart viewport transform within limits. It clamps the X and Y scale of a Matrix between
 * a minimum and maximum, and clamps its translation relative to the content bounds plus a maximum
 * overshoot in pixels. Callers pass candidate matrices to applyMatrix, which copies each one into
 * the internal matrix, runs constrainMatrix, writes the result back and optionally invalidates the
 * view. bounds is the content rectangle inside an area of contentWidth by contentHeight, and
 * setContentSize keeps the four gaps around it when that size changes. The edge and scale queries
 * read bounds and the scales last recorded by constrainMatrix.
 */
package app.zoom;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

public class ZoomController {

    private float minScaleY = 1;
    private float maxScaleY = Float.MAX_VALUE;
    private float minScaleX = 1;
    private float maxScaleX = Float.MAX_VALUE;
    /**
     * Last clamped scales, updated only by constrainMatrix. The canScale and isScale checks read
     * these.
     */
    private float currentScaleX = 1;
    private float currentScaleY = 1;
    private float translateX = 0;
    private float translateY = 0;
    /**
     * Allowed overshoot past the content edges, in pixels after the setters convert from dp. Zero
     * means no overshoot.
     */
    private float maxTranslateX = 0;
    private float maxTranslateY = 0;

    protected final Matrix matrix = new Matrix();
    protected RectF bounds = new RectF();

    protected float contentWidth = 0.0f;
    protected float contentHeight = 0.0f;

    /**
     * Scratch storage: valuesBuffer serves resetMatrix, tempMatrix serves moveToPoint, and
     * matrixValues serves constrainMatrix.
     */
    protected float[] valuesBuffer = new float[9];
    protected Matrix tempMatrix = new Matrix();

    protected final float[] matrixValues = new float[9];

    public boolean isAtRightEdge(float zoomPointX) {
        // The point is truncated to two decimals and given one pixel of slack. For example, x =
        // 299.567 becomes 299.56, and the check passes while bounds.right is at least 298.56.
        return bounds.right >= (int) (zoomPointX * 100) / 100f - 1;
    }

    public boolean isAtTopEdge(float zoomPointY) {
        return bounds.top <= zoomPointY;
    }

    public boolean isAtHorizontalEdges(float zoomPointX) {
        return isAtLeftEdge(zoomPointX) && isAtRightEdge(zoomPointX);
    }

    public boolean isAtVerticalEdges(float zoomPointY) {
        return isAtTopEdge(zoomPointY) && isAtBottomEdge(zoomPointY);
    }

    // Clamps the scale and translation of the given matrix to the configured limits.
    public void constrainMatrix(Matrix matrix, RectF contentBounds) {
        // Only the scale and translation entries are clamped. Skew and perspective entries are
        // written back unchanged.
        matrix.getValues(matrixValues);

        float transX = matrixValues[Matrix.MTRANS_X];
        float transY = matrixValues[Matrix.MTRANS_Y];
        float scaleX = matrixValues[Matrix.MSCALE_X];
        float scaleY = matrixValues[Matrix.MSCALE_Y];

        currentScaleX = Math.min(Math.max(minScaleX, scaleX), maxScaleX);
        currentScaleY = Math.min(Math.max(minScaleY, scaleY), maxScaleY);

        float contentLayoutWidth = 0;
        float contentLayoutHeight = 0;
        if (contentBounds != null) {
            contentLayoutWidth = contentBounds.width();
            contentLayoutHeight = contentBounds.height();
        }

        // Horizontal translation stays between -width*(scale-1)-maxTranslateX and maxTranslateX.
        // With width 1000, scale 2 and no overshoot, a translation of -1500 becomes -1000 and +50
        // becomes 0.
        translateX = Math.min(Math.max(transX,
                -contentLayoutWidth * (currentScaleX - 1) - maxTranslateX), maxTranslateX);
        // Vertical translation is kept between -maxTranslateY and height*(scale-1)+maxTranslateY,
        // the opposite sign range to X.
        translateY = Math.max(Math.min(
                transY, contentLayoutHeight * (currentScaleY - 1) + maxTranslateY), -maxTranslateY);

        matrixValues[Matrix.MTRANS_X] = translateX;
        matrixValues[Matrix.MSCALE_X] = currentScaleX;
        matrixValues[Matrix.MTRANS_Y] = translateY;
        matrixValues[Matrix.MSCALE_Y] = currentScaleY;
        matrix.setValues(matrixValues);
    }

    public float getBottomGap() {
        return contentHeight - bounds.bottom;
    }

    public float getLeftGap() {
        return bounds.left;
    }

    public float getRightGap() {
        return contentWidth - bounds.right;
    }

    public float getTopGap() {
        return bounds.top;
    }

    /**
     * The caller's matrix is copied in, clamped, stored as the new internal matrix and copied
     * back. The caller's object is therefore both changed and returned.
     */
    public Matrix applyMatrix(Matrix matrix, View view, boolean invalidate) {
        this.matrix.set(matrix);
        constrainMatrix(this.matrix, bounds);

        if (invalidate) {
            view.invalidate();
        }

        matrix.set(this.matrix);

        return matrix;
    }

    /**
     * The last two arguments are the right and bottom gaps, not a size: right = contentWidth -
     * width.
     */
    public void updateBounds(float left, float top, float width, float height) {
        bounds.set(left, top, (contentWidth) - width, (contentHeight) - height);
    }

    /**
     * Keeps all four gaps when the size changes. Bounds (10,20,950,760) in 1000x800 have gaps 10,
     * 20, 50 and 40, and resizing to 1200x900 gives bounds (10,20,1150,860).
     */
    public void setContentSize(float width, float height) {
        float leftGap = getLeftGap();
        float topGap = getTopGap();
        float rightGap = getRightGap();
        float bottomGap = getBottomGap();
        contentHeight = height;
        contentWidth = width;
        updateBounds(leftGap, topGap, rightGap, bottomGap);
    }

    public void setMaxTranslateX(float maxTranslateX) {
        this.maxTranslateX = Utils.convertDpToPixel(maxTranslateX);
    }

    public void setMaxTranslateY(float maxTranslateY) {
        this.maxTranslateY = Utils.convertDpToPixel(maxTranslateY);
    }

    public void setMaxScaleX(float maxScaleX) {
        // Zero means no upper limit. The internal matrix is clamped again right away.
        this.maxScaleX = maxScaleX == 0 ? Float.MAX_VALUE : maxScaleX;
        constrainMatrix(matrix, bounds);
    }

    public void setMaxScaleY(float maxScaleY) {
        this.maxScaleY = maxScaleY == 0 ? Float.MAX_VALUE : maxScaleY;
        constrainMatrix(matrix, bounds);
    }

    public void setMinScaleX(float minScaleX) {
        // Minimums below 1 are raised to 1, so the clamped scale is at least 1.
        this.minScaleX = minScaleX < 1 ? 1 : minScaleX;
        constrainMatrix(matrix, bounds);
    }

    public void setMinScaleY(float minScaleY) {
        this.minScaleY = minScaleY < 1 ? 1 : minScaleY;
        constrainMatrix(matrix, bounds);
    }

    /**
     * Produces the current matrix with an extra scale about the pivot, without clamping or storing
     * it. Pass the result to applyMatrix for it to take effect.
     */
    public void computeScaledMatrix(float scaleX, float scaleY, float pivotX, float pivotY, Matrix out) {
        out.reset();
        out.set(matrix);
        out.postScale(scaleX, scaleY, pivotX, pivotY);
    }

    public boolean canScaleUpX() {
        return currentScaleX < maxScaleX;
    }

    public boolean canScaleUpY() {
        return currentScaleY < maxScaleY;
    }

    public boolean canScaleDownX() {
        return currentScaleX > minScaleX;
    }

    public boolean canScaleDownY() {
        return currentScaleY > minScaleY;
    }

    public void moveToPoint(float [] point, View view) {
        // Translates so that the point lands on the top-left corner of bounds. A point at (310,
        // 220) with bounds left 10 and top 20 moves by (-300, -200), then is clamped and redrawn.
        float dx = point[0] - getLeftGap();
        float dy = point[1] - getTopGap();
        tempMatrix.reset();
        tempMatrix.set(matrix);
        tempMatrix.postTranslate(-dx, -dy);
        applyMatrix(tempMatrix, view, true);
    }

    public float getBottomEdge() {
        return bounds.bottom;
    }

    public float getBoundsHeight() {
        return bounds.height();
    }

    public float getLeftEdge() {
        return bounds.left;
    }

    public float getRightEdge() {
        return bounds.right;
    }

    public float getTopEdge() {
        return bounds.top;
    }

    public float getBoundsWidth() {
        return bounds.width();
    }

    /**
     * Writes identity scale and zero translation into the caller's matrix, keeping the internal
     * matrix's other entries, and drops both minimum scales to 1. The internal matrix itself is
     * left as is until applyMatrix is called.
     */
    public void resetMatrix(Matrix matrix) {
        minScaleX = 1;
        minScaleY = 1;
        matrix.set(this.matrix);

        for (int i = 0; i < 9; i++) {
            valuesBuffer[i] = 0f;
        }

        matrix.getValues(valuesBuffer);
        valuesBuffer[Matrix.MTRANS_X] = 0f;
        valuesBuffer[Matrix.MTRANS_Y] = 0f;
        valuesBuffer[Matrix.MSCALE_X] = 1f;
        valuesBuffer[Matrix.MSCALE_Y] = 1f;

        matrix.setValues(valuesBuffer);
    }

    public float getContentHeight() {
        return contentHeight;
    }

    public float getContentWidth() {
        return contentWidth;
    }

    public MPPointF getCenterPoint() {
        return MPPointF.getInstance(bounds.centerX(), bounds.centerY());
    }

    public RectF getBounds() {
        return bounds;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public float getCurrentScaleX() {
        return currentScaleX;
    }

    public float getCurrentScaleY() {
        return currentScaleY;
    }

    public boolean hasContentSize() {
        return contentHeight > 0 && contentWidth > 0;
    }

    /**
     * Translation counts as disabled only when neither axis allows overshoot.
     */
    public boolean isTranslationDisabled() {
        return maxTranslateX <= 0 && maxTranslateY <= 0;
    }

    /**
     * At minimum only when the scale is not above the minimum and the minimum is still 1. A
     * minimum raised above 1 always reports false.
     */
    public boolean isScaleXAtMin() {
        return !(currentScaleX > minScaleX) && !(minScaleX > 1);
    }

    public boolean isScaleYAtMin() {
        return !(currentScaleY > minScaleY) && !(minScaleY > 1);
    }

    public boolean isAtLeftEdge(float zoomPointX) {
        // One pixel of slack: bounds.left of 11 still counts as at the edge for a point at 10.
        return bounds.left <= zoomPointX + 1;
    }

    public boolean isAtMinScale() {
        return isScaleXAtMin() && isScaleYAtMin();
    }

    /**
     * Same two-decimal truncation as the right edge, but with no slack.
     */
    public boolean isAtBottomEdge(float zoomPointY) {
        return bounds.bottom >= (int) (zoomPointY * 100) / 100f;
    }
}
