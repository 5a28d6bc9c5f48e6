/*
 * Mutable entry of a size table; the no-argument form starts with gap 0 and no rules, the other
 * with exactly one rule.
 */
package sizing;

/** The gap every block of a size table entry carries, and the rules saying how many blocks of which size it has. */
public final class SizeGroup {

    public int gap;
    public SizeRule[] rules;

    public SizeGroup() {
        this.rules = new SizeRule[0];
    }

    public SizeGroup(int gap, SizeRule rule) {
        this.gap = gap;
        this.rules = new SizeRule[]{rule};
    }
}
