/*
 * Opens the language and currency screen when a listener built with action 17 is clicked. It
 * starts that screen for a result under request code 900, so the calling activity can tell the
 * answer apart in its result callback. Every other action code does nothing.
 */
package actions;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belrito.base.util.DrawableUtils;

/** Click on a main-screen action; 17 opens the language and currency choice, answered as request 900. */
public final class ActionClickListener implements View.OnClickListener {
    public static final int CHOOSE_LANGUAGE_AND_CURRENCY = 17;
    public static final int REQUEST_CODE = 900;

    public final Activity activity;
    public final int action;

    public ActionClickListener(Activity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (action == CHOOSE_LANGUAGE_AND_CURRENCY) {
            // The target class comes from a lookup by screen key, not from a fixed class.
            Intent intent = new Intent(activity, DrawableUtils.getActivityClass("chooseLanguageAndCurrency", false));
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
