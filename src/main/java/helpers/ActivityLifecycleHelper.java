/*
 * Static helpers only. beforeCreate and afterContentView are called in that order around an
 * activity's setup: first the window stops fitting the system bars, then the content view gets a
 * listener that pads it by the bars' insets. The glucose and A1c conversions all pass through
 * mg/dL, using the fixed mmol factor and the linear A1c formula, so each direction has an inverse.
 * The several rounding names all share one "0.##" format.
 */
package helpers;

import android.app.Activity;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import java.text.DecimalFormat;

/**
 * The screens' shared setup (edge-to-edge drawing, insets), their fixed choice lists and the unit
 * conversions of the trackers.
 */
public class ActivityLifecycleHelper {

    public static final String UNIT_MG = "mg";
    public static final String UNIT_UNIT = "unit";
    public static final String UNIT_ML = "mL";
    public static final String UNIT_TABLET = "tablet";
    public static final String UNIT_G = "G.";
    public static final String UNIT_MCG = "Mcg.";
    public static final String UNIT_PILL = "Pill";
    public static final String UNIT_OZ = "Oz";
    public static final String UNIT_DROP = "Drop";
    public static final String primaryUnit = "grams";
    public static final String secondaryUnit = "estimate";
    public static final String LEFT_ARM = "Left";
    public static final String RIGHT_ARM = "Right";
    public static final String PRIMARY_READING_TYPE = "A1C";
    public static final String SECONDARY_READING_TYPE = "eAG";
    public static final String defaultA1c = PRIMARY_READING_TYPE;
    public static final String FIRST_PERIOD = "All Records";
    public static final String SECOND_PERIOD = "Average Per Day";
    public static final String THIRD_PERIOD = "Average Per Week";
    public static final String FOURTH_PERIOD = "Average Per Month";

    /**
     * Glucose factor, for example 5.5 mmol/L x 18 = 99 mg/dL.
     */
    private static final double MG_PER_MMOL = 18.0;
    /**
     * For example, 70 kg x 2.20462 = 154.32 lb.
     */
    private static final double LB_PER_KG = 2.20462;

    /** Before super.onCreate: the window draws behind the system bars. */
    public static void beforeCreate(Activity activity) {
        // With false, the decor no longer pads for the bars. The insets then reach the content,
        // and the listener from afterContentView does the padding.
        WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), false);
    }

    /** After setContentView: the content keeps clear of the system bars. */
    public static void afterContentView(Activity activity) {
        applyInsets(activity, activity.findViewById(android.R.id.content));
    }

    public static void applyInsets(Activity activity, View view) {
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // The padding is replaced, not added to, so any padding the view had before is lost.
            // Returning the insets unconsumed lets child views see them too.
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return insets;
        });
    }

    /** eAG in mg/dL of an A1c percentage (ADAG: 28.7 x A1c - 46.7). */
    public static double a1cToMg(double a1c) {
        // For example, A1c 7 gives 28.7 x 7 - 46.7 = 154.2 mg/dL.
        return 28.7 * a1c - 46.7;
    }

    public static double a1cToMmol(double a1c) {
        // For example, 154.2 / 18 = 8.57 mmol/L for A1c 7.
        return a1cToMg(a1c) / MG_PER_MMOL;
    }

    public static double mgToA1c(Float mg) {
        // Inverse of a1cToMg: 154.2 mg/dL gives (154.2 + 46.7) / 28.7 = 7.
        return (mg + 46.7) / 28.7;
    }

    public static double mmolToA1c(Float mmol) {
        // The mg value is narrowed to float before the inverse. For example, 8.5 mmol/L gives 153
        // mg/dL, which gives about 6.96.
        return mgToA1c((float) (mmol * MG_PER_MMOL));
    }

    public static double mmolToMg(Float mmol) {
        return mmolToMgDl(mmol);
    }

    public static double mgToMmol(Float mg) {
        return mg / MG_PER_MMOL;
    }

    public static double mgDlToMmol(Float mg) {
        return mgToMmol(mg);
    }

    public static double mmolToMgDl(double mmol) {
        return mmol * MG_PER_MMOL;
    }

    public static double kgToLb(float kg) {
        return kg * LB_PER_KG;
    }

    public static double lbToKg(double lb) {
        return lb / LB_PER_KG;
    }

    /** At most two decimals, none when whole: 5.0 -> "5", 5.678 -> "5.68". */
    public static String roundValue(double value) {
        // DecimalFormat rounds HALF_EVEN by default, and its decimal separator follows the default
        // locale.
        return new DecimalFormat("0.##").format(value);
    }

    public static String round(double value) {
        return roundValue(value);
    }

    public static String formatValue(double value) {
        return roundValue(value);
    }

    public static String formatNumber(double value) {
        return roundValue(value);
    }
}
