/*
 * Binds product rows in a RecyclerView list. Each row shows the title, vendor, price, stock label,
 * image and favorite state, and theme settings read from Realm decide whether the quick-add
 * button, vendor tag and stock label appear. Tapping a row opens the product detail screen when
 * the product is stored in Realm; otherwise the product is fetched behind a progress dialog.
 * Toggling a favorite writes the flag to Realm, animates the row's favorite view and then calls
 * refreshItem, which swaps the list entry for the copy read from Realm. items must hold only
 * Product objects, because binding and refreshItem cast every entry.
 */
package com.belrito.theme7.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cache.CacheStrategy;

import com.belrito.base.adapter.BaseListAdapter;
import com.belrito.base.fragment.BaseListFragment;
import com.belrito.base.model.FontType;
import com.belrito.base.model.Integration;
import com.belrito.base.model.Product;
import com.belrito.base.service.QueryService;
import com.belrito.base.util.DrawableUtils;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.ShopneyFavoriteView;
import com.belrito.theme7.fragment.Theme7CategoryFragment;

import helpers.GraphQlHelper;

import imageloading.ImageLoader;

import images.ImageFrameHelper;

import io.realm.Realm;

import app.theme7.menu.DialogCallback;
import app.theme7.menu.ItemClickListener;

import queries.ProductQuery;

import repository.ShopRepository;

import request.RequestBuilder;

import resources.R;


import analytics.AnalyticsManager;
import analytics.AppEvents;

import java.util.ArrayList;

/**
 * adapter for the theme7 product list
 */
public class Theme7ItemListAdapter extends BaseListAdapter {

    /**
     * context
     */
    public final Context context;
    /**
     * array with the adapter items
     */
    public ArrayList items;
    /**
     * where the list was opened from, passed on with each opened product
     */
    public final String source;
    /**
     * theme setting that shows the stock label for products that are not available
     */
    public final Boolean showStockLabel;

    /**
     * Flag to show/hide the vendor tag
     */
    public boolean showVendorName = false;

    /**
     * view holder class for {@link Theme7ItemListAdapter}
     */
    public class ItemListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Exposes the enclosing adapter from the holder.
         */
        public final Theme7ItemListAdapter adapter = Theme7ItemListAdapter.this;
        /**
         * image view for item
         */
        public final ImageView itemImage;
        /**
         * item title
         */
        public BelritoTextView titleView;
        /**
         * item price
         */
        public final BelritoTextView priceView;
        /**
         * item stock
         */
        public final BelritoTextView stockView;
        /**
         * item favorite
         */
        public final ShopneyFavoriteView favoriteView;
        /**
         * item image root ly
         */
        public final FrameLayout imageRoot;
        /**
         * item vendor
         */
        public final BelritoTextView vendorView;
        /**
         * Product object
         */
        public Product product;
        /**
         * default position for the product detail screen
         */
        public static final int DEFAULT_INDEX = 0;

