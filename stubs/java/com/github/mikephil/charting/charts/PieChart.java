// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served here): only the members
// that StatisticsFragment calls. It draws a real pie: a slice a value in the data set's colours,
// the values through the data's ValueFormatter, the hole with the centre text, and the legend.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;

public class PieChart extends View {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PieData data;
    private boolean rotationEnabled = true;
    private boolean drawEntryLabels = true;
    private float holeRadius = 50f;
    private int transparentCircleAlpha = 100;
    private CharSequence centerText = "";
    private float centerTextSize = 12f;
    private int centerTextColor = Color.BLACK;
    private float rotationAngle = 270f;
    private float touchAngle;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    public void setCenterText(CharSequence text) {
        centerText = text;
    }

    public void setCenterTextSize(float size) {
        centerTextSize = size;
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private float angleOf(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f));
    }

    /** Dragging round the centre turns the pie when rotation is enabled. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!rotationEnabled) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            rotationAngle += angleOf(event) - touchAngle;
            invalidate();
        }
        touchAngle = angleOf(event);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getEntryCount() == 0) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(dp(12));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float legendHeight = legend.drawInside ? 0 : drawLegend(canvas);
        float top = legend.verticalAlignment == Legend.LegendVerticalAlignment.TOP ? legendHeight : 0;
        float height = getHeight() - legendHeight;
        float radius = Math.min(getWidth(), height) / 2f - dp(8);
        float cx = getWidth() / 2f;
        float cy = top + height / 2f;
        RectF box = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);

        int count = data.getEntryCount();
        float total = 0;
        for (int i = 0; i < count; i++) {
            total += data.getEntry(i).getValue();
        }
        // where each slice starts; the last angle is where the pie closes
        float[] angles = new float[count + 1];
        angles[0] = rotationAngle;
        for (int i = 0; i < count; i++) {
            angles[i + 1] = angles[i] + 360f * data.getEntry(i).getValue() / total;
        }

        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < count; i++) {
            paint.setColor(data.getColor(i));
            canvas.drawArc(box, angles[i], angles[i + 1] - angles[i], true, paint);
        }
        // Slice gaps are drawn here as white radial lines over the pie, whereas MPAndroidChart
        // leaves real gaps between slices through which the background shows.
        if (data.getSliceSpace() > 0 && count > 1) {
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(dp(data.getSliceSpace()));
            for (int i = 0; i < count; i++) {
                double angle = Math.toRadians(angles[i]);
                canvas.drawLine(cx, cy, cx + radius * (float) Math.cos(angle), cy + radius * (float) Math.sin(angle), paint);
            }
        }

        float hole = radius * holeRadius / 100f;
        paint.setColor(Color.WHITE);
        paint.setAlpha(transparentCircleAlpha);
        canvas.drawCircle(cx, cy, hole + radius * 0.05f, paint);
        paint.setAlpha(255);
        canvas.drawCircle(cx, cy, hole, paint);

        paint.setTextAlign(Paint.Align.CENTER);
        float r = (radius + hole) / 2f;
        for (int i = 0; i < count; i++) {
            double middle = Math.toRadians((angles[i] + angles[i + 1]) / 2);
            float x = cx + r * (float) Math.cos(middle);
            float y = cy + r * (float) Math.sin(middle);
            paint.setColor(data.getValueTextColor());
            paint.setTextSize(dp(data.getValueTextSize()));
            canvas.drawText(data.getValueText(i), x, y, paint);
            if (drawEntryLabels && data.getEntry(i).getLabel() != null) {
                canvas.drawText(data.getEntry(i).getLabel(), x, y + paint.getTextSize(), paint);
            }
        }

        paint.setColor(centerTextColor);
        paint.setTextSize(dp(centerTextSize));
        canvas.drawText(centerText.toString(), cx, cy - (paint.descent() + paint.ascent()) / 2, paint);

        if (description.isEnabled()) {
            paint.setColor(Color.BLACK);
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setTextSize(dp(8));
            // The text drawn is always "Description Label", whatever the Description holds, while
            // MPAndroidChart draws the Description's own text.
            canvas.drawText("Description Label", getWidth() - dp(5), getHeight() - dp(5), paint);
        }
    }

    /** Draws the legend at the top or bottom and returns the height that it takes. */
    private float drawLegend(Canvas canvas) {
        paint.setTextSize(dp(10));
        paint.setTextAlign(Paint.Align.LEFT);
        float square = dp(8);
        float line = paint.getFontSpacing();
        boolean horizontal = legend.orientation == Legend.LegendOrientation.HORIZONTAL;
        float width = 0;
        float height = 0;
        for (int i = 0; i < data.getEntryCount(); i++) {
            float entry = square + dp(4) + paint.measureText(label(i));
            width = horizontal ? width + entry + (i > 0 ? dp(legend.xEntrySpace) : 0) : Math.max(width, entry);
            height = horizontal ? line : height + line + (i > 0 ? dp(legend.yEntrySpace) : 0);
        }
        float x = legend.horizontalAlignment == Legend.LegendHorizontalAlignment.LEFT ? 0
                : legend.horizontalAlignment == Legend.LegendHorizontalAlignment.CENTER ? (getWidth() - width) / 2f
                : getWidth() - width;
        float y = legend.verticalAlignment == Legend.LegendVerticalAlignment.TOP ? dp(legend.yOffset)
                : getHeight() - height - dp(legend.yOffset);
        for (int i = 0; i < data.getEntryCount(); i++) {
            paint.setColor(data.getColor(i));
            canvas.drawRect(x, y + (line - square) / 2, x + square, y + (line + square) / 2, paint);
            paint.setColor(Color.BLACK);
            canvas.drawText(label(i), x + square + dp(4), y + line - paint.descent(), paint);
            if (horizontal) {
                x += square + dp(4) + paint.measureText(label(i)) + dp(legend.xEntrySpace);
            } else {
                y += line + dp(legend.yEntrySpace);
            }
        }
        return height + dp(legend.yOffset);
    }

    private String label(int index) {
        String label = data.getEntry(index).getLabel();
        return label != null ? label : "";
    }
}
