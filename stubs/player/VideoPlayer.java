// Stand-in for ExoPlayer's SimpleExoPlayer on product video pages: keeps the URL, play state and a clock-driven position; decodes nothing.
package player;

import android.os.SystemClock;

public class VideoPlayer {
    public static final int STATE_IDLE = 1;
    public static final int STATE_READY = 3;

    private final String url;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private long positionMs;
    private long playingSince;

    public VideoPlayer(String url) {
        this.url = url;
    }

    public void prepare() {
        if (url != null) {
            // Becomes ready at once without loading anything, whereas ExoPlayer first passes
            // through STATE_BUFFERING.
            playbackState = STATE_READY;
        }
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public void setPlayWhenReady(boolean play) {
        positionMs = getCurrentPosition();
        playingSince = SystemClock.elapsedRealtime();
        playWhenReady = play;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public boolean isPlaying() {
        return playWhenReady && playbackState == STATE_READY;
    }

    public void seekTo(int windowIndex, long position) {
        positionMs = Math.max(0L, position);
        playingSince = SystemClock.elapsedRealtime();
    }

    public long getCurrentPosition() {
        return isPlaying() ? positionMs + SystemClock.elapsedRealtime() - playingSince : positionMs;
    }

    public void release() {
        positionMs = getCurrentPosition();
        playWhenReady = false;
        playbackState = STATE_IDLE;
    }
}
