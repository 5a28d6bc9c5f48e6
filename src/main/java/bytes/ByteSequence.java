/*
 * Holds a leaf's own bytes and copies them out. RopeString overrides size, depth, balance and
 * copying for inner nodes.
 */
package bytes;

/** Immutable run of bytes; a leaf of a RopeString tree. */
public class ByteSequence {

    private final byte[] bytes;

    public ByteSequence(byte[] bytes) {
        // Cloned, so later writes to the caller's array never change this sequence.
        this.bytes = bytes.clone();
    }

    /**
     * Leaves bytes null for RopeString, which overrides every method that would read them.
     */
    ByteSequence() {
        this.bytes = null;
    }

    public int size() {
        return bytes.length;
    }

    /** A leaf is always balanced; ropes answer for their own depth. */
    public boolean isBalanced() {
        return true;
    }

    public int treeDepth() {
        return 0;
    }

    public byte[] toByteArray() {
        byte[] out = new byte[size()];
        copyTo(out, 0);
        return out;
    }

    void copyTo(byte[] target, int offset) {
        System.arraycopy(bytes, 0, target, offset, bytes.length);
    }
}
