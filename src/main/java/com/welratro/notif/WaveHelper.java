package com.welratro.notif;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Drives a WaveView by animating its wave shift ratio from 0 to 1 over and over, which makes the
 * waves scroll sideways without end until cancel() is called.
 */
public class WaveHelper {

    private final WaveView mWaveView;
    private ValueAnimator mAnimator;

    public WaveHelper(WaveView waveView) {
        mWaveView = waveView;
    }

    /** Shows the wave view and starts the endless shift animation. */
    public void start() {
        mWaveView.setVisibility(View.VISIBLE);
        if (mAnimator == null) {
            mAnimator = ValueAnimator.ofFloat(0f, 1f);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mWaveView.setWaveShiftRatio((Float) animation.getAnimatedValue());
                }
            });
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.setDuration(1000);
            mAnimator.setInterpolator(new LinearInterpolator());
        }
        if (!mAnimator.isStarted()) {
            mAnimator.start();
        }
    }

    /** Stops the animation if it is running. */
    public void cancel() {
        if (mAnimator != null && mAnimator.isStarted()) {
            mAnimator.cancel();
        }
    }
}
