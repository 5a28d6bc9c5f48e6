/*
 * The base activity for the tab-bar screens. loadMenuItems reads the stored menus. openMenu maps a
 * menu's type through screenName to an activity, a toolbar action or a DrawableUtils fragment.
 * replaceFragment puts that fragment in the container, either stacked under the menu id or after
 * clearing the stack and titleHistory. initViews reads the first loaded menu's text colour, so
 * loadMenuItems must run before it.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import actions.ActionClickListener;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.model.ActionMenu;
import com.belrito.base.model.MenuItem;
import com.belrito.base.model.TabMenu;
import com.belrito.base.util.DrawableUtils;
import com.belrito.base.view.BelritoTextView;

import events.RecreateTabbarEvent;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import repository.ShopRepository;

/** Base of the main screens: the menu, each menu's screen in the container, the toolbar and its title history. */
public class BaseTabbarActivity extends ThemeBaseActivity {
    /**
     * Holds TabMenu entries, plus ActionMenu entries at the top level when logged in. Each
     * loadMenuItems call replaces it.
     */
    public ArrayList<Object> menuItems = new ArrayList<>();
    /** Titles to restore, the latest last, as stacked screens are popped. */
    public ArrayList<String> titleHistory = new ArrayList<>();
    /** When set, popping the last stacked screen keeps the title instead of showing the logo. */
    public boolean keepTitle;
    public BelritoTextView titleView;
    public ImageView logoView;

    /** The stored menus of exactly this class under a parent menu (null: the top level), by sequence. */
    public static <T extends MenuItem> ArrayList<T> findMenus(Class<T> menuClass, String parentMenuId) {
        ArrayList<T> found = new ArrayList<>();
        for (MenuItem menu : Realm.getDefaultInstance().where(MenuItem.class).sort("sequence").findAll()) {
            // Objects.equals lets a null parentMenuId match the menus whose parent is also null.
            if (menu.getClass() == menuClass && Objects.equals(menu.getParentMenuId(), parentMenuId)) {
                found.add(menuClass.cast(menu));
            }
        }
        return found;
    }

    /** The tabs under the parent (null: the tab bar's); logged in, the top level ends with the action menus. */
    public void loadMenuItems(String parentMenuId) {
        menuItems = new ArrayList<>(findMenus(TabMenu.class, parentMenuId));
        // Action menus come only at the top level and only when logged in, after the tabs.
        if (parentMenuId == null && BelritoApplication.instance.loggedIn) {
            menuItems.addAll(findMenus(ActionMenu.class, null));
        }
    }

    /** The screen name of a menu type, as DrawableUtils finds fragments and activities by it. */
    public static String screenName(String type) {
        // Null becomes an empty string, because a switch on a null String would throw.
        String menuType = type == null ? "" : type;
        switch (menuType) {
            case "CATEGORY":
            case "ALL_PRODUCT":
            case "ALL_COLLECTION":
            case "SHOWCASE":
            case "FAVORITES":
            case "RECENTLY_VIEWED":
                // These list kinds share one category screen and are told apart by the "from"
                // argument that openMenu adds.
                return "category";
            case "URL":
            case "LOYALTY":
                return "url";
            case "MY_ACCOUNT":
                // Account and order screens send a logged-out customer to the login screen
                // instead.
                return BelritoApplication.instance.loggedIn ? "account" : "login";
            case "MY_ORDER":
                return BelritoApplication.instance.loggedIn ? "order" : "login";
            case "SEARCH":
                return "searchList";
            case "SHOPNEY_MESSAGE":
                return "message";
            default:
                // Unlisted types are simply lowercased. Example: "BASKET" gives "basket", which
                // openMenu opens as an activity.
                return menuType.toLowerCase();
        }
    }

