/*
 * Paints its text with a linear gradient of three fixed colours, running from the top-left corner
 * to the point (measured width, text size). The shader is rebuilt after every measure, so the
 * gradient follows the current width.
 */
package com.melretra.motorbike.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewCustomGradient extends TextView {
    double angleInRadians = Math.toRadians(45);

    public TextViewCustomGradient(Context context) {
        super(context);
    }

    public TextViewCustomGradient(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewCustomGradient(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With null positions the three colours are spread evenly, and CLAMP extends the end
        // colours past the gradient line.
        Shader textShader = new LinearGradient(0, 0, getMeasuredWidth(), getTextSize(),
                new int[]{ Color.parseColor("#DA012E"), Color.parseColor("#EC0635"), Color.parseColor("#F33459")},
                null, Shader.TileMode.CLAMP);
        // The shader supplies the colour, while opaque black keeps the paint's alpha at full.
        setTextColor(Color.BLACK);
        TextPaint paint = getPaint();
        paint.setShader(textShader);
    }
}
