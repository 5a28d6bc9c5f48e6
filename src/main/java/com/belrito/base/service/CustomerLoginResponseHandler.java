/*
 * Handles the answer to the customer query sent after login. When the answer holds no w0_2, the
 * failure is reported through ServiceResponse and the callback gets an empty failure. Otherwise
 * the value is put into the shared holder and copied into a Customer that replaces every stored
 * one. The app is then marked logged in with the token, the tab bar is told to rebuild, and the
 * callback receives the customer.
 */
package com.belrito.base.service;

import java.util.Date;

import com.belrito.BelritoApplication;
import com.belrito.base.model.Customer;
import events.RecreateTabbarEvent;

import io.realm.Realm;
import o0.GraphCallback;
import org.greenrobot.eventbus.EventBus;
import repository.ShopRepository;
import x4.w0_2;
import x4.x2_2;

/** Second step of the Shopify login: the customer of the new token is stored and the app logged in. */
public final class CustomerLoginResponseHandler implements GraphCallback {
    public final x2_2 query;
    public final ServiceCallback callback;
    /**
     * A one-element array shared with the caller; onResult writes the customer it finds into slot
     * 0.
     */
    public final w0_2[] customerHolder;
    public final String token;

    public CustomerLoginResponseHandler(x4.c loginResult, x2_2 query, ServiceCallback callback, w0_2[] customerHolder,
            String token, Date expiresAt) {
        this.query = query;
        this.callback = callback;
        this.customerHolder = customerHolder;
        this.token = token;
    }

    @Override
    public void onResult(x4.c result) {
        // data is called twice: a null data gives null, and anything that is not a w0_2 fails the
        // check below.
        Object found = ShopifyService.data(result) == null ? null : ShopifyService.data(result).k("customer");
        if (!(found instanceof w0_2)) {
            ServiceResponse.sendBugsnagWarning(query, result, "Shopify", "getCustomer", null);
            callback.onResult(new Object[0], false);
            return;
        }
        customerHolder[0] = (w0_2) found;
        Customer customer = new Customer();
        // The same id serves as the Shopify customer id on the next line.
        customer.setId(customerHolder[0].getId().a);
        customer.setShopifyCustomerId(customer.getId());
        customer.setEmail((String) customerHolder[0].k("email"));
        customer.setFirstName((String) customerHolder[0].k("firstName"));
        customer.setLastName((String) customerHolder[0].k("lastName"));
        Realm realm = Realm.getDefaultInstance();
        // Every stored Customer is deleted before the save, so at most one is ever kept.
        ShopRepository.write(realm, () -> realm.delete(Customer.class));
        ShopRepository.save(realm, customer);
        // The app is marked logged in only after the customer is saved, and the tab bar rebuilds
        // after that.
        BelritoApplication.instance.setLoggedIn(token);
        EventBus.getDefault().post(new RecreateTabbarEvent());
        callback.onResult(new Object[]{customer}, true);
    }
}
