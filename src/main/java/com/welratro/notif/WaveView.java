package com.welratro.notif;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * Draws two filled sine waves, one behind the other, rising from the bottom of the view up to a
 * water level. WaveHelper animates the shift ratio so the waves scroll sideways. All sizes are
 * ratios of the view's size, so the same settings work for any strip.
 */
public class WaveView extends View {

    /** Outline the waves are clipped to. */
    public enum ShapeType { CIRCLE, SQUARE }

    /** The amplitude ratio is scaled by this share of the height, so the crests stay inside. */
    private static final float AMPLITUDE_SCALE = 0.1f;
    /** Horizontal distance between path points, in pixels. */
    private static final float STEP = 4f;

    private final Paint mBehindPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFrontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mWavePath = new Path();
    private final Path mClipPath = new Path();

    private ShapeType mShapeType = ShapeType.CIRCLE;
    private int mFixedWidth;
    private int mFixedHeight;
    private float mAmplitudeRatio = 0.5f;
    private float mWaterLevelRatio = 0.5f;
    private float mWaveLengthRatio = 1f;
    private float mWaveShiftRatio;

    public WaveView(Context context) {
        super(context);
        mBorderPaint.setStyle(Paint.Style.STROKE);
    }

    /** Fixes the measured size of the view; values of 0 or less fall back to normal measuring. */
    public void setDisplayDimension(int width, int height) {
        mFixedWidth = width;
        mFixedHeight = height;
        requestLayout();
        invalidate();
    }

    public void setShapeType(ShapeType shapeType) {
        mShapeType = shapeType == null ? ShapeType.CIRCLE : shapeType;
        invalidate();
    }

    /** Border stroke width in pixels (0 draws none) and its colour. */
    public void setBorder(int width, int color) {
        mBorderPaint.setStrokeWidth(Math.max(0, width));
        mBorderPaint.setColor(color);
        invalidate();
    }

    public void setWaveColor(int behindWaveColor, int frontWaveColor) {
        mBehindPaint.setColor(behindWaveColor);
        mFrontPaint.setColor(frontWaveColor);
        invalidate();
    }

    public void setAmplitudeRatio(float amplitudeRatio) {
        mAmplitudeRatio = amplitudeRatio;
        invalidate();
    }

    /** Share of the height that is water, measured from the bottom. */
    public void setWaterLevelRatio(float waterLevelRatio) {
        mWaterLevelRatio = waterLevelRatio;
        invalidate();
    }

    /** Wave length as a share of the width. */
    public void setWaveLengthRatio(float waveLengthRatio) {
        mWaveLengthRatio = waveLengthRatio;
        invalidate();
    }

    /** Horizontal shift of the waves as a share of one wave length. */
    public void setWaveShiftRatio(float waveShiftRatio) {
        mWaveShiftRatio = waveShiftRatio;
        invalidate();
    }

    public float getWaveShiftRatio() {
        return mWaveShiftRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mFixedWidth > 0 && mFixedHeight > 0) {
            setMeasuredDimension(mFixedWidth, mFixedHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        float radius = Math.min(width, height) / 2f;
        canvas.save();
        canvas.clipRect(0, 0, width, height);
        if (mShapeType == ShapeType.CIRCLE) {
            mClipPath.reset();
            mClipPath.addCircle(width / 2f, height / 2f, radius, Path.Direction.CW);
            canvas.clipPath(mClipPath);
        }
        drawWave(canvas, mBehindPaint, mWaveShiftRatio + 0.25f, width, height);
        drawWave(canvas, mFrontPaint, mWaveShiftRatio, width, height);
        canvas.restore();

        float borderWidth = mBorderPaint.getStrokeWidth();
        if (borderWidth > 0) {
            float inset = borderWidth / 2f;
            if (mShapeType == ShapeType.CIRCLE) {
                canvas.drawCircle(width / 2f, height / 2f, radius - inset, mBorderPaint);
            } else {
                canvas.drawRect(inset, inset, width - inset, height - inset, mBorderPaint);
            }
        }
    }

    /** Fills the area under one sine wave, shifted by the given share of a wave length. */
    private void drawWave(Canvas canvas, Paint paint, float shift, int width, int height) {
        float waterLevel = (1f - mWaterLevelRatio) * height;
        float amplitude = mAmplitudeRatio * AMPLITUDE_SCALE * height;
        float waveLength = Math.max(1f, mWaveLengthRatio * width);
        mWavePath.reset();
        mWavePath.moveTo(0, height);
        for (float x = 0; x < width + STEP; x += STEP) {
            float px = Math.min(x, width);
            mWavePath.lineTo(px, (float) (waterLevel
                    + amplitude * Math.sin(2 * Math.PI * (px / waveLength + shift))));
        }
        mWavePath.lineTo(width, height);
        mWavePath.close();
        canvas.drawPath(mWavePath, paint);
    }
}
