/*
 * track turns each params object into a map and appends it to sent under this object's lock.
 */
package install

/** Collects tracked events; they are kept in order, none is sent over the network. */
class DeviceTracker(val store: TrackerStore) {
    val sent = ArrayList<Map<String, String>>()

    @Synchronized
    fun track(params: com.belrito.base.util.EventParams) {
        sent.add(params.toMap())
    }
}
