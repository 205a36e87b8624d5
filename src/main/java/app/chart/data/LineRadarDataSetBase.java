/*
 * Adds highlight-line settings to BaseDataSet: whether vertical and horizontal highlight lines are
 * on, their width, and an optional dash pattern.
 */
package app.chart.data;

import android.graphics.DashPathEffect;

import java.util.List;

import app.chart.interfaces.ILineRadarDataSet;
import app.zoom.DensityUtils;

public abstract class LineRadarDataSetBase<T extends Entry> extends BaseDataSet<T>
        implements ILineRadarDataSet<T> {

    /**
     * Both highlight flags start true, and this class has no setter for either.
     */
    protected boolean verticalHighlightEnabled = true;

    protected boolean horizontalHighlightEnabled = true;

    /**
     * The initial 0.5 is replaced in the constructor by 0.5 dp converted to pixels.
     */
    protected float highlightLineWidth = 0.5f;

    /**
     * Stays null until enableDashedHighlightLine is called.
     */
    protected DashPathEffect highlightDashPathEffect = null;

    public LineRadarDataSetBase(List<T> yVals, String label) {
        super(yVals, label);
        highlightLineWidth = DensityUtils.dpToPx(0.5f);
    }

    /**
     * The pattern alternates lineLength drawn and spaceLength skipped, starting phase into it; the
     * values are used as given, with no dp conversion.
     */
    public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) {
        highlightDashPathEffect = new DashPathEffect(new float[] {
                lineLength, spaceLength
        }, phase);
    }

    @Override
    public float getHighlightLineWidth() {
        return highlightLineWidth;
    }

    @Override
    public DashPathEffect getHighlightDashPathEffect() {
        return highlightDashPathEffect;
    }

    @Override
    public boolean isHorizontalHighlightEnabled() {
        return horizontalHighlightEnabled;
    }

    @Override
    public boolean isVerticalHighlightEnabled() {
        return verticalHighlightEnabled;
    }
}
