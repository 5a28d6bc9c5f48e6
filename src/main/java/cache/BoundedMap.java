/*
 * A LinkedHashMap that drops its eldest entry whenever an insertion takes its size past the shared
 * SizeGroup's capacity. With access order on, reads also count as recent use.
 */
package cache;

import java.util.LinkedHashMap;
import java.util.Map;

import regex.SizeGroup;

/** Map that drops its eldest entry once it holds more than its group's capacity. */
public final class BoundedMap extends LinkedHashMap<Object, Object> {

    private final SizeGroup group;

    /** accessOrder 1 evicts the least recently used entry, 0 the least recently inserted. */
    public BoundedMap(int initialCapacity, int accessOrder, SizeGroup group) {
        // Any non-zero accessOrder turns on access ordering. The load factor of 0.75 is the
        // LinkedHashMap default.
        super(initialCapacity, 0.75f, accessOrder != 0);
        this.group = group;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<Object, Object> eldest) {
        // The capacity is read again on every insertion, but each insertion removes at most one
        // entry.
        return size() > group.capacity;
    }
}
