/*
 * Routes toolbar clicks on the tabbed main screen by action code. Code 0 goes back, 1 starts the
 * activity class registered under "basket", and any other code passes the activity context to the
 * shared toolbar action handler.
 */
package app.theme7.listener;

import android.content.Intent;
import android.view.View;

import com.belrito.base.util.DrawableUtils;
import com.belrito.theme7.activity.Theme7MainTabbarActivity;

public final class TabbarClickListener implements View.OnClickListener {

    public final int action;
    public final Theme7MainTabbarActivity activity;

    public TabbarClickListener(Theme7MainTabbarActivity theme7MainTabbarActivity, int action) {
        this.action = action;
        this.activity = theme7MainTabbarActivity;
    }

    @Override
    public final void onClick(View view) {
        Theme7MainTabbarActivity theme7MainTabbarActivity = this.activity;
        switch (this.action) {
            case 0: {
                theme7MainTabbarActivity.onBackPressed();
                return;
            }
            case 1: {
                Class activityClass = DrawableUtils.getActivityClass("basket", false);
                // The intent is both built from and started through the activity context rather
                // than the activity itself.
                Intent intent = new Intent(theme7MainTabbarActivity.getActivityContext(), activityClass);
                theme7MainTabbarActivity.getActivityContext().startActivity(intent);
                return;
            }
            default: {
                // Every code other than 0 and 1 lands here.
                DrawableUtils.onToolbarActionClick(theme7MainTabbarActivity.getActivityContext());
                return;
            }
        }
    }
}
