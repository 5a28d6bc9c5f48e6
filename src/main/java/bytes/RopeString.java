/*
 * Joins two byte sequences as an inner tree node with a cached length and depth. Copying walks the
 * left child, then the right, into one array. isBalanced compares the length against a table of
 * Fibonacci numbers indexed by depth.
 */
package bytes;

import java.util.ArrayList;
import java.util.List;

/** Concatenation of two byte sequences as a binary tree node, kept balanced by length per depth. */
public final class RopeString extends ByteSequence {

    /** Fibonacci lengths: a rope of depth d is balanced when it holds at least minLengthByDepth[d] bytes. */
    public static final int[] minLengthByDepth;

    static {
        // Adds 1, 2, 3, 5, 8 and so on until the int sum overflows to a negative number, then
        // closes the table with Integer.MAX_VALUE.
        List<Integer> numbers = new ArrayList<>();
        int f1 = 1;
        int f2 = 1;
        while (f2 > 0) {
            numbers.add(f2);
            int temp = f1 + f2;
            f1 = f2;
            f2 = temp;
        }
        numbers.add(Integer.MAX_VALUE);
        minLengthByDepth = new int[numbers.size()];
        for (int i = 0; i < minLengthByDepth.length; i++) {
            minLengthByDepth[i] = numbers.get(i);
        }
    }

    public final ByteSequence left;
    public final ByteSequence right;
    public final int totalLength;
    private final int depth;

    public RopeString(ByteSequence left, ByteSequence right) {
        this.left = left;
        this.right = right;
        this.totalLength = left.size() + right.size();
        // Depth is one above the deeper child, so a rope of two leaves has depth 1.
        this.depth = Math.max(left.treeDepth(), right.treeDepth()) + 1;
    }

    @Override
    public int size() {
        return totalLength;
    }

    @Override
    public int treeDepth() {
        return depth;
    }

    @Override
    public boolean isBalanced() {
        // Two 1-byte leaves give depth 1 and length 2, which meets entry 2, so the rope is
        // balanced. A depth-3 rope of 4 bytes falls short of entry 5 and is not. A depth past the
        // table never counts as balanced.
        return depth < minLengthByDepth.length && totalLength >= minLengthByDepth[depth];
    }

    @Override
    void copyTo(byte[] target, int offset) {
        left.copyTo(target, offset);
        // The right child's bytes start exactly where the left child's end.
        right.copyTo(target, offset + left.size());
    }
}
