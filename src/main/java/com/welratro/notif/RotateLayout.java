package com.welratro.notif;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

/**
 * Container that shows its single child turned by a multiple of 90 degrees. At +/-90 the child is
 * measured with the width and height specs swapped, centred, and drawn rotated about the centre,
 * so a view laid out along the screen's height stands along a narrow vertical strip. Positive
 * angles turn counter-clockwise.
 */
public class RotateLayout extends ViewGroup {

    private int mAngle;

    public RotateLayout(Context context) {
        super(context);
    }

    /** Stores the angle rounded to a multiple of 90 and normalised to (-180, 180]. */
    public void setAngle(int angle) {
        int normalised = (Math.round(angle / 90f) * 90 % 360 + 360) % 360;
        mAngle = normalised > 180 ? normalised - 360 : normalised;
        requestLayout();
        invalidate();
    }

    public int getAngle() {
        return mAngle;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (child == null || child.getVisibility() == GONE) {
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
            return;
        }
        boolean sideways = Math.abs(mAngle) == 90;
        measureChild(child, sideways ? heightMeasureSpec : widthMeasureSpec,
                sideways ? widthMeasureSpec : heightMeasureSpec);
        int width = sideways ? child.getMeasuredHeight() : child.getMeasuredWidth();
        int height = sideways ? child.getMeasuredWidth() : child.getMeasuredHeight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /** Centres the child; after rotation about the centre it covers this layout. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (child == null || child.getVisibility() == GONE) {
            return;
        }
        int left = (r - l - child.getMeasuredWidth()) / 2;
        int top = (b - t - child.getMeasuredHeight()) / 2;
        child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        canvas.rotate(-mAngle, getWidth() / 2f, getHeight() / 2f);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
