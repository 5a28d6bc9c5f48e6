/*
 * Runs on the UI thread after a product load finishes, and both branches close the loading dialog
 * first. For type 0, on success, it logs the product with the list's source to two analytics sinks
 * and then opens the product detail screen. For any other type, on success, it toggles the
 * favourite state of the holder's product. When the flag is false, the runnable only closes the
 * dialog.
 */
package app.theme7.menu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.belrito.base.util.DrawableUtils;
import com.belrito.theme7.adapter.Theme7ItemListAdapter;

import analytics.AnalyticsManager;
import analytics.AppEvents;

public final class ItemActionRunnable implements Runnable {

    public final AlertDialog dialog;

    public final Theme7ItemListAdapter.ItemListHolder holder;

    /**
     * Carries the success result that DialogCallback passes in, and it is used this way for both
     * types, not only the favourite case.
     */
    public final boolean isFavoriteAdded;

    public final int type;

    public ItemActionRunnable(Theme7ItemListAdapter.ItemListHolder itemListHolder, AlertDialog alertDialog, boolean isFavoriteAdded, int type) {
        this.type = type;
        this.holder = itemListHolder;
        this.dialog = alertDialog;
        this.isFavoriteAdded = isFavoriteAdded;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Theme7ItemListAdapter.ItemListHolder itemListHolder = this.holder;
        switch (type) {
            case 0:
                dialog.dismiss();
                if (isFavoriteAdded) {
                    // On success the product is recorded with the list's source before the detail
                    // screen opens with productId and position 0.
                    AppEvents.logProductOpened(itemListHolder.product, itemListHolder.adapter.source);
                    AnalyticsManager.getInstance().trackProductView(itemListHolder.product, itemListHolder.adapter.source);
                    // The detail screen class is looked up by the key "productDetail", and the
                    // adapter's context starts it.
                    Class activityClass = DrawableUtils.getActivityClass("productDetail", true);
                    Theme7ItemListAdapter adapter = itemListHolder.adapter;
                    Context context = adapter.context;
                    Intent intent = new Intent(context, activityClass);
                    intent.putExtra("productId", itemListHolder.product.getId());
                    intent.putExtra("position", 0);
                    context.startActivity(intent);
                    break;
                }
                break;
            default:
                dialog.dismiss();
                if (isFavoriteAdded) {
                    // The product was fetched, so the favourite toggle now runs on the same holder
                    // that started the load.
                    itemListHolder.toggleFavorite(itemListHolder.product);
                    break;
                }
                break;
        }
    }
}