    /**
     * Opens a menu: an action menu runs (LOGOUT_MENU logs out and rebuilds the menu); a screen
     * that needs a login opens the login screen; any other menu's screen replaces the container,
     * stacked when addToBackStack is set. True when the container was replaced.
     */
    public boolean openMenu(Object item, boolean addToBackStack, Bundle arguments) {
        if (item instanceof ActionMenu) {
            // Other action menus do nothing here, but the method still returns false.
            if ("LOGOUT_MENU".equals(((ActionMenu) item).menuType)) {
                BelritoApplication.instance.setLoggedIn(null);
                // Posted after the token is cleared, so a rebuilt menu finds the customer logged
                // out.
                EventBus.getDefault().post(new RecreateTabbarEvent());
            }
            return false;
        }
        MenuItem menu = (MenuItem) item;
        String screen = screenName(menu.getType());
        // These screens open as separate activities and leave the container untouched, which is
        // why the method returns false.
        if (screen.equals("login") || screen.equals("searchList") || screen.equals("basket")) {
            startActivity(new Intent(this, DrawableUtils.getActivityClass(screen, false)));
            return false;
        }
        if (screen.equals("message")) {
            DrawableUtils.onToolbarActionClick(this);
            return false;
        }
        // A bundle passed in by the caller is written into, so any earlier from, menuId, menuName,
        // categoryId and url values in it are overwritten.
        Bundle args = arguments != null ? arguments : new Bundle();
        args.putString("from", menu.getType());
        args.putString("menuId", menu.getMenuId());
        args.putString("menuName", menu.getTitle());
        args.putString("categoryId", menu.getTargetId());
        args.putString("url", menu.getUrl());
        Fragment fragment = DrawableUtils.getFragment(screen, true, args);
        // A stacked screen is tagged with the menu id. A null tag tells replaceFragment to reset
        // the stack.
        replaceFragment(R.id.container, this, fragment, addToBackStack ? menu.getMenuId() : null, null);
        return true;
    }

    /**
     * Shows the fragment in the container. With a tag it is stacked under that tag; without one it
     * starts afresh, the stacked screens and their titles dropped. A transition, when given, is
     * the FragmentTransaction one.
     */
    public void replaceFragment(int containerId, FragmentActivity activity, Fragment fragment, String tag, Short transition) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // Example: two stacked screens followed by a tab switch with no tag pops both, clears
        // their titles, then replaces the container.
        if (tag == null && fragmentManager.getBackStackEntryCount() > 0) {
            // With a null name and POP_BACK_STACK_INCLUSIVE, every entry is popped. The pop is
            // queued before the new transaction, so it runs first.
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            titleHistory.clear();
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (transition != null) {
            // The Short is unboxed and widened to the int that setTransition takes.
            transaction.setTransition(transition);
        }
        transaction.replace(containerId, fragment, tag);
        if (tag != null) {
            transaction.addToBackStack(tag);
        }
        // Unlike commit, this does not throw once state is saved, but the change can be lost if
        // the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    /** The logo shows the app icon, named after the store; the title takes the theme colour. */
    public void setupToolbar() {
        // An icon id of 0 means the app has no icon, so the logo keeps its layout image.
        if (getApplicationInfo().icon != 0) {
            logoView.setImageResource(getApplicationInfo().icon);
        }
        // The store name lets screen readers announce the logo.
        logoView.setContentDescription(ShopRepository.getStore(Realm.getDefaultInstance()).getName());
        titleView.setTextColor(DrawableUtils.getThemeColor());
    }

    /** The currency label: "language, currency | change" opening the choice, when several currencies are offered. */
    public void initViews() {
        TextView currencyLabel = findViewById(R.id.currencyTv);
        if (currencyLabel == null) {
            return;
        }
        // With a single currency the label is hidden and gets no click listener.
        if (!DrawableUtils.isMultiCurrencyEnabled()) {
            currencyLabel.setVisibility(View.GONE);
            return;
        }
        currencyLabel.setText(currencyText());
        // Uses the first menu's text colour, or dark grey if it cannot be parsed. An empty
        // menuItems makes get(0) throw here.
        currencyLabel.setTextColor(DrawableUtils.parseColor(((MenuItem) menuItems.get(0)).getTextColor(), Color.DKGRAY));
        currencyLabel.setVisibility(View.VISIBLE);
        // This is actions.ActionClickListener with action 17, not the callback package's class of
        // the same name.
        currencyLabel.setOnClickListener(new ActionClickListener(this, 17));
    }

    public String currencyText() {
        String language = DrawableUtils.getLocaleDisplayName(DrawableUtils.getLocale(this));
        // Example: a locale named "English" with a current currency of EUR gives "English, EUR | "
        // followed by the change text.
        return language + ", " + BelritoApplication.instance.getCurrency().code + " | " + getString(R.string.multi_currency_text_change);
    }
}
