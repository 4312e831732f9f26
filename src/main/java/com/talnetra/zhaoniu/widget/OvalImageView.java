/*
 * Draws the image clipped to the oval that fills the view's bounds, which is a circle when the
 * view is square.
 */
package com.talnetra.zhaoniu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 椭圆（宽高相等时为圆形）的ImageView：绘制时裁成椭圆
 */
public class OvalImageView extends AppCompatImageView {

    private final Path path = new Path();

    public OvalImageView(Context context) {
        super(context);
    }

    public OvalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The one path is rebuilt on each draw so it follows size changes; save and restore keep
        // the clip from affecting later drawing on this canvas.
        path.reset();
        path.addOval(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
