package androidx.collection;

/** The app's string joining helper. */
public final class a_2 {
    private a_2() {
    }

    public static String o(String first, String second, String third) {
        return first + second + third;
    }
}
