package com.belrito.base.activity;

/**
 * Base of the theme's main screens; remembers the selected tab across them.
 */
public class ThemeBaseActivity extends BelritoBaseActivity {

    /** Index of the tab shown on the main screen. */
    public static int selectedTabIndex;
}
