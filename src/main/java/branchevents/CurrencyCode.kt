/*
 * Wraps a currency code after checking it through java.util.Currency.
 */
package branchevents

import java.util.Currency

/** An ISO 4217 currency code; valueOf rejects codes that are not one, as an enum's valueOf would. */
class CurrencyCode private constructor(val code: String) {
    override fun toString() = code

    companion object {
        /**
         * Currency.getInstance throws IllegalArgumentException for an unknown code, so no instance
         * is built for it.
         */
        @JvmStatic
        fun valueOf(code: String): CurrencyCode = CurrencyCode(Currency.getInstance(code).currencyCode)
    }
}
