/*
 * Runs one of three main-screen jobs chosen by action code. Code 0 builds the drawer menu adapter
 * from the activity's menuItems, installs it on the list, highlights the first entry and simulates
 * a click on row 0. Code 1 asks the activity to refresh its menu. Any other code hands the
 * activity to a shared update helper. The adapter built in case 0 is stored on the activity so
 * later code can reach it.
 */
package app.theme7.listener;

import android.widget.ListView;

import app.theme7.menu.MenuAdapter;

import com.belrito.base.model.MenuEntry;
import com.belrito.base.util.DrawableUtils;
import com.belrito.theme7.activity.Theme7MainActivity;

import repository.ShopRepository;

import io.realm.RealmObject;
import io.realm.Realm;

import java.util.ArrayList;

public final class Theme7MainActivityTask implements Runnable {

    public final int action;
    public final Theme7MainActivity activity;

    public Theme7MainActivityTask(Theme7MainActivity theme7MainActivity, int action) {
        this.action = action;
        this.activity = theme7MainActivity;
    }

    @Override
    public final void run() {
        Theme7MainActivity theme7MainActivity = this.activity;
        switch (this.action) {
            case 0: {
                ArrayList items = theme7MainActivity.menuItems;
                MenuAdapter menuAdapter = new MenuAdapter();
                // Selection ids start as empty strings and expandedIds as a fresh list, so no row
                // is highlighted or expanded until set below.
                menuAdapter.selectedId = "";
                menuAdapter.childSelectedId = "";
                menuAdapter.expandedIds = new ArrayList<>();
                menuAdapter.context = theme7MainActivity;
                // The flag is read once from app settings on the default Realm and boxed when the
                // adapter is created.
                menuAdapter.shopneyEnabled = Boolean.valueOf(ShopRepository.getAppSettings(Realm.getDefaultInstance()).isShopneyEnabled());
                menuAdapter.items = items;
                // The adapter is stored on the activity before the selection call below, which
                // goes through that field.
                theme7MainActivity.menuAdapter = menuAdapter;
                theme7MainActivity.listView.setAdapter(menuAdapter);
                // The first entry is highlighted only when it is a MenuEntry accepted by RealmObject.isValid.
                // menuItems must not be empty, or get(0) throws.
                if ((theme7MainActivity.menuItems.get(0) instanceof MenuEntry) && RealmObject.isValid((MenuEntry) theme7MainActivity.menuItems.get(0))) {
                    theme7MainActivity.menuAdapter.setSelectedId(((MenuEntry) theme7MainActivity.menuItems.get(0)).getId());
                }
                ListView listView = theme7MainActivity.listView;
                // Builds row 0's view with no parent and calls performItemClick with position 0
                // and that row's id. This runs any item click listener set on the list, as if the
                // first row were tapped.
                listView.performItemClick(listView.getAdapter().getView(0, null, null), 0, theme7MainActivity.listView.getAdapter().getItemId(0));
                break;
            }
            case 1:
                theme7MainActivity.refreshMenu();
                break;
            default: {
                DrawableUtils.updateActivity(theme7MainActivity);
                break;
            }
        }
    }
}
