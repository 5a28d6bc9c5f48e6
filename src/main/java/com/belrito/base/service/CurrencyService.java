/*
 * Decides the shopper's currency and switches it. getCurrencyCode prefers the country's code and
 * falls back to the stored shop's code. changeCurrency saves the requested code in preferences,
 * then has DataService fetch the stored products again so their prices follow the new currency.
 */
package com.belrito.base.service;

import java.util.Map;

import com.belrito.BelritoApplication;
import com.belrito.base.util.ResultCallback;

import io.realm.Realm;
import repository.ShopRepository;

/** The shopper's currency: which one a country pays in, and switching to another. */
public final class CurrencyService {
    /** The currency of the country, else the shop's own. */
    public String getCurrencyCode(BelritoApplication.Country country) {
        if (country != null && country.currencyCode != null) {
            return country.currencyCode;
        }
        // Used when the country or its code is null, and expects a store to be saved already.
        return ShopRepository.getStore(Realm.getDefaultInstance()).getCurrencyCode();
    }

    /** Keeps the currency the request headers ask for and reloads the stored products' prices in it. */
    public static void changeCurrency(Map<String, String> params, ResultCallback callback) {
        String currency = params.get("x-currency");
        if (currency != null) {
            // Only a present header changes the saved currency, but the refresh below runs either
            // way.
            BelritoApplication.instance.preferences.edit().putString("currentCurrency", currency).apply();
        }
        DataService.refreshCurrency(callback);
    }
}
