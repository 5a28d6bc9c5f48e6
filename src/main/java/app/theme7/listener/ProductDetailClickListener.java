/*
 * Handles clicks on the product detail screen in one class, with behaviour chosen by the action
 * code fixed at construction. Code 0 adds to cart, 1 opens reviews, 2 toggles favorite, 3 shares,
 * 4 opens messaging, 5 goes back, 6 repeats the add-to-cart click, and any other code opens the
 * review form. All state lives in the activity's fields, which this listener reads and writes
 * directly. Sharing is the longest path: it logs analytics events, then builds an AppsFlyer invite
 * link when that integration is on. Otherwise it shares through an image target or a plain-text
 * chooser.
 */
package app.theme7.listener;

import analytics.AnalyticsEvent;
import analytics.AnalyticsManager;
import analytics.AppEvents;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import base.R;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.share.LinkGenerator;
import com.appsflyer.share.ShareInviteHelper;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonCreateReviewListActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.CommonReviewListActivity;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.model.ContentType;
import com.belrito.base.model.EventType;
import com.belrito.base.model.Integration;
import com.belrito.base.model.Product;
import com.belrito.base.util.DrawableUtils;
import com.belrito.base.util.ShareImageTarget;
import com.belrito.base.util.ShareLinkListener;
import com.belrito.base.view.ShopneyFavoriteView;
import com.belrito.theme7.activity.Theme7ProductDetailActivity;
import com.belrito.theme7.fragment.Theme7CategoryFragment;

import repository.ShopRepository;

import cache.CacheStrategy;
import imagedecode.BitmapFormat;
import imageloading.ImageLoader;
import imagerequest.BitmapRequest;

import io.realm.Realm;

public final class ProductDetailClickListener implements View.OnClickListener {
    public final int action;
    public final Theme7ProductDetailActivity activity;

