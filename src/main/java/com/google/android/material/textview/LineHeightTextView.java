/*
 * A text view that takes its line height from a text appearance style when the view itself sets
 * none. Construction first wraps the context with a theme overlay. resolveLineHeight then checks a
 * theme flag and the view's own line height attributes, and only when those are absent looks up
 * the appearance style and passes it to applyLineHeight. setTextAppearance reuses applyLineHeight,
 * so a later appearance change also updates the line height.
 */
package com.google.android.material.textview;

import app.resources.AttrIds;
import app.resources.ResourceIds;
import app.theme.StyledDimens;
import app.theme.ThemeAttrs;
import app.themeoverlay.ThemeOverlays;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class LineHeightTextView extends AppCompatTextView {

    public LineHeightTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public LineHeightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The context is wrapped before super runs, so the superclass and getContext() both see
        // the overlaid theme that resolveLineHeight later reads from.
        super(ThemeOverlays.wrap(context, attrs, defStyleAttr, 0), attrs, defStyleAttr);
        resolveLineHeight(attrs, defStyleAttr, 0);
    }

    private void resolveLineHeight(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        Context context = getContext();
        if (!isLineHeightEnabled(context)) {
            return;
        }
        Resources.Theme theme = context.getTheme();
        // A line height set on the view or its default style takes precedence, so the appearance
        // value is not applied over it.
        if (hasLineHeightAttr(context, theme, attrs, defStyleAttr, defStyleRes)) {
            return;
        }
        int style = getLineHeightStyle(theme, attrs, defStyleAttr, defStyleRes);
        // -1 is the default given to getResourceId, meaning no appearance style is referenced.
        if (style == -1) {
            return;
        }
        applyLineHeight(theme, style);
    }

    private void applyLineHeight(Resources.Theme theme, int style) {
        int lineHeight;
        TypedArray a = theme.obtainStyledAttributes(style, ResourceIds.lineHeightAppearance);
        lineHeight = getFirstAttributeValue(
            getContext(),
            a,
            ResourceIds.lineHeightAppearancePrimary,
            ResourceIds.lineHeightAppearanceSecondary
        );
        // Each TypedArray is recycled as soon as its values are read, here and in the static
        // helpers.
        a.recycle();

        // A negative result means neither appearance attribute gave a size, so the current line
        // height is left unchanged.
        if (lineHeight >= 0) {
            setLineHeight(lineHeight);
        }
    }

    @Override
    public void setTextAppearance(Context context, int resid) {
        super.setTextAppearance(context, resid);

        if (isLineHeightEnabled(context)) {
            applyLineHeight(context.getTheme(), resid);
        }
    }

    private static boolean hasLineHeightAttr(Context context, Resources.Theme theme, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = theme.obtainStyledAttributes(attrs, ResourceIds.lineHeightView, defStyleAttr, defStyleRes);
        int lineHeight = getFirstAttributeValue(
            context,
            a,
            ResourceIds.lineHeightViewPrimary,
            ResourceIds.lineHeightViewSecondary
        );
        a.recycle();
        return lineHeight != -1;
    }

    private static int getLineHeightStyle(Resources.Theme theme, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = theme.obtainStyledAttributes(attrs, ResourceIds.lineHeightView, defStyleAttr, defStyleRes);
        int lineHeightStyle = a.getResourceId(ResourceIds.lineHeightViewAppearance, -1);
        a.recycle();
        return lineHeightStyle;
    }

    private static boolean isLineHeightEnabled(Context context) {
        // Line height handling stays on when the theme does not define this flag.
        return ThemeAttrs.resolveBoolean(context, AttrIds.lineHeightEnabled, true);
    }

    // Returns the first non-negative value among the given attributes, or -1.
    private static int getFirstAttributeValue(Context context, TypedArray styles, int... attrs) {
        int lineHeight = -1;
        // For example, if the primary attribute is absent (-1) and the secondary resolves to 24
        // px, the loop stops after the second read and returns 24.
        for (int i = 0; i < attrs.length && lineHeight < 0; i++) {
            lineHeight = StyledDimens.getDimensionPixelSize(context, styles, attrs[i], -1);
        }
        return lineHeight;
    }
}
