// The app's one repository over the local store: products and favourites, menus, pages, collections, filters, settings.
package repository;

import android.content.Context;

import com.belrito.base.model.AppConfig;
import com.belrito.base.model.AppSettings;
import com.belrito.base.model.BasketItem;
import com.belrito.base.model.Customer;
import com.belrito.base.model.MenuItem;
import com.belrito.base.model.Page;
import com.belrito.base.model.Product;
import com.belrito.base.model.SearchFilter;
import com.belrito.base.model.ShopCollection;
import com.belrito.base.model.StoreInfo;
import com.belrito.base.model.TabMenu;
import com.belrito.base.model.ThemeConfig;
import com.belrito.base.model.WishItem;
import com.belrito.base.service.ServiceCallback;
import com.belrito.base.util.ResultCallback;

import io.realm.RealmModel;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers over Realm with no state of their own; most take the Realm to use, some open the
 * default instance themselves, and none of them closes a Realm.
 */
public final class ShopRepository {
    /** Products per page of a collection list. */
    public static final int PAGE_SIZE = 20;

    private ShopRepository() {
    }

    /** Runs the writes in the realm's transaction, opening and committing one unless a caller already did. */
    public static void write(Realm realm, Runnable writes) {
        // Realm transactions cannot nest, so writes inside an already open transaction simply run,
        // and whoever opened it commits; this lets save run inside another write block.
        if (realm.isInTransaction()) {
            writes.run();
            return;
        }
        realm.beginTransaction();
        try {
            writes.run();
        } finally {
            // Commit sits in finally, so if a write throws, the writes made before it are still
            // committed rather than cancelled, and the exception then propagates.
            realm.commitTransaction();
        }
    }

    /** Stores copies of the objects (replacing those with the same id) in one transaction. */
    public static void save(Realm realm, List<?> objects) {
        write(realm, () -> {
            for (Object object : objects) {
                // Null entries are skipped; every other entry must be a RealmModel, or the cast
                // throws part way through and the earlier entries are still committed.
                if (object != null) {
                    realm.copyToRealmOrUpdate((RealmModel) object);
                }
            }
        });
    }

    /**
     * Goes through the list form so one object gets the same transaction handling; a null object
     * is skipped there.
     */
    public static void save(Realm realm, RealmModel object) {
        List<RealmModel> one = new ArrayList<>();
        one.add(object);
        save(realm, one);
    }

    /** The stored settings object of a class, or its defaults while none is stored. */
    private static <T> T single(Realm realm, Class<T> clazz) {
        // Settings classes are read as one stored row: the first stored one, else a new instance
        // from the no-argument constructor, which this call does not store.
        T stored = realm.where(clazz).findFirst();
        if (stored != null) {
            return stored;
        }
        try {
            return clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            // A class without a usable no-argument constructor fails with an unchecked exception.
            throw new IllegalStateException(e);
        }
    }

    private static <T> T byId(Realm realm, Class<T> clazz, String id) {
        // A null id returns null without a query.
        return id == null ? null : realm.where(clazz).equalTo("id", id).findFirst();
    }

    public static Product findProduct(Realm realm, String id) {
        return byId(realm, Product.class, id);
    }

    public static Product getProduct(Realm realm, String id) {
        return findProduct(realm, id);
    }

    /** Saves fetched products; a product already stored keeps its favourite flag. */
    public static void saveProducts(List<Product> products) {
        Realm realm = Realm.getDefaultInstance();
        if (products == null) {
            return;
        }
        // Before saving, a product stored as favourite passes that flag to the incoming object,
        // which the save would otherwise overwrite; a stored false never clears an incoming true,
        // and the caller's objects are changed in place.
        for (Product product : products) {
            Product stored = findProduct(realm, product.getId());
            if (stored != null && stored.isFavorite()) {
                product.setFavorite(true);
            }
        }
        save(realm, products);
    }

    /** Sets the favourite flag on the stored product (storing the product first if needed) and on the given one. */
    public static void setFavorite(Realm realm, Product product, boolean favorite) {
        // A product not stored yet is copied in first so the flag lands on a stored object; both
        // steps share one transaction.
        write(realm, () -> {
            Product stored = findProduct(realm, product.getId());
            if (stored == null) {
                stored = realm.copyToRealmOrUpdate(product);
            }
            stored.setFavorite(favorite);
        });
        // The passed object gets the same flag after the write, so callers holding it see the new
        // value.
        product.setFavorite(favorite);
    }

    public static List<Product> getFavoriteProducts(Realm realm) {
        // Realm query results, not a copy; no sort is applied.
        return realm.where(Product.class).equalTo("favorite", true).findAll();
    }

    public static ShopCollection getCollection(Realm realm, String id) {
        return byId(realm, ShopCollection.class, id);
    }

    public static ShopCollection getCategory(Realm realm, String id) {
        return getCollection(realm, id);
    }

    public static void saveCollections(List<?> collections, ResultCallback callback) {
        save(Realm.getDefaultInstance(), collections);
        // Success is reported as soon as the save returns; a failing save throws instead of
        // reporting false.
        callback.onComplete(true);
    }

