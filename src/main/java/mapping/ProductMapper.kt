/*
 * A null list gives an empty list. An entry with a node value is converted through that node, and
 * one without is converted itself. A null from toProduct drops the entry.
 */
package mapping

import com.belrito.base.model.Product
import com.belrito.base.service.ProductService
import x4.AbstractResponse

/** Turns shop answer products (nodes, or edges holding them) into stored products; other entries are skipped. */
object ProductMapper {
    @JvmStatic
    fun map(nodes: List<Any?>?): List<Product> = (nodes ?: emptyList()).mapNotNull { entry ->
        val response = entry as? AbstractResponse ?: return@mapNotNull null
        ProductService.toProduct(response.k("node") as? AbstractResponse ?: response)
    }
}
