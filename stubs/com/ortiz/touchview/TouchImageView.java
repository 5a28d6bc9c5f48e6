// Stand-in for TouchImageView: an ImageView with a zoom level, 1 when not zoomed.
package com.ortiz.touchview;

import android.content.Context;
import android.widget.ImageView;

public class TouchImageView extends ImageView {
    private float zoom = 1.0f;

    public TouchImageView(Context context) {
        super(context);
    }

    public float getCurrentZoom() {
        return zoom;
    }

    public void setZoom(float scale) {
        zoom = Math.max(1.0f, Math.min(scale, 3.0f));
        setScaleX(zoom);
        setScaleY(zoom);
    }
}
