/*
 * Draws a vertical black-to-transparent gradient bitmap once and keeps it in a public static field
 * that every caller shares.
 */
package com.dallelor.ui.effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

public class GradientBuilder {
    public static Bitmap cachedBitmap;

    // The first bitmap built is cached and returned on later calls, whatever size they ask for.
    public static Bitmap getGradientBitmap (int width, int height) {
        Bitmap b;
        if(cachedBitmap != null) {
            b = cachedBitmap;
        } else {
            // Only a quarter of the requested height is used, so a 1080 by 1920 request gives a
            // 1080 by 480 bitmap.
            b = Bitmap.createBitmap(width, height / 4, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            // Runs along the vertical centre line from the bottom edge, fully opaque black, to the
            // top edge, fully transparent.
            LinearGradient grad = new LinearGradient(b.getWidth() / 2, b.getHeight(), b.getWidth() / 2, 0, 0xFF000000, 0x00000000, Shader.TileMode.CLAMP);

            Paint p = new Paint();
            p.setDither(true);
            p.setShader(grad);
            c.drawRect(0, 0, b.getWidth(), b.getHeight(), p);

            cachedBitmap = b;
        }

        return b;
    }
}
