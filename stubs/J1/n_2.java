// Stand-in for ExoPlayer's MediaLoadData: the data type and track format of a load.
package J1;

public final class n_2 {
    public final int a;
    public final f1.K_2 c;

    public n_2(int dataType, f1.K_2 trackFormat) {
        this.a = dataType;
        this.c = trackFormat;
    }
}
