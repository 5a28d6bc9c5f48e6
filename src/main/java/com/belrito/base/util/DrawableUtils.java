/*
 * Holds static helpers that screens share. Theme colours are read from the theme stored in Realm
 * on every call, and missing or bad values fall back to defaults. Screens and fragments are found
 * by name through reflection, trying the theme's class and the common class, so navigation needs
 * only a screen name. addToCart keeps the basket in two places: a JSON map in the shared
 * preferences and a BasketItem stored through ShopRepository. Locale, country and store-domain
 * helpers build the query directives and URLs that the service classes send.
 */
package com.belrito.base.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import analytics.AnalyticsManager;
import analytics.AppEvents;

import base.VariantSelector;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.model.BasketItem;
import com.belrito.base.model.Integration;
import com.belrito.base.model.MenuEntry;
import com.belrito.base.model.Product;
import com.belrito.base.model.ProductVariant;
import com.belrito.base.model.ThemeConfig;
import com.belrito.base.service.ServiceClient;
import com.belrito.base.view.BelritoTextView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import events.SelectDefaultMenuEvent;

import io.realm.Realm;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import repository.ShopRepository;

/**
 * Shared screen helpers: theme colours and fonts, sizes, dialogs, navigation and app settings.
 */
public final class DrawableUtils {

    private DrawableUtils() {
    }

    // ---- theme colours and fonts ----

    private static ThemeConfig theme() {
        // The theme is read from the store on every call, so each colour getter sees the latest
        // stored theme.
        return ShopRepository.getThemeConfig(Realm.getDefaultInstance());
    }

    public static int parseColor(String color, int fallback) {
        try {
            // A null, empty or unparsable colour returns the fallback; "#FF0000" parses to opaque
            // red.
            return TextUtils.isEmpty(color) ? fallback : Color.parseColor(color);
        } catch (IllegalArgumentException badColor) {
            return fallback;
        }
    }

    public static int getThemeColor() {
        return parseColor(theme().getThemeColor(), Color.BLACK);
    }

    public static int getSecondaryColor() {
        return parseColor(theme().getSecondaryColor(), Color.LTGRAY);
    }

    public static int getButtonColor() {
        // With no button colour set, the theme colour is used, and that in turn falls back to
        // black.
        return parseColor(theme().getButtonColor(), getThemeColor());
    }

    public static int getButtonTextColor() {
        return parseColor(theme().getButtonTextColor(), Color.WHITE);
    }

    /** Asset path of the font for a FontType/FontWeight name, or the custom font when given. */
    public static String getFont(String fontType, String customFont) {
        // Example: "MEDIUM" with no custom font gives "fonts/medium.ttf"; Locale.ROOT keeps the
        // lower-casing the same in locales such as Turkish.
        return customFont != null ? customFont : "fonts/" + fontType.toLowerCase(Locale.ROOT) + ".ttf";
    }

    public static String getFontPath(String fontStyle, String customFont) {
        // This is another name for getFont, with the same result.
        return getFont(fontStyle, customFont);
    }

    public static CharSequence formatText(String text) {
        // null becomes empty text; legacy mode puts blank lines between block elements.
        return Html.fromHtml(text == null ? "" : text, Html.FROM_HTML_MODE_LEGACY);
    }

