/*
 * Holds a fixed table of thirty size entries, each with a weight derived from its size group. The
 * static block builds every SizeGroup and SizeRule once, when the class loads, and passes each
 * group to the constructor. The constructor copies the dimensions and sums the weight from the
 * group's gap and rules. Callers read the shared entries array, and toString yields only the index
 * number.
 */
package app.layout;

import sizing.SizeGroup;
import sizing.SizeRule;

public final class SizeEntry {

    /**
     * Built once in the static initializer. Slot i holds the entry whose index is i + 1, so the
     * indices run from 1 to 30 in order.
     */
    public static final SizeEntry[] entries;

    public final int index;
    public final int width;
    public final int height;
    public final int minWidth;
    public final int minHeight;
    /**
     * Stored as given rather than copied, and the weight is computed from it only once in the
     * constructor.
     */
    public final SizeGroup spec;
    public final int weight;

    static {
        // entry 24 is the only one with two rules
        SizeGroup group24 = new SizeGroup();
        // The fields are set directly here, so the weight of entry 24 comes from gap 62 and both
        // rules in the array below.
        group24.gap = 62;
        group24.rules = new SizeRule[]{new SizeRule(8, 156, 7), new SizeRule(2, 155, 7)};
        // Entries 1 to 24 all have width equal to height. Entries 25 to 30 are the only ones where
        // the two differ, and each of them is taller than it is wide.
        entries = new SizeEntry[]{
                new SizeEntry(1, 10, 10, 8, 8, (new SizeGroup(5, (new SizeRule(1, 3, 7))))),
                new SizeEntry(2, 12, 12, 10, 10, (new SizeGroup(7, (new SizeRule(1, 5, 7))))),
                new SizeEntry(3, 14, 14, 12, 12, (new SizeGroup(10, (new SizeRule(1, 8, 7))))),
                new SizeEntry(4, 16, 16, 14, 14, (new SizeGroup(12, (new SizeRule(1, 12, 7))))),
                new SizeEntry(5, 18, 18, 16, 16, (new SizeGroup(14, (new SizeRule(1, 18, 7))))),
                new SizeEntry(6, 20, 20, 18, 18, (new SizeGroup(18, (new SizeRule(1, 22, 7))))),
                new SizeEntry(7, 22, 22, 20, 20, (new SizeGroup(20, (new SizeRule(1, 30, 7))))),
                new SizeEntry(8, 24, 24, 22, 22, (new SizeGroup(24, (new SizeRule(1, 36, 7))))),
                new SizeEntry(9, 26, 26, 24, 24, (new SizeGroup(28, (new SizeRule(1, 44, 7))))),
                new SizeEntry(10, 32, 32, 14, 14, (new SizeGroup(36, (new SizeRule(1, 62, 7))))),
                new SizeEntry(11, 36, 36, 16, 16, (new SizeGroup(42, (new SizeRule(1, 86, 7))))),
                new SizeEntry(12, 40, 40, 18, 18, (new SizeGroup(48, (new SizeRule(1, 114, 7)))))
                , new SizeEntry(13, 44, 44, 20, 20, (new SizeGroup(56, (new SizeRule(1, 144, 7)))))
                , new SizeEntry(14, 48, 48, 22, 22, (new SizeGroup(68, (new SizeRule(1, 174, 7)))))
                , new SizeEntry(15, 52, 52, 24, 24, (new SizeGroup(42, (new SizeRule(2, 102, 7)))))
                , new SizeEntry(16, 64, 64, 14, 14, (new SizeGroup(56, (new SizeRule(2, 140, 7)))))
                , new SizeEntry(17, 72, 72, 16, 16, (new SizeGroup(36, (new SizeRule(4, 92, 7)))))
                , new SizeEntry(18, 80, 80, 18, 18, (new SizeGroup(48, (new SizeRule(4, 114, 7)))))
                , new SizeEntry(19, 88, 88, 20, 20, (new SizeGroup(56, (new SizeRule(4, 144, 7)))))
                , new SizeEntry(20, 96, 96, 22, 22, (new SizeGroup(68, (new SizeRule(4, 174, 7)))))
                , new SizeEntry(21, 104, 104, 24, 24, (new SizeGroup(56, (new SizeRule(6, 136, 7)))))
                , new SizeEntry(22, 120, 120, 18, 18, (new SizeGroup(68, (new SizeRule(6, 175, 7)))))
                , new SizeEntry(23, 132, 132, 20, 20, (new SizeGroup(62, (new SizeRule(8, 163, 7)))))
                ,
                (new SizeEntry(24, 144, 144, 22, 22, group24)),
                new SizeEntry(25, 8, 18, 6, 16, (new SizeGroup(7, (new SizeRule(1, 5, 7))))),
                new SizeEntry(26, 8, 32, 6, 14, (new SizeGroup(11, (new SizeRule(1, 10, 7))))),
                new SizeEntry(27, 12, 26, 10, 24, (new SizeGroup(14, (new SizeRule(1, 16, 7))))),
                new SizeEntry(28, 12, 36, 10, 16, (new SizeGroup(18, (new SizeRule(1, 22, 7))))),
                new SizeEntry(29, 16, 36, 14, 16, (new SizeGroup(24, (new SizeRule(1, 32, 7))))),
                new SizeEntry(30, 16, 48, 14, 22, (new SizeGroup(28, (new SizeRule(1, 49, 7)))))
        };
    }

    /**
     * The group must be non-null and have a non-null rules array, because the weight loop reads
     * s.rules at once. An empty rules array gives a weight of 0.
     */
    public SizeEntry(int idx, int w, int h, int mw, int mh, SizeGroup s) {
        this.index = idx;
        this.width = w;
        this.height = h;
        this.minWidth = mw;
        this.minHeight = mh;
        this.spec = s;

        // weight: sum over all rules of count * (gap + size)
        int total = 0;
        SizeRule[] rules = s.rules;
        for (SizeRule r : rules) {
            // For entry 24, with gap 62, this adds count * (62 + size) once for each of its two
            // rules.
            total += r.count * (s.gap + r.size);
        }
        // The weight is fixed here, so it reflects the group's rules as they stood at construction
        // and ignores later changes to them.
        this.weight = total;
    }

    @Override
    public final String toString() {
        // Only the 1-based index is printed, for example "24" for the entry built from group24,
        // and none of the sizes.
        return String.valueOf(this.index);
    }
}