    /** Hands the stored collections with the given ids, in that order, to the callback. */
    public static void fetchCollections(ServiceCallback callback, List<?> ids) {
        List<ShopCollection> found = new ArrayList<>();
        if (ids != null) {
            // Ids go through String.valueOf, so non-string ids are matched by their text; ids with
            // no stored collection are skipped, so the list can be shorter than ids.
            for (Object id : ids) {
                ShopCollection collection = getCollection(Realm.getDefaultInstance(), String.valueOf(id));
                if (collection != null) {
                    found.add(collection);
                }
            }
        }
        // The callback always gets success and a one-element array holding the list, even when ids
        // is null or nothing matched.
        callback.onResult(new Object[]{found}, true);
    }

    /**
     * One page (0-based, PAGE_SIZE long) of the stored products that belong to the collection,
     * matched by its id or the ids of the stored collections with its title; null once the page is past the end.
     */
    public static List<Product> loadCollectionPage(Realm realm, String collectionId, String title, int page) {
        List<Product> members = new ArrayList<>();
        // Scans every stored product in memory, so the cost grows with the whole product table,
        // not with the collection.
        for (Product product : realm.where(Product.class).findAll()) {
            // A product also belongs when any of its collection ids is a stored collection with
            // the same title; e.g. with collections a and b both titled Sale, a product only in b
            // appears on a's pages.
            if (product.getCollections().contains(collectionId)
                    || (title != null && realm.where(ShopCollection.class).equalTo("title", title).in("id", product.getCollections()).findFirst() != null)) {
                members.add(product);
            }
        }
        // Page 2 starts at 40: with 45 members it returns members 40 to 44, with exactly 40 it
        // returns null, and an empty collection returns null even for page 0.
        int from = page * PAGE_SIZE;
        if (from >= members.size()) {
            return null;
        }
        return new ArrayList<>(members.subList(from, Math.min(from + PAGE_SIZE, members.size())));
    }

    public static TabMenu findMenu(Realm realm, String menuId) {
        return byId(realm, TabMenu.class, menuId);
    }

    /** A stored page by id, or else by handle. */
    public static Page getPage(String idOrHandle) {
        Realm realm = Realm.getDefaultInstance();
        Page page = byId(realm, Page.class, idOrHandle);
        // An id match wins; the handle lookup runs only when no page has that id.
        return page != null ? page : realm.where(Page.class).equalTo("handle", idOrHandle).findFirst();
    }

    public static List<SearchFilter> getAllFilters(Realm realm) {
        return realm.where(SearchFilter.class).findAll();
    }

    public static List<SearchFilter> getFiltersByIds(Realm realm, List<String> ids) {
        // Keeps only filters whose id is in ids, in store order, since no sort is applied.
        return realm.where(SearchFilter.class).in("id", ids).findAll();
    }

    /**
     * A null item is ignored; otherwise it replaces any stored item with the same primary key.
     */
    public static void saveBasketItem(BasketItem item) {
        if (item != null) {
            save(Realm.getDefaultInstance(), item);
        }
    }

    public static void saveWishItem(WishItem item) {
        if (item != null) {
            save(Realm.getDefaultInstance(), item);
        }
    }

    public static AppSettings getAppSettings(Realm realm) {
        return single(realm, AppSettings.class);
    }

    /**
     * Common and search settings are the very same stored AppSettings row, not separate objects.
     */
    public static AppSettings getCommonSettings(Realm realm) {
        return getAppSettings(realm);
    }

    public static AppSettings getSearchSettings(Realm realm) {
        return getAppSettings(realm);
    }

    public static AppConfig getAppConfig(Realm realm) {
        return single(realm, AppConfig.class);
    }

    public static ThemeConfig getThemeConfig(Realm realm) {
        return single(realm, ThemeConfig.class);
    }

    public static ThemeConfig getThemeSettings(Realm realm) {
        return getThemeConfig(realm);
    }

    /** The product image shape of the theme, e.g. SQUARE. */
    public static String getImageShape() {
        // Uses the default Realm and falls back to a default ThemeConfig's ratio when none is
        // stored.
        return getThemeSettings(Realm.getDefaultInstance()).getImageRatio();
    }

    public static StoreInfo getStore(Realm realm) {
        return single(realm, StoreInfo.class);
    }

    public static StoreInfo from(Realm realm) {
        return getStore(realm);
    }

    /** The logged-in customer, or null. */
    public static Customer getCustomer(Realm realm) {
        // With more than one stored customer, the first one found is returned.
        return realm.where(Customer.class).findFirst();
    }

    /** Empties the store when another shop is chosen; the customer and the basket can be kept. */
    public static void resetStore(Realm realm, Context context, boolean keepCustomer, boolean keepBasket) {
        // All deletions share one transaction; favourite products go too, since every Product is
        // deleted whatever its flag.
        write(realm, () -> {
            for (Class<?> clazz : new Class<?>[]{Product.class, ShopCollection.class, MenuItem.class, Page.class,
                    SearchFilter.class, AppSettings.class, AppConfig.class, ThemeConfig.class, StoreInfo.class}) {
                realm.delete(clazz);
            }
            if (!keepCustomer) {
                realm.delete(Customer.class);
            }
            // Wish items follow keepBasket, not keepCustomer.
            if (!keepBasket) {
                realm.delete(BasketItem.class);
                realm.delete(WishItem.class);
            }
        });
    }

    /** The named class from the loader, or null when it has no such class. */
    public static Class<?> tryLoadClass(ClassLoader loader, String name) {
        try {
            // Passing false loads the class without running its static initialisers.
            return Class.forName(name, false, loader);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
