package sizing;

/** count blocks of size units each; kind tells what the units are. */
public final class SizeRule {

    public final int count;
    public final int size;
    public final int kind;

    public SizeRule(int count, int size, int kind) {
        this.count = count;
        this.size = size;
        this.kind = kind;
    }
}
