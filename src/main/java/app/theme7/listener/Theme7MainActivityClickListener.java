/*
 * Dispatches clicks on the main screen's toolbar by action code. Code 0 goes back, 1 starts the
 * basket activity class from the shared lookup, and 2 runs the shared toolbar action. Any other
 * code opens the navigation drawer and logs a MENU screen view.
 */
package app.theme7.listener;

import analytics.AnalyticsManager;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.belrito.base.util.DrawableUtils;
import com.belrito.base.util.ScreenName;
import com.belrito.theme7.activity.Theme7MainActivity;

public final class Theme7MainActivityClickListener implements View.OnClickListener {
    public final int action;
    public final Theme7MainActivity activity;

    public Theme7MainActivityClickListener(Theme7MainActivity theme7MainActivity, int action) {
        this.action = action;
        this.activity = theme7MainActivity;
    }

    @Override
    public final void onClick(View view) {
        Theme7MainActivity theme7MainActivity = this.activity;
        switch (this.action) {
            case 0: {
                theme7MainActivity.onBackPressed();
                break;
            }
            case 1: {
                // Unlike TabbarClickListener, the intent is built from and started by the activity
                // itself rather than its context.
                Class activityClass = DrawableUtils.getActivityClass("basket", false);
                Intent intent = new Intent(theme7MainActivity, activityClass);
                theme7MainActivity.startActivity(intent);
                break;
            }
            case 2: {
                DrawableUtils.onToolbarActionClick(theme7MainActivity);
                break;
            }
            default: {
                // The drawer opens from the leading edge, following right-to-left layouts.
                theme7MainActivity.drawerLayout.openDrawer(Gravity.START);
                // Each drawer open from this button logs one screen view, named by the MENU enum's
                // string form.
                AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
                ScreenName screenName = ScreenName.MENU;
                analyticsManager.logScreen(screenName.toString());
                break;
            }
        }
    }
}
