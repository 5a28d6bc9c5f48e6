/*
 * Handles taps on an item row: type 0 opens the product straight away, and any other type toggles
 * its favourite state. When the product is not yet in the local Realm store, the toggle waits for
 * a fetch. A loading dialog is shown and a product query runs with a DialogCallback of type 1.
 * That callback later dismisses the dialog and toggles the favourite only if the fetch succeeded.
 */
package app.theme7.menu;

import android.app.AlertDialog;
import android.view.View;

import com.belrito.base.model.Product;
import com.belrito.base.service.QueryService;
import com.belrito.base.util.DrawableUtils;
import com.belrito.theme7.adapter.Theme7ItemListAdapter;

import io.realm.Realm;

import queries.ProductQuery;

import repository.ShopRepository;

public final class ItemClickListener implements View.OnClickListener {

    public final Theme7ItemListAdapter.ItemListHolder holder;

    public final int type;

    public ItemClickListener(Theme7ItemListAdapter.ItemListHolder itemListHolder, int type) {
        this.type = type;
        this.holder = itemListHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Theme7ItemListAdapter.ItemListHolder itemListHolder = this.holder;
        switch (type) {
            case 0:
                // The holder's current adapter position and the "itemList" source are passed along
                // to openProduct.
                DrawableUtils.openProduct(itemListHolder.adapter.context, itemListHolder.product, itemListHolder.getAdapterPosition(), new String[]{""}, "itemList");
                break;
            default:
                Product product = itemListHolder.product;
                // load the product first when it is not stored locally yet
                if (ShopRepository.findProduct(Realm.getDefaultInstance(), product.getId()) == null) {
                    AlertDialog loadingDialog = DrawableUtils.createLoadingDialog(itemListHolder.adapter.context);
                    loadingDialog.show();
                    QueryService.fetch(new ProductQuery(product.getId()), new DialogCallback(itemListHolder, loadingDialog, 1));
                } else {
                    itemListHolder.toggleFavorite(product);
                }
                break;
        }
    }
}