    public ProductDetailClickListener(Theme7ProductDetailActivity theme7ProductDetailActivity, int action) {
        this.action = action;
        this.activity = theme7ProductDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        Theme7ProductDetailActivity theme7ProductDetailActivity = this.activity;
        switch (this.action) {
            case 0:
                // Hands the quantity text, variant selector, animation view, scroll view and
                // variant background to the shared helper. The last argument names the source
                // screen.
                DrawableUtils.addToCart(theme7ProductDetailActivity, theme7ProductDetailActivity.addToCartButton, theme7ProductDetailActivity.product, theme7ProductDetailActivity.amountText, theme7ProductDetailActivity.variantSelector, theme7ProductDetailActivity.addToCartAnimation, theme7ProductDetailActivity.detailScroll, theme7ProductDetailActivity.variantBg, "product_detail_page");
                break;
            case 1:
                // With zero reviews the user goes straight to the create form instead of an empty
                // list.
                if (theme7ProductDetailActivity.ratingSummary.totalCount.longValue() == 0L) {
                    Intent createReviewIntent = new Intent(theme7ProductDetailActivity, CommonCreateReviewListActivity.class);
                    createReviewIntent.putExtra("productId", theme7ProductDetailActivity.productId);
                    theme7ProductDetailActivity.startActivity(createReviewIntent);
                    return;
                }
                Intent reviewListIntent = new Intent(theme7ProductDetailActivity, CommonReviewListActivity.class);
                // The list screen receives the summary the activity already holds, along with the
                // product id.
                reviewListIntent.putExtra("rating_summary", theme7ProductDetailActivity.ratingSummary);
                reviewListIntent.putExtra("productId", theme7ProductDetailActivity.productId);
                theme7ProductDetailActivity.startActivity(reviewListIntent);
                return;
            case 2: {
                Product favoriteProduct = theme7ProductDetailActivity.product;
                // Stores the inverted favorite flag through the repository on the default Realm.
                // The view below is flipped from its own activated state, not from the product, so
                // the two must already agree.
                ShopRepository.setFavorite(Realm.getDefaultInstance(), favoriteProduct, !favoriteProduct.isFavorite());
                AppEvents.logFavoriteChanged(theme7ProductDetailActivity.product);
                ShopneyFavoriteView shopneyFavoriteView = theme7ProductDetailActivity.favoriteView;
                shopneyFavoriteView.setActivated(!shopneyFavoriteView.isActivated());
                shopneyFavoriteView.updateState();
                Integration.onFavoritesChanged();
                // The changed id goes into a static field of the category fragment, so it outlives
                // this screen.
                Theme7CategoryFragment.changedProductId = theme7ProductDetailActivity.productId;
                break;
            }
            case 3: {
                Product product = theme7ProductDetailActivity.product;
                String imageUrl = product.getImageUrl();
                AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
                String title = product.getTitle();
                // The shared pendingEvent object is reused. Every field is overwritten, and value is
                // cleared so nothing carries over from an earlier event.
                AnalyticsEvent shareEvent = analyticsManager.pendingEvent;
                // The same SHARE string is used for the pending event's action and for the product
                // event log below.
                EventType eventType = EventType.SHARE;
                shareEvent.action = eventType.toString();
                shareEvent.category = ContentType.PRODUCT.toString();
                shareEvent.label = title;
                shareEvent.value = null;
                analyticsManager.sendEvent(shareEvent);
                AnalyticsManager.logProductEvent(product.getId(), eventType.toString());
                AnalyticsManager shareAnalytics = AnalyticsManager.getInstance();
                String productId = product.getId();
                shareAnalytics.logShare(productId);
                AnalyticsManager firebaseManager = AnalyticsManager.getInstance();
                // With "ga" enabled, a Bundle is passed to firebaseAnalytics.a under the name
                // "share". It holds the item id, plus the product type only when that type is
                // non-empty.
                if (Integration.isEnabled("ga")) {
                    Bundle bundle = new Bundle();
                    if (!TextUtils.isEmpty(product.getProductType())) {
                        bundle.putString("content_type", product.getProductType());
                    }
                    bundle.putString("item_id", product.getId());
                    firebaseManager.firebaseAnalytics.a(bundle, "share");
                }
                // With "appsflyer" enabled, the link is built from the configured templateId with
                // the product URL as deep_link_value. ShareLinkListener receives the result, and
                // the fallback below is not used.
                if (Integration.isEnabled("appsflyer")) {
                    AppsFlyerLib.getInstance().setAppInviteOneLink(Integration.getValue("appsflyer", "templateId"));
                    LinkGenerator generateInviteUrl = ShareInviteHelper.generateInviteUrl(BelritoApplication.instance.getApplicationContext());
                    generateInviteUrl.addParameter("deep_link_value", product.getProductUrl());
                    generateInviteUrl.setChannel("mobile_share");
                    generateInviteUrl.generateLink(BelritoApplication.instance.getApplicationContext(), new ShareLinkListener(product, theme7ProductDetailActivity));
                } else {
                    // shareUrl stays empty when the chosen product URL is null.
                    String shareUrl = "";
                    if (imageUrl != null) {
                        String productUrl;
                        // App settings pick the alternative URL or the regular product URL. The
                        // else branch below makes the same choice.
                        if (ShopRepository.getAppSettings(Realm.getDefaultInstance()).isAlternativeUrlEnabled()) {
                            productUrl = product.getAlternativeUrl();
                        } else {
                            productUrl = product.getProductUrl();
                        }
                        String targetUrl = productUrl != null ? productUrl : shareUrl;
                        // With an image URL, the bitmap is loaded as ARGB_8888 with every disk
                        // cache strategy. It is handed to ShareImageTarget together with the
                        // product and target URL.
                        BitmapRequest bitmapRequest = ImageLoader.instance.with(theme7ProductDetailActivity).load(imageUrl).asBitmap();
                        bitmapRequest.format(BitmapFormat.PREFER_ARGB_8888);
                        bitmapRequest.diskCacheStrategy = CacheStrategy.ALL;
                        bitmapRequest.into(new ShareImageTarget(product, targetUrl, theme7ProductDetailActivity));
                    } else {
                        String productUrl;
                        if (ShopRepository.getAppSettings(Realm.getDefaultInstance()).isAlternativeUrlEnabled()) {
                            productUrl = product.getAlternativeUrl();
                        } else {
                            productUrl = product.getProductUrl();
                        }
                        if (productUrl != null) {
                            shareUrl = productUrl;
                        }
                        Intent shareIntent = new Intent();
                        shareIntent.setAction("android.intent.action.SEND");
                        // A null title leaves out the text extra entirely. An empty URL with a
                        // title gives the title followed by a bare newline.
                        if (product.getTitle() != null) {
                            shareIntent.putExtra("android.intent.extra.TEXT", product.getTitle() + "\n" + shareUrl);
                        }
                        shareIntent.setType("text/plain");
                        theme7ProductDetailActivity.startActivity(Intent.createChooser(shareIntent, BelritoApplication.instance.getResources().getString(R.string.preview_button_title_tap_to_share)));
                    }
                }
                break;
            }
            case 4: {
                // Logged-out users go to login carrying the product id and the "productDetail"
                // type, the same extras the message screen gets.
                if (!BelritoApplication.instance.isLoggedIn) {
                    Intent intent = new Intent(theme7ProductDetailActivity, CommonLoginActivity.class);
                    intent.putExtra("productId", theme7ProductDetailActivity.product.getId());
                    intent.putExtra("type", "productDetail");
                    theme7ProductDetailActivity.startActivity(intent);
                    return;
                }
                Intent intent2 = new Intent(theme7ProductDetailActivity, MessageScreenActivity.class);
                intent2.putExtra("productId", theme7ProductDetailActivity.product.getId());
                intent2.putExtra("type", "productDetail");
                theme7ProductDetailActivity.startActivity(intent2);
                return;
            }
            case 5: {
                theme7ProductDetailActivity.onBackPressed();
                break;
            }
            case 6:
                // Forwards only while the real add-to-cart button is enabled, so this second
                // control follows its disabled state. callOnClick runs that button's own listener.
                if (theme7ProductDetailActivity.addToCartButton.isEnabled()) {
                    theme7ProductDetailActivity.addToCartButton.callOnClick();
                    return;
                }
                return;
            default: {
                // Every code above 6 lands here and opens the create form without checking the
                // review count, unlike case 1.
                Intent createReviewIntent = new Intent(theme7ProductDetailActivity, CommonCreateReviewListActivity.class);
                createReviewIntent.putExtra("productId", theme7ProductDetailActivity.productId);
                theme7ProductDetailActivity.startActivity(createReviewIntent);
                return;
            }
        }
    }
}
