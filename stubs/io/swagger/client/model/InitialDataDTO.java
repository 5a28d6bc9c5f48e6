// Stand-in for the Storeforge API's initial data DTO: the app's configuration, menus and settings.
package io.swagger.client.model;

import java.util.ArrayList;
import java.util.List;

import com.belrito.base.model.ActionMenu;
import com.belrito.base.model.AppConfig;
import com.belrito.base.model.AppSettings;
import com.belrito.base.model.CartWidgetConfig;
import com.belrito.base.model.Integration;
import com.belrito.base.model.MenuEntry;
import com.belrito.base.model.SearchFilter;
import com.belrito.base.model.SortOption;
import com.belrito.base.model.StoreInfo;
import com.belrito.base.model.TabMenu;
import com.belrito.base.model.ThemeConfig;

public class InitialDataDTO {
    public String startupId;
    public StoreInfo store;
    public AppSettings settings;
    public ThemeConfig themeConfig;
    public AppConfig appConfig;
    public CartWidgetConfig cartWidgetConfig;
    public List<TabMenu> tabs = new ArrayList<>();
    public List<MenuEntry> menus = new ArrayList<>();
    public List<ActionMenu> actions = new ArrayList<>();
    public List<String> collectionIds = new ArrayList<>();
    public List<String> showcaseCollectionIds = new ArrayList<>();
    public List<String> currencies = new ArrayList<>();
    public List<String> languages = new ArrayList<>();
    public List<com.belrito.BelritoApplication.Countdown> countdowns = new ArrayList<>();
    public List<SortOption> reviewSortOptions = new ArrayList<>();
    public List<SearchFilter> searchFilters = new ArrayList<>();
    public List<Integration> integrations = new ArrayList<>();
}
