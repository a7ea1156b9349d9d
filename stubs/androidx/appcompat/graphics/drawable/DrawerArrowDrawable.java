/*
 * Draws three plain bars that only rotate as a whole with progress, whereas the library's drawable
 * bends them into an arrow.
 */
package androidx.appcompat.graphics.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the drawer toggle's indicator: three bars that turn with the drawer's position.
 */
public class DrawerArrowDrawable extends Drawable {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float progress;

    public DrawerArrowDrawable() {
        paint.setColor(0xFFFFFFFF);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect r = getBounds();
        canvas.save();
        canvas.rotate(180 * progress, r.exactCenterX(), r.exactCenterY());
        float bar = r.height() / 7f;
        for (int i = 1; i <= 5; i += 2) {
            canvas.drawRect(r.left, r.top + i * bar, r.right, r.top + (i + 1) * bar, paint);
        }
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return 48;
    }

    @Override
    public int getIntrinsicHeight() {
        return 48;
    }
}
