/*
 * The base activity for product pages, with helpers the theme pages call. It builds info tabs from
 * the description, the theme's page tabs and tag pages. It also sets the instalment line and the
 * image pager's first page. It registers with EventBus in onStart and unregisters in onStop, so it
 * gets events only while visible. Pages and theme settings are read from the Realm store through
 * ShopRepository.
 */
package com.belrito.base.activity;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.android.volley.RequestQueue;
import com.belrito.R;
import com.belrito.base.model.FontType;
import com.belrito.base.model.Integration;
import com.belrito.base.model.Media;
import com.belrito.base.model.Page;
import com.belrito.base.model.Product;
import com.belrito.base.model.ProductTab;
import com.belrito.base.model.RatingSummary;
import com.belrito.base.model.TabPage;
import com.belrito.base.model.ThemeConfig;
import com.belrito.base.util.DrawableUtils;
import com.belrito.base.view.BelritoTextView;

import imageloading.ImageLoader;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Locale;

import repository.ShopRepository;

/** What every product page shares: its info tabs, instalment line, image pager start and review totals. */
public class BaseProductDetailActivity extends BelritoBaseActivity {
    public RequestQueue requestQueue;
    public RatingSummary ratingSummary;

    /** Back on top: takes the bus events again (it joined in onCreate, for events posted while created). */
    @Override
    protected void onStart() {
        super.onStart();
        // EventBus throws when a subscriber registers twice, so the check avoids a second
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /** Hidden under another page: that page's events are not this one's. */
    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public String getMetafieldValue(Product product, String namespace, String key) {
        return product.getMetafieldValue(namespace, key);
    }

    public String joinValues(List<String> values) {
        // Null gives an empty string. Values are joined with commas and no spaces. Example: [S, M]
        // gives "S,M".
        return values == null ? "" : TextUtils.join(",", values);
    }

    /** Opens the pager on the product's featured image, else on the first page. */
    public static void bindImagePager(Product product, ViewPager pager) {
        List<Media> media = product.getMediaList();
        int page = 0;
        for (int i = 0; media != null && i < media.size(); i++) {
            // The first media whose URL equals the product's image URL wins. Example: if the
            // featured image is the third media, the pager opens on page 2.
            if (media.get(i).getUrl() != null && media.get(i).getUrl().equals(product.getImageUrl())) {
                page = i;
                break;
            }
        }
        // false jumps straight to the page without the slide animation.
        pager.setCurrentItem(page, false);
    }

    /** "count x amount currency" when the instalment integration is on and the price is known. */
    public void setInstalment(LinearLayout layout, Double amount, String currencyCode, BelritoTextView title, ImageView image) {
        // A null layout leaves everything untouched.
        if (layout == null) {
            return;
        }
        // The line is hidden for a missing, zero or negative amount, or when the instalment
        // integration is off.
        if (amount == null || amount <= 0 || !Integration.isIntegrationActive("instalment")) {
            layout.setVisibility(View.GONE);
            return;
        }
        int count = 4;
        String configured = Integration.getIntegrationValue("instalment", "count");
        // isDigitsOnly rejects signs and decimal points, and "0" fails the > 0 test, so the count
        // stays at 4 in both cases.
        if (!TextUtils.isEmpty(configured) && TextUtils.isDigitsOnly(configured) && Integer.parseInt(configured) > 0) {
            count = Integer.parseInt(configured);
        }
        title.setFont(DrawableUtils.getFont(FontType.DEFAULT.toString(), null), this);
        // Locale.US keeps the dot as the decimal separator. Example: amount 100, count 4 and EUR
        // give "4 x 25.00 EUR". A null currency leaves a trailing space, which trim removes.
        title.setText(String.format(Locale.US, "%d x %.2f %s", count, amount / count,
                currencyCode == null ? "" : currencyCode).trim());
        String logo = Integration.getIntegrationValue("instalment", "logoUrl");
        // With no logo URL, the image is hidden rather than left showing older content.
        if (image != null && !TextUtils.isEmpty(logo)) {
            ImageLoader.shared.with(this).load(logo).into(image);
        } else if (image != null) {
            image.setVisibility(View.GONE);
        }
        layout.setVisibility(View.VISIBLE);
    }

    /** Description first, then the configured page tabs, then the pages named by "x__tab:handle" tags. */
    public void setupProductTabs(Product product, WebView description, LinearLayout root) {
        // Clearing first means a second call rebuilds the tabs instead of adding to them.
        root.removeAllViews();
        // The description reuses the given WebView and starts open. An empty description adds no
        // tab.
        addTab(root, getString(R.string.detail_description), product.getDescriptionHtml(), description, true);
        // One default Realm serves the theme settings and the tag pages, and it is closed at the
        // end.
        Realm realm = Realm.getDefaultInstance();
        ThemeConfig config = ShopRepository.getThemeConfig(realm);
        if (config.isProductTabsEnabled() && config.getProductTabConfig() != null) {
            for (ProductTab tab : config.getProductTabConfig().getTabs()) {
                Page page = null;
                if ("PAGEID".equals(tab.getType()) && tab.getSettings() != null) {
                    // For PAGEID tabs, the Storefront page id is built from the configured page
                    // id.
                    page = ShopRepository.getPage("gid://shopify/Page/" + tab.getSettings().getPageId());
                } else if ("PAGEREF_METAFIELD".equals(tab.getType()) && tab.getSettings() != null
                        && tab.getSettings().getNamespace() != null && tab.getSettings().getKey() != null) {
                    // For PAGEREF_METAFIELD tabs, the page is found by the handle stored in the
                    // product's metafield. An empty value adds no tab.
                    String handle = getMetafieldValue(product, tab.getSettings().getNamespace(), tab.getSettings().getKey());
                    page = TextUtils.isEmpty(handle) ? null : ShopRepository.getPage(handle);
                }
                if (page != null) {
                    // The tab's own title wins. An empty one falls back to the page title.
                    addTab(root, TextUtils.isEmpty(tab.getTitle()) ? page.getTitle() : tab.getTitle(), page.getBody(), null, false);
                }
            }
        }
        for (String tag : product.getTags()) {
            // Only tags containing both "__tab" and ":" are used. The handle is the part after the
            // first colon, up to any second colon. Example: "x__tab:sizing" looks up "sizing".
            if (tag.contains("__tab") && tag.contains(":")) {
                TabPage page = realm.where(TabPage.class)
                        .equalTo("handle", tag.split(":")[1]).findFirst();
                if (page != null) {
                    addTab(root, page.getTitle(), page.getBody(), null, false);
                }
            }
        }
        realm.close();
    }

    private void addTab(LinearLayout root, String title, String html, WebView content, boolean open) {
        // Empty HTML adds neither a header nor a body.
        if (TextUtils.isEmpty(html)) {
            return;
        }
        // Only the description passes its own WebView. Every other tab gets a new one.
        WebView body = content != null ? content : new WebView(this);
        body.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        body.setVisibility(open ? View.VISIBLE : View.GONE);
        BelritoTextView header = new BelritoTextView(this);
        header.setFont(DrawableUtils.getFont(FontType.MEDIUM.toString(), null), this);
        header.setText(title);
        int pad = DrawableUtils.dpToPx(12, this);
        header.setPadding(pad, pad, pad, pad);
        // Clicking the header toggles its body between shown and hidden.
        header.setOnClickListener(v -> body.setVisibility(body.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        // A WebView already in a layout, such as the description on a second call, is detached
        // first, because addView throws for a child that already has a parent.
        if (body.getParent() != null) {
            ((LinearLayout) body.getParent()).removeView(body);
        }
        root.addView(header);
        root.addView(body);
    }
}