        /**
         * initialize itemListHolder
         *
         * @param itemView product view
         */
        public ItemListHolder(View itemView) {
            super(itemView);
            // The quick-add label's left margin depends on the configured image shape: 157 dp for
            // "SQUARE" and 116 dp for any other shape. A null shape also takes 116 dp, since the
            // constant is on the left of equals.
            if ("SQUARE".equals(ShopRepository.getImageShape())) {
                ((ConstraintLayout.LayoutParams) itemView.findViewById(R.id.quickAddToCartTv).getLayoutParams()).leftMargin = DrawableUtils.dpToPx(157, itemView.getContext());
            } else {
                ((ConstraintLayout.LayoutParams) itemView.findViewById(R.id.quickAddToCartTv).getLayoutParams()).leftMargin = DrawableUtils.dpToPx(116, itemView.getContext());
            }
            favoriteView = itemView.findViewById(R.id.favoriteLv);
            imageRoot = itemView.findViewById(R.id.imageRootLy);
            vendorView = itemView.findViewById(R.id.vendorTv);
            itemImage = itemView.findViewById(R.id.item_img);
            BaseListFragment.setImageSize(itemImage);
            titleView = itemView.findViewById(R.id.itemTitleTv);
            priceView = itemView.findViewById(R.id.priceTv);
            stockView = itemView.findViewById(R.id.stockTv);
            BelritoTextView quickAddToCartTv = itemView.findViewById(R.id.quickAddToCartTv);

            // Quick-add visibility is read once per holder, so a recycled row keeps the value read
            // when it was created.
            Realm realm = Realm.getDefaultInstance();
            if (ShopRepository.getThemeSettings(realm).isQuickAddEnabled()) {
                quickAddToCartTv.setVisibility(View.VISIBLE);
            } else {
                quickAddToCartTv.setVisibility(View.GONE);
            }
            realm.close();

            quickAddToCartTv.setTextColor(DrawableUtils.getThemeColor());
            DrawableUtils.setStrokeColor(context, quickAddToCartTv.getBackground(), DrawableUtils.getThemeColor(), 1);
            DrawableUtils.setPressedColor(DrawableUtils.getSecondaryColor(), quickAddToCartTv);
            quickAddToCartTv.applyFont(DrawableUtils.getFont(FontType.MEDIUM.toString(), null), context);
            quickAddToCartTv.setSpacing(0.075f);
            // The listeners are told apart by index: 0 (DEFAULT_INDEX) for quick add and 1 for the
            // favorite view, while the row itself goes to onClick.
            quickAddToCartTv.setOnClickListener(new ItemClickListener(this, DEFAULT_INDEX));

            // showVendorName is read when each holder is built, so changing it later only affects
            // holders created afterwards. The adapter's constructor sets it from theme settings.
            if (showVendorName) {
                vendorView.setVisibility(View.VISIBLE);
            } else {
                vendorView.setVisibility(View.GONE);
            }
            // The stock label gets 12 dp of padding left and right and 4 dp top and bottom,
            // converted to pixels for this context.
            int horizontalPadding = DrawableUtils.dpToPx(12, context);
            int verticalPadding = DrawableUtils.dpToPx(4, context);
            stockView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            titleView.applyFont(DrawableUtils.getFont(FontType.MEDIUM.toString(), null), context);
            priceView.applyFont(DrawableUtils.getFont(FontType.MEDIUM.toString(), null), context);
            priceView.setTextColor(context.getResources().getColor(R.color.color_69));
            GraphQlHelper.applyFontType(FontType.DEFAULT, null, vendorView, context);
            itemView.setOnClickListener(this);
            favoriteView.setOnClickListener(new ItemClickListener(this, 1));
        }

        /**
         * Method to toggle the favorite state for the selected favorite view
         *
         * @param p the product
         */
        public final void toggleFavorite(Product p) {
            // A product not stored yet is stored by setFavorite. The stored flag is flipped first,
            // then the view state is flipped and animated, and then favorites are synced.
            Realm realm = Realm.getDefaultInstance();
            Product product = ShopRepository.findProduct(realm, p.getId());
            if (product == null) {
                product = p;
            }
            ShopRepository.setFavorite(realm, product, !product.isFavorite());
            // The event is logged with the product passed in, while the Realm copy, or the same
            // object when none is stored, is the one written and refreshed.
            AppEvents.logFavoriteChanged(p);
            favoriteView.setActivated(!favoriteView.isActivated());
            favoriteView.playAnimation();
            Integration.syncFavorites();
            // refreshItem is called with false, so the list entry is replaced without
            // notifyItemChanged; the row already shows the new state through the toggled and
            // animated view.
            refreshItem(product.getId(), false);
            realm.close();
        }

