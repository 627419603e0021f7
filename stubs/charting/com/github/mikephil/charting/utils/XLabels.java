// Stand-in for the charting library's XLabels (no registry serves the version this app was
// written for): the x labels' typeface and place. The stand-in chart draws them at the bottom.
package com.github.mikephil.charting.utils;

import android.graphics.Typeface;

public class XLabels {
    public enum XLabelPosition {
        BOTTOM
    }

    private Typeface typeface;

    public void setTypeface(Typeface t) {
        typeface = t;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setPosition(XLabelPosition pos) {
    }
}
