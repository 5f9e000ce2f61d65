/*
 * The clip shape is rebuilt on every draw from the current size, so it follows layout changes.
 * Each setter stores the new shape and calls invalidate to redraw.
 */
package com.dorrora.baselibrary.gm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that draws its picture clipped to rounded corners, or to a circle.
 */
public class NiceImageView extends ImageView {

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private float cornerRadius;
    private boolean circle;

    public NiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCornerRadius(int dp) {
        // Converts dp to pixels with the screen density: 8 dp at density 2.0 becomes 16 px.
        cornerRadius = dp * getResources().getDisplayMetrics().density;
        invalidate();
    }

    public void setCircle(boolean circle) {
        this.circle = circle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        bounds.set(0, 0, getWidth(), getHeight());
        if (circle) {
            // The radius is half the shorter side: a 200 by 100 view gets a circle of radius 50
            // centred at (100, 50).
            clipPath.addCircle(bounds.centerX(), bounds.centerY(), Math.min(bounds.width(), bounds.height()) / 2, Path.Direction.CW);
        } else {
            // With the default radius 0 the shape is a plain rectangle, so nothing is clipped
            // away.
            clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        }
        // save and restoreToCount keep the clip from affecting anything drawn on this canvas after
        // the view.
        int saved = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }
}
