/*
 * Keeps failed objects in a synchronized set with weak keys, so a recorded object can still be
 * garbage collected; membership uses the objects' equals and hashCode.
 */
package shield;

import android.util.Log;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/** Remembers objects whose code has thrown, so that later calls on them are skipped. */
public final class CrashShield {

    private static final Set<Object> crashing = Collections.newSetFromMap(Collections.synchronizedMap(new WeakHashMap<Object, Boolean>()));

    private CrashShield() {
    }

    public static boolean isCrashing(Object o) {
        return crashing.contains(o);
    }

    public static void handle(Object o, Throwable e) {
        crashing.add(o);
        // o must not be null, since its class name is read for the log.
        Log.w("CrashShield", "Disabled " + o.getClass().getName() + " after an error", e);
    }
}
