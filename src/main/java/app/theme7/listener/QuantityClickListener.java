/*
 * Steps the quantity shown on the product detail screen. Action 0 adds one. Any other action
 * subtracts one but never goes below 1. The text field is the only storage and is parsed and
 * rewritten on each click.
 */
package app.theme7.listener;

import android.view.View;

import com.belrito.theme7.activity.Theme7ProductDetailActivity;

public final class QuantityClickListener implements View.OnClickListener {
    public final int action;
    public final Theme7ProductDetailActivity activity;

    public QuantityClickListener(Theme7ProductDetailActivity theme7ProductDetailActivity, int action) {
        this.action = action;
        this.activity = theme7ProductDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                Theme7ProductDetailActivity theme7ProductDetailActivity = this.activity;
                // Integer.parseInt throws NumberFormatException if the field is empty or not a
                // number. There is no upper bound on the increment.
                int amount = Integer.parseInt(theme7ProductDetailActivity.amountText.getText().toString()) + 1;
                theme7ProductDetailActivity.amountText.setText(String.valueOf(amount));
                return;
            default:
                Theme7ProductDetailActivity theme7ProductDetailActivity2 = this.activity;
                int currentAmount = Integer.parseInt(theme7ProductDetailActivity2.amountText.getText().toString());
                // From 3 the minus click writes 2. From 1 or below it does nothing.
                if (currentAmount > 1) {
                    int newAmount = currentAmount - 1;
                    theme7ProductDetailActivity2.amountText.setText(String.valueOf(newAmount));
                    return;
                }
                return;
        }
    }
}
