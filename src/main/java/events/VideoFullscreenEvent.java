/*
 * Immutable event pairing the video's Media with the playback position, in milliseconds, to resume
 * from in fullscreen.
 */
package events;

import com.belrito.base.model.Media;

/** Asks the product page to open a video fullscreen from the given position (ms). */
public final class VideoFullscreenEvent {
    public final Media media;
    public final long position;

    public VideoFullscreenEvent(Media media, long position) {
        this.media = media;
        this.position = position;
    }
}
