package app.crossword;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.game.fragment.ColorIds;
import app.game.fragment.DrawableIds;

/**
 * Both statics are null until initResources runs; calling drawBottomRightAt first throws
 * NullPointerException.
 */
public class MarkerDrawer {
    private static Bitmap bitmap;
    private static Paint paint;

    // draws the marker with its bottom-right corner at (x, y)
    public static void drawBottomRightAt(Canvas canvas, float x,
                                    float y) {
        canvas.drawBitmap(bitmap, x - bitmap.getWidth(),
                y - bitmap.getHeight(), paint);
    }

    public static void initResources(Context context) {
        bitmap = BitmapFactory.decodeResource(context.getResources(),
                DrawableIds.marker);
        // Flag 1 turns on anti-aliasing.
        paint = new Paint(1);
        paint.setColor(context.getResources().getColor(ColorIds.marker));
        paint.setStrokeWidth(1.0F);
    }
}
