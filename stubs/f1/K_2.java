// Stand-in for ExoPlayer's Format: its id and sample MIME type.
package f1;

public final class K_2 {
    public final String a;
    public final String n;

    public K_2(String id, String sampleMimeType) {
        this.a = id;
        this.n = sampleMimeType;
    }
}
