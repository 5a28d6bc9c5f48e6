// Stand-in for ExoPlayer's DecoderReuseEvaluation: the decoder name and the reuse result.
package j1;

/**
 * Keeps only the decoder name and the reuse result, while ExoPlayer's DecoderReuseEvaluation also
 * holds the old and new formats and the discard reasons.
 */
public final class h {
    public final String a;
    public final int d;

    public h(String decoderName, int result) {
        this.a = decoderName;
        this.d = result;
    }
}
