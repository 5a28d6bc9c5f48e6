/*
 * Home screen with a drawer menu. onCreate wires the toolbar buttons and the drawer list, loads
 * the stored top-level entries and, if there are any, runs Theme7MainActivityTask 0. Taps in the
 * list go through selectItem, which toggles groups in menuAdapter.expandedIds, opens entries
 * through openEntry, or starts the language and currency choice. That choice returns in
 * onActivityResult, which goes to CurrencyService with a CurrencySelector callback for a currency
 * change. Menu changes, from the event bus or from the recreateMenu flag on resume, run task 1.
 */
package com.belrito.theme7.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;

import actions.ActionClickListener;

import app.theme7.listener.Theme7MainActivityClickListener;
import app.theme7.listener.Theme7MainActivityItemClickListener;
import app.theme7.listener.Theme7MainActivityTask;
import app.theme7.menu.MenuAdapter;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.BaseTabbarActivity;
import com.belrito.base.model.MenuEntry;
import com.belrito.base.model.MenuLabel;
import com.belrito.base.service.CurrencyService;
import com.belrito.base.util.DrawableUtils;

import currency.CurrencySelector;

import events.MenuChangedEvent;

import io.realm.Realm;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import repository.ShopRepository;

/** The side-menu home: the stored menu in a drawer, the chosen entry's screen in the container. */
public class Theme7MainActivity extends BaseTabbarActivity {
    /** Request code of the language and currency choice. */
    public static final int REQUEST_CODE = ActionClickListener.REQUEST_CODE;

