/*
 * Closes a dialog in two stages for the tabbed main activity, like DialogDismissTask. Action 0
 * schedules an action-1 copy after 500 ms. That copy refreshes the currency label, posts a
 * DataChangedEvent on the default EventBus and dismisses the dialog. The label shows locale,
 * currency code and a change prompt only when multi-currency is enabled and more than one currency
 * is loaded. Otherwise it is hidden.
 */
package app.theme7.listener;

import actions.ActionClickListener;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;

import theme7.R;

import org.greenrobot.eventbus.EventBus;

import com.belrito.BelritoApplication;
import com.belrito.base.model.FontStyle;
import com.belrito.base.model.MenuEntry;
import com.belrito.base.util.DrawableUtils;
import com.belrito.base.view.BelritoTextView;
import com.belrito.theme7.activity.Theme7MainTabbarActivity;

import repository.ShopRepository;

import event.DataChangedEvent;

import io.realm.Realm;

import java.util.List;


public final class TabbarDialogTask implements Runnable {

    public final int action;
    public final Theme7MainTabbarActivity activity;
    public final AlertDialog dialog;

    public TabbarDialogTask(Theme7MainTabbarActivity theme7MainTabbarActivity, AlertDialog alertDialog, int action) {
        this.action = action;
        this.activity = theme7MainTabbarActivity;
        this.dialog = alertDialog;
    }

    @Override
    public final void run() {
        AlertDialog alertDialog = this.dialog;
        Theme7MainTabbarActivity theme7MainTabbarActivity = this.activity;
        switch (this.action) {
            case 0: {
                // new Handler() binds to the calling thread's Looper, so the delayed copy runs on
                // the same thread as this task.
                new Handler().postDelayed(new TabbarDialogTask(theme7MainTabbarActivity, alertDialog, 1), 500L);
                break;
            }
            default: {
                BelritoTextView belritoTextView = theme7MainTabbarActivity.findViewById(R.id.currencyTv);
                List currencies;
                // The list is read from the application instance inside the condition. A null
                // list, or one with a single currency, falls through to hiding the label.
                if (ShopRepository.getAppSettings(Realm.getDefaultInstance()).isMultiCurrencyEnabled() && (currencies = BelritoApplication.instance.currencies) != null && currencies.size() > 1) {
                    // The text colour comes from the first menu entry, so menuItems[0] must be a
                    // MenuEntry with a colour string that Color.parseColor accepts.
                    belritoTextView.setTextColor(Color.parseColor(((MenuEntry) theme7MainTabbarActivity.menuItems.get(0)).getTextColor()));
                    Context context = theme7MainTabbarActivity.getActivityContext();
                    belritoTextView.applyFont(DrawableUtils.getFontPath(FontStyle.DEFAULT.toString(), null), context);
                    // The label reads as the locale's display name, ", ", the current currency
                    // code, " | " and the localized change prompt.
                    belritoTextView.setText(DrawableUtils.getLocaleDisplayName(DrawableUtils.getLocale(theme7MainTabbarActivity.getActivityContext())) + ", " + BelritoApplication.instance.getCurrency().code + " | " + theme7MainTabbarActivity.getString(R.string.multi_currency_text_change));
                    belritoTextView.setOnClickListener(new ActionClickListener(theme7MainTabbarActivity, 17));
                } else if (belritoTextView != null) {
                    belritoTextView.setVisibility(View.GONE);
                }
                EventBus.getDefault().post(new DataChangedEvent());
                alertDialog.dismiss();
                break;
            }
        }
    }
}
