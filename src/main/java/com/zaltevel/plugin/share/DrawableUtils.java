package com.zaltevel.plugin.share;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

public final class DrawableUtils {

    /**
     * Gives the view a background of one colour with every corner rounded by radius px, drawn at
     * the given opacity (0 to 1).
     */
    public static void setRoundCornerBackgroundDrawable(View view, int radius, int color, float alpha) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        drawable.setAlpha((int) (alpha * 255));
        view.setBackground(drawable);
    }
}
