/*
 * An enum of the four cache choices, with no behaviour of its own.
 */
package cache;

/** Which images a request keeps cached: all, the source only, the decoded result only, or none. */
public enum CacheStrategy {
    ALL, SOURCE, RESULT, NONE
}
