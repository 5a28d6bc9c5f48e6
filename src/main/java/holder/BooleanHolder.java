/*
 * Both sides hold the same object, so a change made by one is seen by the other.
 */
package holder;

/** A mutable flag handed between the product page and its variant selector. */
public final class BooleanHolder {
    public boolean value;
}
