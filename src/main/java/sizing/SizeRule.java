/*
 * Immutable pair of a block count and a block size.
 */
package sizing;

/** count blocks of size units each. */
public final class SizeRule {

    public final int count;
    public final int size;

    public SizeRule(int count, int size, int kind) {
        this.count = count;
        this.size = size;
    }
}
