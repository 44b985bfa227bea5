/*
 * Draws a scan frame of four white L-shaped corner marks. While waving is true, it also draws a
 * thin bar that sweeps from top to bottom every WAVE_MS and then starts again at the top.
 * startWave and stopWave only set the flag (startWave also resets the start time), because onDraw
 * drives the animation itself: each frame schedules the next redraw FRAME_MS later for as long as
 * the flag stays set.
 */
package com.rs.dhb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.rs.dhb.R;

/** 扫码框：四角框线，扫码时一条扫描线自上而下循环移动 */
public class ScanWaveView extends View {
    /** 扫描线从顶部到底部一次的时长 */
    private static final long WAVE_MS = 2000;
    private static final long FRAME_MS = 20;

    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float cornerLength;
    private final float lineHeight;
    private boolean waving = true;
    /**
     * The bar's position comes from the time elapsed since this value, so resetting it restarts
     * the sweep at the top.
     */
    private long waveStart = SystemClock.uptimeMillis();

    public ScanWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        cornerLength = 20 * density;
        lineHeight = 2 * density;
        cornerPaint.setColor(ContextCompat.getColor(context, R.color.white));
        cornerPaint.setStrokeWidth(3 * density);
        linePaint.setColor(ContextCompat.getColor(context, R.color.skin_logo));
    }

    public void startWave() {
        waving = true;
        waveStart = SystemClock.uptimeMillis();
        invalidate();
    }

    public void stopWave() {
        waving = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // Each run of four numbers is one segment (x0, y0, x1, y1). Each corner has a horizontal
        // and a vertical segment, both cornerLength long, which makes eight segments.
        float[] corners = {
                0, 0, cornerLength, 0, 0, 0, 0, cornerLength,
                w, 0, w - cornerLength, 0, w, 0, w, cornerLength,
                0, h, cornerLength, h, 0, h, 0, h - cornerLength,
                w, h, w - cornerLength, h, w, h, w, h - cornerLength};
        canvas.drawLines(corners, cornerPaint);
        if (waving) {
            // Fraction of the current cycle, in [0, 1). For example, 2500 ms after waveStart gives
            // 500 % 2000 / 2000 = 0.25.
            float position = (float) ((SystemClock.uptimeMillis() - waveStart) % WAVE_MS) / WAVE_MS;
            // Scaling by h minus the bar height keeps the bar's bottom inside the view near the
            // end of the sweep.
            float top = (h - lineHeight) * position;
            canvas.drawRect(0, top, w, top + lineHeight, linePaint);
            // Keeps the frame loop going; once stopWave clears the flag, the next onDraw skips
            // this and the loop ends.
            postInvalidateDelayed(FRAME_MS);
        }
    }
}