        /**
         * Call this method when some item from this holder is clicked
         *
         * @param v
         */
        @Override
        public final void onClick(View v) {
            // The local lookup only decides which path to take. Logging and the intent use the
            // holder's product, so the Realm can be closed right away. A stored product opens the
            // detail screen with its id and position 0. An unknown one is fetched with
            // ProductQuery while the progress dialog shows, and the dialog goes to DialogCallback
            // with index 0.
            Realm realm = Realm.getDefaultInstance();
            Product prod = ShopRepository.findProduct(realm, product.getId());
            realm.close();
            if (prod != null) {
                AppEvents.logProductOpened(product, source);
                AnalyticsManager.getInstance().trackProductView(product, source);
                Intent intent;
                intent = new Intent(context, DrawableUtils.getActivityClass("productDetail", true));
                intent.putExtra("productId", product.getId());
                intent.putExtra("position", DEFAULT_INDEX);
                context.startActivity(intent);
            } else {
                final AlertDialog progressDialog = DrawableUtils.createAlertProgressDialog(context);
                progressDialog.show();
                QueryService.fetch(new ProductQuery(product.getId()), new DialogCallback(this, progressDialog, 0));
            }
        }
    }

    /**
     * initialize adapter
     *
     * @param context    context
     * @param items      array with the adapter items
     * @param source     where the list was opened from
     */
    public Theme7ItemListAdapter(Context context, ArrayList items, String source) {
        // Both theme flags come from one Realm instance that is closed before returning. The stock
        // label setting stays boxed and is checked for null at bind time.
        Realm realm = Realm.getDefaultInstance();
        showStockLabel = ShopRepository.getThemeSettings(realm).isStockLabelEnabled();
        this.context = context;
        this.items = items;
        this.source = source;
        this.showVendorName = ShopRepository.getThemeSettings(realm).isVendorVisible();
        realm.close();
    }

    /**
     * Call this method to get item count for this adapter
     *
     * @return
     */
    @Override
    public final int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    /**
     * Call this method to bind the view holder for a specific position
     *
     * @param holder
     * @param position
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every view of the holder is reset on each bind because holders are recycled. An empty
        // vendor is set to "" rather than skipped, so an earlier row's vendor does not stay
        // visible.
        ItemListHolder itemListHolder = (ItemListHolder) holder;
        itemListHolder.titleView.setText(((Product) items.get(position))
                .getTitle());
        itemListHolder.product = (Product) items.get(position);
        itemListHolder.favoriteView.setAnimation("favorite.json");
        if (!TextUtils.isEmpty(((Product) items.get(position))
                .getVendor())) {
            itemListHolder.vendorView.setText(((Product) items.get(position))
                    .getVendor());
        } else {
            itemListHolder.vendorView.setText("");
        }

        // A product without an image URL loads the no-product drawable directly. With a URL, the
        // same drawable serves as the placeholder while loading and as the fallback on error, and
        // the disk cache strategy is SOURCE.
        if (itemListHolder.product.getImageUrl() != null) {
            RequestBuilder builder = ImageLoader.instance.with(context).load(itemListHolder.product.getImageUrl());
            builder.dontAnimate();
            builder.placeholderId = R.drawable.no_product_icon;
            builder.diskCacheStrategy = CacheStrategy.SOURCE;
            builder.errorId = R.drawable.no_product_icon;
            builder.into(itemListHolder.itemImage);
        } else {
            ImageLoader.instance.with(context).load(R.drawable.no_product_icon).into(itemListHolder.itemImage);
        }
        SpannableString spanString = DrawableUtils.getPriceText(itemListHolder.product.getPrice(), itemListHolder.product.getComparePrice(), null, null);
        itemListHolder.priceView.setText(spanString);
        // The price row is hidden only when both price and compare price are null or empty.
        if (!TextUtils.isEmpty(itemListHolder.product.getPrice()) || !TextUtils.isEmpty(itemListHolder.product.getComparePrice())) {
            itemListHolder.priceView.setVisibility(View.VISIBLE);
        } else {
            itemListHolder.priceView.setVisibility(View.GONE);
        }
        // The stock label shows only for an unavailable product when the setting is true, and a
        // null setting counts as off. INVISIBLE rather than GONE keeps the label's space, so rows
        // keep the same layout either way.
        if (!itemListHolder.product.isAvailable() && (this.showStockLabel != null && this.showStockLabel)) {
            itemListHolder.stockView.setVisibility(View.VISIBLE);
        } else {
            itemListHolder.stockView.setVisibility(View.INVISIBLE);
        }
        ImageFrameHelper.applyRatio(itemListHolder.product, itemListHolder.imageRoot, true, 0.7f);
        // The favorite state is set from the product on every bind, which overrides any toggled
        // state left from a recycled row.
        itemListHolder.favoriteView.setFavorite(itemListHolder.product.isFavorite());
    }

    /**
     * Call this method to create view holder for this adapter
     *
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both the image and its frame are sized before the holder is built, and the holder's
        // constructor then applies setImageSize to the image.
        View rowView = LayoutInflater.from(context).inflate(R.layout.item_product_theme7, parent, false);
        BaseListFragment.setItemSize(rowView.findViewById(R.id.item_img));
        BaseListFragment.setItemSize(rowView.findViewById(R.id.imageFrame));
        return new ItemListHolder(rowView);
    }

    /**
     * Method to refresh an item from this adapter
     *
     * @param prodId         the product id
     * @param forceUpdateAll true to redraw the changed item
     */
    public final void refreshItem(String prodId, boolean forceUpdateAll) {
        // Nothing happens for a null or empty list or for an id not in the list, and every entry
        // must be a Product with a non-null id. The scan stops at the first product whose id
        // matches, and indexOf returns that entry's position. Example: with items [A, B, C],
        // refreshItem(B's id, true) gives idx 1, items[1] becomes the Realm copy of B and position
        // 1 is redrawn; with false the entry is swapped but no redraw is requested.
        if (null != items && items.size() > 0) {
            int idx = -1;
            for (Product p : (ArrayList<Product>) items) {
                if (p.getId().equals(prodId)) {
                    idx = items.indexOf(p);
                    break;
                }
            }
            if (idx >= 0) {
                Realm realm = Realm.getDefaultInstance();
                Product product = ShopRepository.findProduct(realm, prodId);
                realm.close();
                items.set(idx, product);
                if (forceUpdateAll) {
                    notifyItemChanged(idx);
                }
                // The category fragment's changed product id is cleared whenever an item is replaced.
                Theme7CategoryFragment.changedProductId = null;
            }
        }
    }
}
