// Stand-in for ExoPlayer's MediaSourceEventListener and DrmSessionEventListener, as one listener.
package J1;

public interface y_2 {
    void A(int windowIndex, s_2 mediaPeriodId, n_2 mediaLoadData);

    void E(int windowIndex, s_2 mediaPeriodId, Exception error);
}
