/*
 * Each constant carries a Bitmap.Config, which BitmapRequest.format copies onto the request.
 */
package imagedecode;

import android.graphics.Bitmap;

/** The pixel format an image is decoded to. */
public enum BitmapFormat {
    PREFER_ARGB_8888(Bitmap.Config.ARGB_8888), PREFER_RGB_565(Bitmap.Config.RGB_565);

    public final Bitmap.Config config;

    BitmapFormat(Bitmap.Config config) {
        this.config = config;
    }
}
