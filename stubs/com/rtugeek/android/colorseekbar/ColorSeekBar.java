// Stand-in for ColorSeekBar (com.rtugeek.android.colorseekbar), which no registry serves: a horizontal
// bar of colours; touching it picks the colour under the finger and reports it.
package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorSeekBar extends View {
    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    public interface OnInitDoneListener {
        void done();
    }

    private static final int MAX = 255;
    private static final int[] COLORS = {0xFF000000, 0xFFFF0000, 0xFFFFFF00, 0xFF00FF00,
            0xFF00FFFF, 0xFF0000FF, 0xFFFF00FF, 0xFFFFFFFF};

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorChangeListener colorChangeListener;
    private OnInitDoneListener initDoneListener;
    private boolean initDone;
    private int position;

    /**
     * No custom XML attributes are read here, so the bar always uses its fixed eight colours,
     * while the library's view reads its own attributes, such as its colour seeds.
     */
    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        colorChangeListener = listener;
    }

    public void setOnInitDoneListener(OnInitDoneListener listener) {
        initDoneListener = listener;
        if (initDone) listener.done();
    }

    public int getColor() {
        return colorAt(position);
    }

    /** Moves the thumb to the bar's colour nearest to the given one. */
    public void setColor(int color) {
        int best = 0;
        long bestDistance = Long.MAX_VALUE;
        for (int p = 0; p <= MAX; p++) {
            int c = colorAt(p);
            long dr = Color.red(c) - Color.red(color), dg = Color.green(c) - Color.green(color), db = Color.blue(c) - Color.blue(color);
            long distance = dr * dr + dg * dg + db * db;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = p;
            }
        }
        position = best;
        invalidate();
    }

    private static int colorAt(int p) {
        float f = p * (COLORS.length - 1) / (float) MAX;
        int i = Math.min((int) f, COLORS.length - 2);
        float t = f - i;
        int a = COLORS[i], b = COLORS[i + 1];
        return Color.rgb(Math.round(Color.red(a) + (Color.red(b) - Color.red(a)) * t),
                Math.round(Color.green(a) + (Color.green(b) - Color.green(a)) * t),
                Math.round(Color.blue(a) + (Color.blue(b) - Color.blue(a)) * t));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        barPaint.setShader(new LinearGradient(0, 0, w, 0, COLORS, null, Shader.TileMode.CLAMP));
        if (!initDone && w > 0) {
            initDone = true;
            if (initDoneListener != null) initDoneListener.done();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        canvas.drawRect(0, h / 3, getWidth(), h * 2 / 3, barPaint);
        float x = position * getWidth() / (float) MAX;
        thumbPaint.setColor(Color.DKGRAY);
        canvas.drawCircle(x, h / 2, h / 3, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float x = Math.max(0, Math.min(event.getX(), getWidth()));
            position = getWidth() == 0 ? 0 : Math.round(x * MAX / getWidth());
            invalidate();
            // Here the alpha position is always 0 and the colour always opaque, because this stub
            // draws no alpha bar, which the library's view can show.
            if (colorChangeListener != null) colorChangeListener.onColorChangeListener(position, 0, colorAt(position));
            return true;
        }
        return super.onTouchEvent(event);
    }
}
