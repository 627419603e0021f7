// Stand-in for the charting library's LineChart (no registry serves the version this app was
// written for). A View inflated from XML that draws its data: each set as a line through its
// entries (cubic and filled when the set says so, in its colour and width), scaled to the data's
// range (from zero when start-at-zero is set), x labels at the bottom and the y labels asked for,
// in the given typeface. Border, legend, description, unit, grid and value labels are what the
// app turns off or leaves empty, so none is drawn; touch, drag, scale and highlight are taken and
// not acted on.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;

import java.util.ArrayList;

public class LineChart extends View {
    private final XLabels xLabels = new XLabels();
    private final YLabels yLabels = new YLabels();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private boolean startAtZero = true;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        labelPaint.setColor(Color.DKGRAY);
        labelPaint.setTextSize(20f);
    }

    public void setStartAtZero(boolean enabled) {
        startAtZero = enabled;
    }

    public void setDrawYValues(boolean enabled) {
    }

    public void setDrawBorder(boolean enabled) {
    }

    public void setDrawLegend(boolean enabled) {
    }

    public void setDescription(String desc) {
    }

    public void setUnit(String unit) {
    }

    public void setHighlightEnabled(boolean enabled) {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDrawVerticalGrid(boolean enabled) {
    }

    public void setValueTypeface(Typeface t) {
    }

    public XLabels getXLabels() {
        return xLabels;
    }

    public YLabels getYLabels() {
        return yLabels;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public void clear() {
        data = null;
        invalidate();
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            return;
        }
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getYVals()) {
                min = Math.min(min, e.getVal());
                max = Math.max(max, e.getVal());
            }
        }
        if (min > max) {
            return;
        }
        if (startAtZero) {
            min = Math.min(0f, min);
        }
        float range = max > min ? max - min : 1f;
        float left = 80f, top = 24f, bottom = getHeight() - 30f, right = getWidth() - 10f;
        int xCount = Math.max(data.getXVals().size() - 1, 1);
        float dx = (right - left) / xCount;

        labelPaint.setTypeface(yLabels.getTypeface());
        int labelCount = yLabels.getLabelCount();
        for (int i = 0; i < labelCount; i++) {
            float f = labelCount > 1 ? (float) i / (labelCount - 1) : 0f;
            canvas.drawText(String.valueOf(Math.round(min + range * f)), 0f,
                    bottom - (bottom - top) * f, labelPaint);
        }
        labelPaint.setTypeface(xLabels.getTypeface());
        int step = Math.max(1, (int) Math.ceil(data.getXVals().size() * 80f / (right - left)));
        for (int i = 0; i < data.getXVals().size(); i += step) {
            canvas.drawText(data.getXVals().get(i), left + dx * i, getHeight() - 5f, labelPaint);
        }

        for (LineDataSet set : data.getDataSets()) {
            ArrayList<Entry> entries = set.getYVals();
            if (entries.isEmpty()) {
                continue;
            }
            Path path = new Path();
            float prevX = 0f, prevY = 0f;
            for (int i = 0; i < entries.size(); i++) {
                Entry e = entries.get(i);
                float x = left + dx * e.getXIndex();
                float y = bottom - (bottom - top) * (e.getVal() - min) / range;
                if (i == 0) {
                    path.moveTo(x, y);
                } else if (set.isDrawCubicEnabled()) {
                    float c = (x - prevX) * set.getCubicIntensity();
                    path.cubicTo(prevX + c, prevY, x - c, y, x, y);
                } else {
                    path.lineTo(x, y);
                }
                prevX = x;
                prevY = y;
            }
            linePaint.setColor(set.getColor());
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(path);
                fill.lineTo(prevX, bottom);
                fill.lineTo(left + dx * entries.get(0).getXIndex(), bottom);
                fill.close();
                linePaint.setStyle(Paint.Style.FILL);
                linePaint.setAlpha(85);
                canvas.drawPath(fill, linePaint);
                linePaint.setAlpha(255);
            }
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(set.getLineWidth());
            canvas.drawPath(path, linePaint);
        }
    }
}
