// Stand-in for ExoPlayer's DRM session reference: b releases the session, keeping the error it ended with.
package com.google.android.exoplayer2.drm;

public class a_2 {
    public boolean released;
    public Exception error;

    public synchronized void b(Exception releaseError) {
        if (released) return;
        released = true;
        error = releaseError;
    }
}
