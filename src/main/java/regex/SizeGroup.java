/*
 * Mutable holder pairing a cache with its capacity; it has no logic.
 */
package regex;

import cache.BoundedMap;

/** Capacity and entries of a bounded cache, also the lock its users hold while reading or writing it. */
public final class SizeGroup {

    public int capacity;
    public BoundedMap cache;
}
