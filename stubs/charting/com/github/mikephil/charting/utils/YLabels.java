// Stand-in for the charting library's YLabels (no registry serves the version this app was
// written for): the y labels' typeface and how many are drawn.
package com.github.mikephil.charting.utils;

import android.graphics.Typeface;

public class YLabels {
    private Typeface typeface;
    private int labelCount = 5;

    public void setTypeface(Typeface t) {
        typeface = t;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setLabelCount(int count) {
        labelCount = count;
    }

    public int getLabelCount() {
        return labelCount;
    }
}
