// Stand-in for ExoPlayer's MediaSourceList: h receives its media source and DRM events.
package f1;

public final class l0_2 {
    public final J1.y_2 h;

    public l0_2(J1.y_2 eventListener) {
        this.h = eventListener;
    }
}
