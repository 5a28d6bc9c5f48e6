/*
 * A ServiceCallback. In mode 3, on success, it puts the list in the first result slot into map,
 * keyed by ShopCollection id. In every case it then completes writer with the success flag.
 */
package callbacks

import com.belrito.base.model.ShopCollection
import com.belrito.base.service.ServiceCallback
import com.belrito.base.util.ResponseWriter

/** Puts fetched collections into map by id (mode 3), then completes writer with the call's outcome. */
class HashMapCallback(val mode: Int, val map: HashMap<Any?, Any?>?, val writer: ResponseWriter?) : ServiceCallback {
    override fun onResult(results: Array<Any?>, success: Boolean) {
        if (success && mode == 3) {
            // An empty array or a null first slot adds nothing. A later collection with the same
            // id replaces the earlier one.
            for (collection in results.firstOrNull() as List<*>? ?: emptyList<Any?>()) {
                map?.put((collection as ShopCollection).id, collection)
            }
        }
        writer?.complete(success)
    }
}