    /** "compare price" with the compare price struck through, or the price alone. */
    public static SpannableString getPriceText(String price, String comparePrice, Integer priceColor, Integer compareColor) {
        String current = price == null ? "" : price;
        // Without a compare price, only the price is coloured.
        if (TextUtils.isEmpty(comparePrice)) {
            SpannableString text = new SpannableString(current);
            if (priceColor != null) {
                text.setSpan(new ForegroundColorSpan(priceColor), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return text;
        }
        SpannableString text = new SpannableString(comparePrice + " " + current);
        // Example: compare price "€20" and price "€15" give "€20 €15". Strikethrough and the
        // compare colour cover 0 to 3, and the price colour runs from 4 to the end, skipping the
        // space at 3.
        text.setSpan(new StrikethroughSpan(), 0, comparePrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (compareColor != null) {
            text.setSpan(new ForegroundColorSpan(compareColor), 0, comparePrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (priceColor != null) {
            text.setSpan(new ForegroundColorSpan(priceColor), comparePrice.length() + 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    // ---- drawables and views ----

    /** Gives a shape drawable a stroke of the colour, widthDp wide. */
    public static void setStrokeColor(Context context, Drawable drawable, int color, int widthDp) {
        // Only a GradientDrawable can take a stroke, and other drawables are left alone; mutate
        // keeps the change off other views that share the drawable's state.
        if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable.mutate()).setStroke(dpToPx(widthDp, context), color);
        }
    }

    public static void applyColor(Context context, Drawable drawable, int color, int widthDp) {
        // This is another name for setStrokeColor.
        setStrokeColor(context, drawable, color, widthDp);
    }

    public static void setButtonBackgroundColor(int color, View view) {
        Drawable background = view.getBackground();
        // A shaped background keeps its shape, such as rounded corners, and only changes colour;
        // any other background is replaced by a flat colour.
        if (background instanceof GradientDrawable) {
            ((GradientDrawable) background.mutate()).setColor(color);
        } else {
            view.setBackgroundColor(color);
        }
    }

    public static void setButtonBackground(int color, View view) {
        // This is another name for setButtonBackgroundColor.
        setButtonBackgroundColor(color, view);
    }

    /** Shows the colour while the view is pressed, its own background otherwise. */
    public static void setPressedColor(int color, View view) {
        StateListDrawable states = new StateListDrawable();
        // The pressed state must be added first: a StateListDrawable picks the first state set
        // that matches, and the empty set matches every state, so if it came first it would hide
        // the pressed colour.
        states.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(color));
        Drawable normal = view.getBackground();
        // A view without a background gets a transparent one, so it stays see-through when not
        // pressed.
        states.addState(new int[]{}, normal != null ? normal : new ColorDrawable(Color.TRANSPARENT));
        view.setBackground(states);
    }

    public static int getGravity(String alignment) {
        if ("CENTER".equalsIgnoreCase(alignment)) {
            return Gravity.CENTER;
        }
        // Example: "right" or "end" gives END | CENTER_VERTICAL, while null or any other value
        // gives START | CENTER_VERTICAL; only "center" centres both ways.
        int horizontal = "RIGHT".equalsIgnoreCase(alignment) || "END".equalsIgnoreCase(alignment) ? Gravity.END : Gravity.START;
        return horizontal | Gravity.CENTER_VERTICAL;
    }

    public static String getMenuIcon(MenuEntry entry, boolean selected) {
        // The selected icon is used only when selected is true and that icon is not empty. An
        // empty result becomes null, so callers test for a single case.
        String icon = selected && !TextUtils.isEmpty(entry.getSelectedIcon()) ? entry.getSelectedIcon() : entry.getIcon();
        return TextUtils.isEmpty(icon) ? null : icon;
    }

    /** A button in the theme's button colours and medium font. */
    public static BelritoTextView createButton(Context context, String text, View.OnClickListener onClick) {
        BelritoTextView button = new BelritoTextView(context);
        button.setText(text);
        button.setFont(getFont("MEDIUM", null), context);
        button.setTextColor(getButtonTextColor());
        setButtonBackgroundColor(getButtonColor(), button);
        // There are 16dp of padding on every side; at a density of 2.0 that is 32px.
        int padding = dpToPx(16, context);
        button.setPadding(padding, padding, padding, padding);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(onClick);
        return button;
    }

    /** A vertical column with padding on every side, for a screen's form. */
    public static LinearLayout createColumn(Context context, int paddingDp) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        int padding = dpToPx(paddingDp, context);
        column.setPadding(padding, padding, padding, padding);
        return column;
    }

    // ---- sizes ----

    public static int dpToPx(int dp, Context context) {
        // Rounds to the nearest pixel: 3dp at a density of 1.5 is 4.5, which becomes 5px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Needs an Activity, because the height is read through its WindowManager's display.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    // ---- dialogs ----

    /** A modal spinner dialog; the caller shows and dismisses it. */
    public static AlertDialog createLoadingDialog(Context context) {
        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        int padding = dpToPx(24, context);
        spinner.setPadding(padding, padding, padding, padding);
        // The dialog cannot be cancelled: neither the back button nor a touch outside closes it,
        // so only the caller's dismiss ends it.
        AlertDialog dialog = new AlertDialog.Builder(context).setView(spinner).setCancelable(false).create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static AlertDialog createAlertProgressDialog(Context context) {
        // This is another name for createLoadingDialog.
        return createLoadingDialog(context);
    }

    public static AlertDialog createProgressDialog(Context context) {
        // This is another name for createLoadingDialog.
        return createLoadingDialog(context);
    }

    // ---- screens ----

    private static String capitalize(String name) {
        // Only the first character is upper-cased: "productDetail" gives "ProductDetail", and an
        // empty name stays empty.
        return name.isEmpty() ? name : Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    private static Class<?> findClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException missing) {
            // An unknown class becomes null, so callers can try the next name.
            return null;
        }
    }

    /** The theme's own class of a screen (Theme7&lt;Name&gt;) when themed is set, else the common one (Common&lt;Name&gt;); either falls back to the other. */
    private static Class<?> findScreen(String name, boolean themed, String layer, String suffix) {
        String screen = capitalize(name);
        String themedName = "com.belrito.theme7." + layer + ".Theme7" + screen + suffix;
        String commonName = "com.belrito.base." + layer + ".Common" + screen + suffix;
        // Example: "login", themed false, layer "activity" and suffix "Activity" try
        // com.belrito.base.activity.CommonLoginActivity first, then
        // com.belrito.theme7.activity.Theme7LoginActivity.
        Class<?> found = findClass(themed ? themedName : commonName);
        return found != null ? found : findClass(themed ? commonName : themedName);
    }

    /** The activity for a screen name (see findScreen); an unknown screen opens the main screen. */
    public static Class<?> getActivityClass(String name, boolean themed) {
        Class<?> found = findScreen(name, themed, "activity", "Activity");
        if (found == null) {
            // The third try is a plain class in base.activity, such as LoginActivity for "login".
            found = findClass("com.belrito.base.activity." + capitalize(name) + "Activity");
        }
        // The result is still null if even the main tab-bar class cannot be found.
        return found != null ? found : findClass("com.belrito.theme7.activity.Theme7MainTabbarActivity");
    }

    public static Class<?> resolveActivityClass(String name, boolean themed) {
        return getActivityClass(name, themed);
    }

    /** The fragment for a screen name, found like getActivityClass, with the arguments set. */
    public static Fragment getFragment(String name, boolean themed, Bundle arguments) {
        Class<?> found = findScreen(name, themed, "fragment", "Fragment");
        Fragment fragment;
        try {
            // An unknown fragment, or one that cannot be created through a no-argument
            // constructor, becomes a blank Fragment, so the arguments are always set on some
            // instance.
            fragment = found != null ? (Fragment) found.getDeclaredConstructor().newInstance() : new Fragment();
        } catch (ReflectiveOperationException notCreatable) {
            fragment = new Fragment();
        }
        fragment.setArguments(arguments);
        return fragment;
    }

    /** Opens a product's detail screen; ids, when its first entry is empty, gets the product id. */
    public static void openProduct(Context context, Product product, int position, String[] ids, String source) {
        if (ids.length > 0 && TextUtils.isEmpty(ids[0])) {
            // The array is changed in place, so the caller's array also holds the product id
            // afterwards.
            ids[0] = product.getId();
        }
        AppEvents.logProductOpened(product, source);
        // The product screen is looked up with themed true, so the theme's class is tried first.
        Intent intent = new Intent(context, getActivityClass("productDetail", true));
        intent.putExtra("productId", product.getId());
        intent.putExtra("productIdList", ids);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    /**
     * Adds the chosen variant in the amount shown to the basket (kept as variant id to quantity and
     * as a stored basket item), sets the screen's result OK and plays the animation. With options still to choose, scrolls to
     * them and shakes them instead.
     */
    public static void addToCart(Activity activity, View button, Product product, TextView amountText, VariantSelector selector,
                                 LottieAnimationView animation, NestedScrollView scroll, ViewGroup variantLayout, String source) {
        ProductVariant variant = selector != null ? selector.selectedVariant : null;
        // A product with exactly one variant needs no choice, so that variant is taken even
        // without a selector.
        if (variant == null && product.getVariants().size() == 1) {
            variant = product.getVariants().get(0);
        }
        if (variant == null) {
            // Scrolling needs both views, but the shake needs only the options layout.
            if (scroll != null && variantLayout != null) {
                scroll.smoothScrollTo(0, variantLayout.getTop());
            }
            if (variantLayout != null) {
                YoYo.with(Techniques.Shake).duration(500).playOn(variantLayout);
            }
            return;
        }
        // An unavailable variant is refused without any feedback: nothing is stored, no animation
        // plays and no event is logged.
        if (!variant.isAvailable()) {
            return;
        }
        int quantity;
        try {
            // Empty, non-numeric, zero or negative amounts become 1: "0" gives 1 and "3 " gives 3.
            quantity = Math.max(1, Integer.parseInt(amountText.getText().toString().trim()));
        } catch (RuntimeException noAmount) {
            quantity = 1;
        }
        SharedPreferences preferences = BelritoApplication.instance.preferences;
        int total;
        try {
            JSONObject basket = new JSONObject(preferences.getString("basketItems", "{}"));
            // The basket stored in the preferences maps each variant id to its total, and adding
            // raises the total: 2 already stored plus 3 shown makes 5.
            total = basket.optInt(variant.getId()) + quantity;
            basket.put(variant.getId(), total);
            preferences.edit().putString("basketItems", basket.toString()).apply();
        } catch (JSONException badBasket) {
            total = quantity;
            // If the stored JSON cannot be read, it is replaced by a basket that holds only this
            // variant, and earlier entries are not kept.
            preferences.edit().putString("basketItems", "{\"" + variant.getId() + "\":" + total + "}").apply();
        }
        BasketItem item = new BasketItem();
        item.setId(variant.getId());
        item.setProductId(product.getId());
        item.setTitle(product.getTitle() + " - " + variant.getTitle());
        item.setPrice(variant.getPrice());
        // The stored item gets the new total, not the amount just added, so it matches the
        // preferences entry.
        item.setQuantity(total);
        ShopRepository.saveBasketItem(item);
        // The add is reported as RESULT_OK to whichever screen started this one for a result.
        activity.setResult(Activity.RESULT_OK);
        if (button != null) {
            button.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        if (animation != null) {
            animation.setVisibility(View.VISIBLE);
            animation.playAnimation();
        }
        Bundle params = new Bundle();
        params.putString("item_id", product.getId());
        params.putString("item_variant", variant.getId());
        // The analytics event records the amount added, not the new total.
        params.putInt("quantity", quantity);
        params.putString("source", source);
        AnalyticsManager.getInstance().log("add_to_cart", params);
    }

    /** The toolbar's chat button: the chat when logged in, the login screen otherwise. */
    public static void onToolbarActionClick(Context context) {
        // The login screen is found with themed false, so the common class is tried first.
        Class<?> screen = BelritoApplication.instance.loggedIn ? MessageScreenActivity.class : getActivityClass("login", false);
        Intent intent = new Intent(context, screen);
        intent.putExtra("type", "chat");
        context.startActivity(intent);
    }

    public static void setStatusBarColor(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).getWindow().setStatusBarColor(getThemeColor());
        }
    }

    /** Status bar colour and the layout direction of the app language. */
    public static void setupActivity(Activity activity) {
        setStatusBarColor(activity);
        // The direction follows getLocale, so a right-to-left language chosen inside the app also
        // gets a right-to-left layout.
        activity.getWindow().getDecorView().setLayoutDirection(TextUtils.getLayoutDirectionFromLocale(getLocale(activity)));
    }

    public static void updateActivity(Activity activity) {
        activity.recreate();
    }

    public static void restartApp(Activity activity) {
        // The launch intent starts the app from its entry point; when there is none, the main
        // tab-bar screen is used.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent == null) {
            intent = new Intent(activity, getActivityClass("mainTabbar", true));
        }
        // NEW_TASK together with CLEAR_TASK drops every open screen in the task, and finish closes
        // this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /** Restarts the app on a newly stored preview or live configuration, menus rebuilt. */
    public static void applyConfig(Activity activity, String config) {
        // The flag is set before the restart, so it is already true when the app starts again.
        BelritoApplication.instance.recreateMenu = true;
        restartApp(activity);
    }

    /** Back to the main screen's first tab, with the screens opened over it closed. */
    public static void openStartScreen(FragmentActivity activity) {
        // A null name with POP_BACK_STACK_INCLUSIVE pops the whole back stack at once.
        activity.getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        EventBus.getDefault().post(new SelectDefaultMenuEvent());
    }

    public static void closeApp(Context context) {
        // finishAffinity closes this activity and every activity below it in the task that has the
        // same affinity.
        if (context instanceof Activity) {
            ((Activity) context).finishAffinity();
        }
    }

    // ---- locale, preferences and settings ----

    /** The app language when one was chosen, else the device's. */
    public static Locale getLocale(Context context) {
        String language = BelritoApplication.instance.preferences.getString("language", null);
        // A stored code such as "ar" builds a Locale without a country; without one, the first
        // device locale is used.
        return language != null ? new Locale(language) : context.getResources().getConfiguration().getLocales().get(0);
    }

    public static String getLocaleDisplayName(Locale locale) {
        // The language name is given in its own language and capitalised: Locale("fr") gives
        // "Français".
        return capitalize(locale.getDisplayLanguage(locale));
    }

    public static void clearPreference(String key) {
        BelritoApplication.instance.preferences.edit().remove(key).apply();
    }

    /** Forgets what belongs to the current store: basket, cart, currency, language and login. */
    public static void clearStoreData() {
        BelritoApplication app = BelritoApplication.instance;
        // All four keys are removed in a single edit, so they disappear together.
        app.preferences.edit().remove("basketItems").remove("cartId").remove("currentCurrency").remove("language").apply();
        app.setLoggedIn(null);
        app.recentProducts.clear();
        app.countdowns.clear();
    }

    public static String getCartId() {
        return BelritoApplication.instance.preferences.getString("cartId", null);
    }

    public static boolean isMultiCurrencyEnabled() {
        // Both conditions are needed: the setting must be on and there must be more than one
        // currency, since one currency leaves nothing to switch to.
        return ShopRepository.getAppSettings(Realm.getDefaultInstance()).isMultiCurrencyEnabled()
                && BelritoApplication.instance.currencies.size() > 1;
    }

    /** True for a product without options: its one variant is Shopify's "Default Title". */
    public static boolean isVariantSelectionHidden(Product product) {
        List<ProductVariant> variants = product.getVariants();
        // A null list, or more than one variant, means the product has options.
        if (variants == null || variants.size() != 1) {
            return false;
        }
        ProductVariant variant = variants.get(0);
        // The check matches either the variant's title or, when it has exactly one selected
        // option, that option's value.
        return "Default Title".equals(variant.getTitle()) || variant.getSelectedOptions() != null
                && variant.getSelectedOptions().size() == 1 && "Default Title".equals(variant.getSelectedOptions().get(0).getValue());
    }

    public static boolean hasCountdown(String collectionId) {
        return findCountdown(collectionId, BelritoApplication.instance.countdowns) != null;
    }

    public static BelritoApplication.Countdown findCountdown(String collectionId, List<BelritoApplication.Countdown> countdowns) {
        for (BelritoApplication.Countdown countdown : countdowns) {
            // A null collectionId never matches, and the first match in the list wins.
            if (collectionId != null && collectionId.equals(countdown.collectionId)) {
                return countdown;
            }
        }
        return null;
    }

    /** The Storefront @inContext directive of the shopper's country, or null while none is known. */
    public static String getCountryContext() {
        BelritoApplication.Country country = BelritoApplication.instance.getCountry();
        // Example: country code "de" gives "@inContext(country:DE)".
        return country == null || country.code == null ? null : "@inContext(country:" + country.code.toUpperCase(Locale.ROOT) + ")";
    }

    /** The @inContext directive of the shopper's country and the app language. */
    public static String getQueryDirectives() {
        BelritoApplication app = BelritoApplication.instance;
        String language = getLocale(app).getLanguage().toUpperCase(Locale.ROOT);
        BelritoApplication.Country country = app.getCountry();
        // Example: country "de" with language "fr" gives "@inContext(country:DE,language:FR)";
        // with no country it gives "@inContext(language:FR)".
        return "@inContext(" + (country == null || country.code == null ? "" : "country:" + country.code.toUpperCase(Locale.ROOT) + ",")
                + "language:" + language + ")";
    }

    /** An absolute URL for a path of the shop's site. */
    public static String resolvePath(String path) {
        if (path == null || path.startsWith("http://") || path.startsWith("https://")) {
            // null and absolute http or https URLs are returned unchanged.
            return path;
        }
        String domain = ShopRepository.getStore(Realm.getDefaultInstance()).getDomain();
        // A path with or without a leading slash gets exactly one slash after the store domain,
        // and https is always used.
        return "https://" + domain + (path.startsWith("/") ? "" : "/") + path;
    }

    /** Fetches a page as text; the callback gets the body or the error. */
    public static <T extends Response.Listener<String> & Response.ErrorListener> void fetchUrl(String url, T callback) {
        // Uses Volley's default retry count of 1, so a page is tried at most twice.
        ServiceClient.request(callback, url, DefaultRetryPolicy.DEFAULT_MAX_RETRIES);
    }

    // ---- ids ----

    /** The numeric tail of a Shopify global id, plain or base64 encoded. */
    public static String extractProductId(String globalId) {
        if (globalId == null) {
            return "";
        }
        String id = globalId;
        if (!id.startsWith("gid://") && !id.matches("\\d+")) {
            try {
                id = new String(Base64.decode(id, Base64.DEFAULT), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException notBase64) {
                // Text that is not valid base64 is returned whole.
                return globalId;
            }
        }
        id = id.substring(id.lastIndexOf('/') + 1);
        int query = id.indexOf('?');
        return query >= 0 ? id.substring(0, query) : id;
    }

    public static Long getNumericId(z4.d id) {
        try {
            // String.valueOf turns a null id into "null", which fails to parse and gives 0, as
            // does any tail that is not numeric.
            return Long.parseLong(extractProductId(String.valueOf(id)));
        } catch (NumberFormatException notNumeric) {
            return 0L;
        }
    }

    /** Tolstoy's stories widget for a product, keyed by the app key given or configured. */
    public static String getTolstoyHtml(Context context, String appKey, String productId) {
        // An explicit appKey wins over the configured one; if both are null, the attribute gets
        // the text "null".
        String key = appKey != null ? appKey : Integration.getValue("tolstoy", "appKey");
        // Both values are HTML-escaped before they go into attributes, and the product id is first
        // cut down to its numeric tail.
        return "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"></head><body>"
                + "<div class=\"tolstoy-stories\" data-publish-id=\"" + TextUtils.htmlEncode(String.valueOf(key))
                + "\" data-product-id=\"" + TextUtils.htmlEncode(extractProductId(productId)) + "\"></div>"
                + "<script src=\"https://widget.gotolstoy.com/we/widget.js\"></script></body></html>";
    }
}