    public DrawerLayout drawerLayout;
    public ListView listView;
    public MenuAdapter menuAdapter;
    /** The entry whose screen the container shows. */
    public MenuEntry openedEntry;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is cleared because this creation loads the menu anew; onResume acts only on a
        // flag that is set later.
        BelritoApplication.instance.recreateMenu = false;
        setContentView(R.layout.activity_main_theme7);
        drawerLayout = findViewById(R.id.drawer_layout);
        listView = findViewById(R.id.menuListView);
        titleView = findViewById(R.id.titleTv);
        logoView = findViewById(R.id.compIv);
        // The second argument tells the shared click listener which button fired: 0 back, 1 cart,
        // 2 chat, 3 menu.
        findViewById(R.id.backBtn).setOnClickListener(new Theme7MainActivityClickListener(this, 0));
        findViewById(R.id.cart_button).setOnClickListener(new Theme7MainActivityClickListener(this, 1));
        View chatButton = findViewById(R.id.chat_button);
        chatButton.setOnClickListener(new Theme7MainActivityClickListener(this, 2));
        // The chat button appears only when the stored common settings enable chat.
        chatButton.setVisibility(ShopRepository.getCommonSettings(Realm.getDefaultInstance()).isChatEnabled() ? View.VISIBLE : View.GONE);
        findViewById(R.id.menu_button).setOnClickListener(new Theme7MainActivityClickListener(this, 3));
        listView.setOnItemClickListener(new Theme7MainActivityItemClickListener(this));
        DrawableUtils.setStatusBarColor(this);
        setupToolbar();
        // Null asks for the top-level entries, the only level that can get the currency label.
        loadMenuItems(null);
        // An empty menu skips task 0 entirely.
        if (!menuItems.isEmpty()) {
            new Theme7MainActivityTask(this, 0).run();
        }
    }

    /** The top-level side-menu entries by sequence; with several currencies, a label to change them follows. */
    @Override
    public void loadMenuItems(String parentMenuId) {
        // Copied into a new list, so the currency label can be appended without changing the list
        // findMenus returned.
        menuItems = new ArrayList<>(findMenus(MenuEntry.class, parentMenuId));
        // The label is added only at the top level and only after a non-empty menu, so it is
        // always the last row. For example, three entries plus the label give four rows.
        if (parentMenuId == null && !menuItems.isEmpty() && DrawableUtils.isMultiCurrencyEnabled()) {
            menuItems.add(new MenuLabel(currencyText()));
        }
    }

    /** A row tapped: a group opens or closes, an entry is highlighted and opened, the label offers the currencies. */
    public void selectItem(int position) {
        Object item = menuItems.get(position);
        // The currency label is not a MenuEntry, so it is handled before the cast below.
        if (item instanceof MenuLabel) {
            // The choice reports back to onActivityResult under REQUEST_CODE, which is the
            // ActionClickListener request code.
            new ActionClickListener(this, ActionClickListener.CHOOSE_LANGUAGE_AND_CURRENCY).onClick(listView);
            return;
        }
        MenuEntry entry = (MenuEntry) item;
        if ("GROUP".equals(entry.getType())) {
            // remove returns false when the id was not expanded, so one tap expands a closed group
            // and the next tap collapses it.
            if (!menuAdapter.expandedIds.remove(entry.getId())) {
                menuAdapter.expandedIds.add(entry.getId());
            }
            // A group tap only changes expansion; nothing opens and the drawer stays open.
            menuAdapter.notifyDataSetChanged();
            return;
        }
        openEntry(entry);
    }

    /** Opens the entry and closes the drawer; a screen in the container gets the entry's title and highlight (a child's under its group). */
    public void openEntry(MenuEntry entry) {
        // The drawer closes first, even when openMenu then declines the entry.
        drawerLayout.closeDrawer(Gravity.START);
        // A false result from openMenu leaves the title, the highlight and openedEntry as they
        // were.
        if (!openMenu(entry, false, null)) {
            return;
        }
        openedEntry = entry;
        String parentId = entry.getParentMenuId();
        // A child entry highlights its parent group row; a top-level entry highlights itself.
        menuAdapter.selectedId = parentId != null ? parentId : entry.getId();
        // A child is also marked by its tag prefix plus its id; a top-level entry passes an empty
        // child id.
        menuAdapter.setChildSelectedId(parentId != null ? entry.getTagPrefix() + entry.getId() : "");
        titleView.setText(entry.getTitle());
        titleView.setVisibility(View.VISIBLE);
        // The entry's title replaces the logo in the toolbar.
        logoView.setVisibility(View.GONE);
    }

    public void refreshMenu() {
        loadMenuItems(null);
        // The adapter is pointed at the new list because loadMenuItems replaces menuItems rather
        // than filling the old list.
        menuAdapter.items = menuItems;
        menuAdapter.notifyDataSetChanged();
    }

    /** After a currency change: the menu again and the open screen reloaded. */
    public void reloadData() {
        // Rebuilding the menu also reads currencyText again for the label.
        refreshMenu();
        if (openedEntry != null) {
            // Calls openMenu directly, so the screen loads again while the drawer, title and
            // highlight stay untouched.
            openMenu(openedEntry, false, null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // With menuAdapter still null the flag stays set and is handled on a later resume.
        if (BelritoApplication.instance.recreateMenu && menuAdapter != null) {
            BelritoApplication.instance.recreateMenu = false;
            new Theme7MainActivityTask(this, 1).run();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer before it leaves the screen.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    /** Language chosen: the screen is built again; currency chosen: prices are reloaded in it. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results of the language and currency choice that carry data are handled.
        if (requestCode != REQUEST_CODE || resultCode != RESULT_OK || data == null) {
            return;
        }
        // A language code takes priority: task 2 runs, and any currency in the same result is
        // ignored.
        if (!TextUtils.isEmpty(data.getStringExtra("languageCode"))) {
            new Theme7MainActivityTask(this, 2).run();
        } else if (data.getSerializableExtra("currencyCode") != null) {
            // The change is sent with the application's request headers, and CurrencySelector
            // finishes it on success.
            CurrencyService.changeCurrency(BelritoApplication.instance.getRequestHeaders(), new CurrencySelector(this));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MenuChangedEvent event) {
        // Any menu change runs the same task 1 that the recreateMenu flag triggers in onResume.
        new Theme7MainActivityTask(this, 1).run();
    }
}
