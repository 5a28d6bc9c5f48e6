/*
 * Hosts the tab-based main screen: onCreate builds the toolbar, rating dialog and tabbar from the
 * loaded menu items and opens the first item, or hands over to the activity class registered as
 * "main" when the side menu is enabled. showTab is the central switch, keyed by the tab's type
 * string: it swaps the container fragment and sets the tabbar selection, the back button and
 * whether the title text or the logo is shown. Toolbar state is shared through titleView,
 * logoView, keepTitle and titleHistory; title events push the previous title onto titleHistory,
 * and onBackPressed pops it as fragments leave the back stack. Main-thread EventBus subscribers
 * let other screens select a tab, retitle the toolbar, open the cart or rebuild the tabbar.
 */
package com.belrito.theme7.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.greenrobot.eventbus.EventBus;
import bus.ParamsBuilder;

import callbacks.ActivityCallback;

import cart.OpenCartEvent;

import actions.ActionClickListener;
import analytics.AppEvents;
import app.theme7.listener.TabbarClickListener;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.BaseTabbarActivity;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.fragment.CommonGroupMenuFragment;
import com.belrito.base.fragment.CommonMoreMenuFragment;
import com.belrito.base.model.ActionMenu;
import com.belrito.base.model.FontType;
import com.belrito.base.model.Integration;
import com.belrito.base.model.TabMenu;
import com.belrito.base.service.CurrencyService;
import com.belrito.base.service.DataService;
import com.belrito.base.service.TabbarCallback;
import com.belrito.base.util.ActivityFunction;
import com.belrito.base.util.DrawableUtils;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.RatingDialog;
import com.belrito.base.view.RatingDialogBuilder;
import com.belrito.base.view.ShopneyTabbar;

import events.BackTitleEvent;
import events.MenuChangedEvent;
import events.RecreateTabbarEvent;
import events.SelectDefaultMenuEvent;
import events.SelectMenuEvent;
import events.TitleEvent;

import io.realm.Realm;
import io.realm.RealmObject;

import progress.ProgressDialogCallback;

import repository.ShopRepository;

import resources.R;


import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * MainTabbar to load different fragments
 */
@ActivityFunction
public class Theme7MainTabbarActivity extends BaseTabbarActivity {

    /**
     * default selected tab index
     */
    public static final int DEFAULT_TAB_INDEX = 0;
    /**
     * pointer to tabbar object
     */
    public ShopneyTabbar tabbar;
    /**
     * toolbar buttons
     */
    public FrameLayout chatButton, backButton, cartButton;
    /**
     * default Realm instance opened in onCreate and closed in onDestroy
     */
    private Realm realm;


    /**
     * Method to show the actual tab to the user
     *
     * @param index the tab index
     */
    public final void selectMenuItem(int index) {
        // Only two kinds of entry react: a TabMenu goes to showTab, and an ActionMenu goes to
        // openMenu only when its menuType is "LOGOUT_MENU"; any other entry leaves the screen as
        // it is. The index must lie within menuItems, which is why onCreate checks that the list
        // is non-empty before calling this with DEFAULT_TAB_INDEX.
        if (menuItems.get(index) instanceof TabMenu) {
            TabMenu tab = (TabMenu) menuItems.get(index);
            // The tab is shown only when the RealmObject.isValid check passes; otherwise nothing on screen
            // changes.
            if (RealmObject.isValid(tab)) {
                showTab(tab);
            }
        } else if (menuItems.get(index) instanceof ActionMenu) {
            if (((ActionMenu) menuItems.get(index)).menuType.equals("LOGOUT_MENU")) {
                openMenu(menuItems.get(index), false, null);
            }
        }
    }

    /**
     * Opens the given tab and updates the title, logo and tabbar selection
     *
     * @param tab the tab to show
     */
    public final void showTab(TabMenu tab) {
        // Tabs with an empty or null title skip the tab-opened event.
        if (!TextUtils.isEmpty(tab.getTitle())) {
            AppEvents.getInstance().logTabOpened(tab);
        }
        // The type must be non-null, because every branch below compares it by calling equals on
        // it.
        String type = tab.getType();
        // More menu
        if (type.equals("MORE_TAB")) {
            setBackButtonVisible(false);
            Bundle args = new Bundle();
            CommonMoreMenuFragment moreFragment = new CommonMoreMenuFragment();
            moreFragment.setArguments(args);
            replaceFragment(R.id.container, this, moreFragment, null, null);
            tabbar.selectItem("moreMenuId");
            titleView.setVisibility(View.GONE);
            logoView.setVisibility(View.VISIBLE);
            keepTitle = true;
        } else if (!type.equals("GROUP")) {
            openMenu(tab, false, null);
        }
        // This second chain only adjusts the toolbar and tabbar. Tabs without a parent menu id
        // hide the back button and highlight their own id, while tabs with a parent clear the
        // tabbar selection by selecting the empty id.
        if (type.equals("SHOWCASE") || type.equals("URL")
                || type.equals("LOYALTY")) {
            if(TextUtils.isEmpty(tab.getParentMenuId())){
                setBackButtonVisible(false);
                tabbar.selectItem(tab.getMenuId());
            }else{
                tabbar.selectItem("");
            }
            titleView.setVisibility(View.GONE);
            logoView.setVisibility(View.VISIBLE);
            // With keepTitle false, popping the last back-stack entry in onBackPressed hides the
            // title and shows the logo again; MORE_TAB sets it true so that this step is skipped.
            keepTitle = false;
        } else if (type.equals("BASKET") || type.equals("MY_ORDER")
                || type.equals("MY_ACCOUNT") || type.equals("GROUP")
                || type.equals("SHOPNEY_MESSAGE") || type.equals("SEARCH")) {
            // MY_ACCOUNT and MY_ORDER change the title and selection only when the user is logged
            // in; otherwise, and for the other types of this group apart from GROUP, the toolbar
            // stays as openMenu left it and keepTitle is not touched.
            if (type.equals("MY_ACCOUNT")
                    && BelritoApplication.instance.loggedIn) {
                titleView.setText(tab.getTitle());
                if(TextUtils.isEmpty(tab.getParentMenuId())){
                    setBackButtonVisible(false);
                    tabbar.selectItem(tab.getMenuId());
                }else{
                    tabbar.selectItem("");
                }
                titleView.setVisibility(View.VISIBLE);
                logoView.setVisibility(View.GONE);

            } else if (type.equals("MY_ORDER")
                    && BelritoApplication.instance.loggedIn) {
                titleView.setText(tab.getTitle());
                if(TextUtils.isEmpty(tab.getParentMenuId())){
                    setBackButtonVisible(false);
                    tabbar.selectItem(tab.getMenuId());
                }else{
                    tabbar.selectItem("");
                }
                titleView.setVisibility(View.VISIBLE);
                logoView.setVisibility(View.GONE);
            } else if (type.equals("GROUP")) {
                String groupId = tab.getMenuId();
                Bundle args = new Bundle();
                CommonGroupMenuFragment groupFragment = new CommonGroupMenuFragment();
                groupFragment.groupId = groupId;
                groupFragment.setArguments(args);
                tabbar.selectItem(tab.getMenuId());
                titleView.setVisibility(View.VISIBLE);
                logoView.setVisibility(View.GONE);
                titleView.setText(tab.getTitle());
                replaceFragment(R.id.container, this, groupFragment, null, null);
            }
        } else {
            // Every other type, MORE_TAB included, lands here. A parent-less tab hides the back
            // button and highlights its own id, so for MORE_TAB the "moreMenuId" selection made
            // above is replaced by the tab's menu id; a tab with a parent only hides the back
            // button.
            if(TextUtils.isEmpty(tab.getParentMenuId())){
                setBackButtonVisible(false);
                tabbar.selectItem(tab.getMenuId());
            }else{
                setBackButtonVisible(false);
            }
            // MORE_TAB keeps the logo it set up above, and every other type in this branch shows
            // its title.
            if (!type.equals("MORE_TAB")) {
                titleView.setVisibility(View.VISIBLE);
                logoView.setVisibility(View.GONE);
                titleView.setText(tab.getTitle());
            }
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden button takes no space in the toolbar.
     */
    public final void setBackButtonVisible(boolean visible){
        if(visible){
            backButton.setVisibility(View.VISIBLE);
        }else{
            backButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results for ActionClickListener.REQUEST_CODE with RESULT_OK are handled. The three
        // branches are checked in order and only one runs: a language or store selection restarts
        // the app, otherwise a currency code with multi-currency enabled changes the currency,
        // otherwise a selected currency code for the active integration refreshes currency data
        // behind a progress dialog.
        if (requestCode == ActionClickListener.REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                if (null != data && (!TextUtils.isEmpty(data.getStringExtra("languageCode"))
                        || !TextUtils.isEmpty(data.getStringExtra("multiStoreSelectedStore")))) {
                    // A store switch clears the stored store data and resets the store through a
                    // fresh default Realm before the restart. A language-only change goes straight
                    // to the restart.
                    if (!TextUtils.isEmpty(data.getStringExtra("multiStoreSelectedStore"))) {
                        DrawableUtils.clearStoreData();
                        ShopRepository.resetStore(Realm.getDefaultInstance(), getActivityContext(), false, false);
                    }
                    DrawableUtils.restartApp(this);
                } else if (DrawableUtils.isMultiCurrencyEnabled() && null != data && null != data.getSerializableExtra("currencyCode")) {
                    HashMap<String, String> params = BelritoApplication.instance.getRequestHeaders();
                    // The saved "language" preference is cleared before the currency change
                    // request is sent with the application's request headers.
                    DrawableUtils.clearPreference("language");
                    CurrencyService.changeCurrency(params, new ActivityCallback(this, 15));
                } else if (Integration.isActive("shopneymc") && null != data
                        && !TextUtils.isEmpty(data.getStringExtra("shopneyMCSelectedCurrencyCode"))) {
                    // The progress dialog is shown before the refresh starts and is passed to the
                    // callback together with this activity.
                    final Dialog progressDialog = DrawableUtils.createProgressDialog(this);
                    progressDialog.show();
                    DataService.refreshCurrency(new ProgressDialogCallback(this, progressDialog));
                }
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // There are three cases, chosen by back-stack depth. With more than one entry, the top one
        // is popped and the back button stays shown. With exactly one, it is popped, the back
        // button is hidden and, unless keepTitle is set, the logo replaces the title. With none,
        // the app is closed. In both popping cases the newest saved title is restored and removed:
        // with titleHistory ["Home", "Orders"] the title becomes "Orders" and the list shrinks to
        // ["Home"].
        int stackCount = getSupportFragmentManager().getBackStackEntryCount();
        if (stackCount > 1) {
            super.onBackPressed();
            backButton.setVisibility(View.VISIBLE);
            if (titleHistory.size() > 0) {
                titleView.setText(titleHistory.get(titleHistory.size() - 1));
                titleHistory.remove(titleHistory.size() - 1);
            }
        } else if (stackCount == 1) {
            super.onBackPressed();
            backButton.setVisibility(View.GONE);
            if (!keepTitle) {
                titleView.setVisibility(View.GONE);
                logoView.setVisibility(View.VISIBLE);
            }
            if (titleHistory.size() > 0) {
                titleView.setText(titleHistory.get(titleHistory.size() - 1));
                titleHistory.remove(titleHistory.size() - 1);
            }
        } else {
            DrawableUtils.closeApp(getActivityContext());
        }
    }
    /**
     * Handles on create activity
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This Realm stays open for the activity's whole life and serves the settings reads below.
        // onDestroy closes it, also after the side-menu redirect, since finish still leads to
        // onDestroy.
        realm = Realm.getDefaultInstance();
        // With the side menu enabled, this screen starts the "main" activity class and returns
        // before setContentView, so none of the view fields are assigned on that path.
        if (ShopRepository.getAppSettings(realm).isSideMenuEnabled()) {
            startActivity(new Intent(this, DrawableUtils.getActivityClass("main", true)));
            finish();
            return;
        }
        // The recreate request is cleared because the menu is about to be built fresh here;
        // otherwise onResume would rebuild it a second time.
        BelritoApplication.instance.recreateMenu = false;
        setContentView(R.layout.activity_main_tabbar_theme7);
        //Rating dialog
        RatingDialogBuilder ratingDialogBuilder = new RatingDialogBuilder(getActivityContext());
        // The builder's threshold of 3 is copied onto the dialog. The dialog starts at a rating of
        // 1.0, cannot be cancelled or dismissed by an outside touch, and takes its enabled flag
        // from the application's ratingEnabled before show() is called.
        ratingDialogBuilder.threshold = 3;
        ratingDialogBuilder.positiveColor = DrawableUtils.getThemeColor();
        ratingDialogBuilder.negativeColor = DrawableUtils.getThemeColor();
        ratingDialogBuilder.listener = new AppEvents(7);
        RatingDialog ratingDialog = new RatingDialog(getActivityContext());
        ratingDialog.context = getActivityContext();
        ratingDialog.builder = ratingDialogBuilder;
        ratingDialog.threshold = ratingDialogBuilder.threshold;
        ratingDialog.initialRating = 1.0f;
        ratingDialog.setCanceledOnTouchOutside(false);
        ratingDialog.setCancelable(false);
        ratingDialog.enabled = BelritoApplication.instance.ratingEnabled;
        ratingDialog.show();
        // selectedTabIndex is a static field on ThemeBaseActivity, shared across instances, and is
        // reset to the default tab here.
        ThemeBaseActivity.selectedTabIndex = DEFAULT_TAB_INDEX;
        tabbar = (ShopneyTabbar) findViewById(R.id.tabBar);
        // Company Logo
        logoView = (ImageView) findViewById(R.id.compIv);
        titleView = (BelritoTextView) findViewById(R.id.titleTv);
        titleView.applyFont(DrawableUtils.getFont(FontType.MEDIUM.toString(), null), getActivityContext());
        titleView.setSpacing(0.075f);

        View toggleButton = findViewById(R.id.menu_button);
        toggleButton.setVisibility(View.GONE);
        backButton = findViewById(R.id.backBtn);
        // The click listeners are told apart by index: 0 for back, 1 for cart, 2 for chat.
        // OpenCartEvent reuses the cart listener through callOnClick.
        backButton.setOnClickListener(new TabbarClickListener(this, 0));

        chatButton = findViewById(R.id.chat_button);
        if (ShopRepository.getCommonSettings(realm).isChatEnabled()) {
            chatButton.setVisibility(View.VISIBLE);
        } else {
            chatButton.setVisibility(View.GONE);
        }

        cartButton = findViewById(R.id.cart_button);
        cartButton.setOnClickListener(new TabbarClickListener(this, 1));
        chatButton.setOnClickListener(new TabbarClickListener(this, 2));

        // titleHistory must exist before any title event or back press arrives, because both read
        // it or push onto it.
        titleHistory = new ArrayList<>();
        DrawableUtils.setStatusBarColor(getActivityContext());

        // loadMenuItems(null) fills menuItems. The default tab is opened only when at least one
        // entry was loaded, since selectMenuItem reads the list by index.
        loadMenuItems(null);
        if (menuItems != null && !menuItems.isEmpty()) {
            selectMenuItem(DEFAULT_TAB_INDEX);
        }
        setupToolbar();
        // An opening from "review" stacks the order fragment over the default tab. It takes the
        // title of the first MY_ORDER tab that passes RealmObject.isValid and shows the back button. This must
        // run after the default selection so that it overrides that toolbar state.
        if (extras != null) {
            String from = extras.getString("from");
            if (from != null && from.equals("review")) {
                ParamsBuilder paramsBuilder = ParamsBuilder.create();
                paramsBuilder.params.put("from", from);
                // The fragment registered under the key "order" receives "from" in its params and
                // is added under the tag "orderMenu".
                replaceFragment(R.id.container, this, DrawableUtils.getFragment("order", false, paramsBuilder.build()), "orderMenu", (short) 0);
                for (Object menuItem : menuItems) {
                    if (menuItem instanceof TabMenu) {
                        TabMenu tab = (TabMenu) menuItem;
                        if (tab.getType().equals("MY_ORDER")) {
                            if (!RealmObject.isValid(tab)) {
                                continue;
                            }
                            titleView.setVisibility(View.VISIBLE);
                            logoView.setVisibility(View.GONE);
                            titleView.setText(tab.getTitle());
                            break;
                        }
                    }
                }
                setBackButtonVisible(true);
            }
        }

        initViews();

        tabbar.setAdapter(menuItems);
        // The tab-selection callback is attached only after the adapter has been set.
        tabbar.onTabSelectedListener = new TabbarCallback(this, 13);
    }

    /**
     * Handles on destroy activity
     */
    @Override
    public final void onDestroy() {
        // Closes the Realm instance opened in onCreate and empties the menu cache before the base
        // teardown.
        realm.close();
        BelritoApplication.instance.menuCache.clear();
        super.onDestroy();
    }

    /**
     * Opens the tab with the menu id from the event
     *
     * @param event contains the menu id
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectMenuEvent event) {
        // Events without a menu id are ignored, and so is an id with no matching menu. The lookup
        // uses its own Realm instance, which is closed only after showTab returns, so the found
        // TabMenu stays readable while the tab is shown.
        if (event.menuId != null) {
            Realm realm = Realm.getDefaultInstance();
            String menuId = event.menuId;
            if (ShopRepository.findMenu(realm, menuId) != null) {
                showTab(ShopRepository.findMenu(realm, menuId));
            }
            realm.close();
        }
    }

    /**
     * Handles on pause activity
     */
    @Override
    public final void onPause() {
        super.onPause();
    }


    /**
     * Handles on resume activity
     */
    @Override
    public final void onResume() {
        super.onResume();
        //Recreate tabbar if requested
        if (BelritoApplication.instance.recreateMenu && tabbar != null) {
            // The rebuild runs only when a recreate was requested and the tabbar exists. The flag
            // is cleared afterwards, so the rebuild happens once per request. The posted
            // SelectDefaultMenuEvent brings the selection back to the first tab through the
            // subscriber below.
            loadMenuItems(null);
            tabbar.setAdapter(menuItems);
            EventBus.getDefault().post(new SelectDefaultMenuEvent());
            BelritoApplication.instance.recreateMenu = false;
        }
    }

    /**
     * Shows the back button and pushes the current title to the history
     *
     * @param event contains the new title
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BackTitleEvent event) {
        // Unlike TitleEvent, this also shows the back button and takes keepTitle from the event,
        // which decides whether onBackPressed restores the logo when the last entry is popped. The
        // previous title is pushed before it is replaced so that a back press can restore it.
        backButton.setVisibility(View.VISIBLE);
        titleHistory.add(titleView.getText().toString());
        titleView.setText(event.title);
        keepTitle = event.keepTitle;
        titleView.setVisibility(View.VISIBLE);
        logoView.setVisibility(View.GONE);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TitleEvent event) {
        // Pushes the current title as BackTitleEvent does, but leaves the back button and
        // keepTitle as they are.
        titleHistory.add(titleView.getText().toString());
        titleView.setText(event.title);
        titleView.setVisibility(View.VISIBLE);
        logoView.setVisibility(View.GONE);
    }

    /**
     * Method to select the default menu item
     *
     * @param event select default menu event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectDefaultMenuEvent event) {
        // Relies on menuItems having an entry at DEFAULT_TAB_INDEX.
        selectMenuItem(DEFAULT_TAB_INDEX);
    }

    /**
     * method to recreate tabbar adapter
     *
     * @param event recreate tabbar event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RecreateTabbarEvent event) {
        // This is the same rebuild as in onResume, done at once. Clearing the flag keeps onResume
        // from rebuilding again.
        loadMenuItems(null);
        tabbar.setAdapter(menuItems);
        BelritoApplication.instance.recreateMenu = false;
        EventBus.getDefault().post(new SelectDefaultMenuEvent());
    }

    /**
     * method to open the cart
     *
     * @param event click event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenCartEvent event) {
        // Simulates a tap on the cart button, so the cart opens through the listener with index 1
        // set in onCreate.
        cartButton.callOnClick();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MenuChangedEvent event) {
        // A menu change becomes a RecreateTabbarEvent, so the rebuild itself runs in the
        // RecreateTabbarEvent subscriber.
        EventBus.getDefault().post(new RecreateTabbarEvent());
    }

}
