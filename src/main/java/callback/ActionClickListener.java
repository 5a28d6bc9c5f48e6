/*
 * A click listener that acts only for action 6. It starts CustomizeProductDetailActivity and
 * passes value under the "productId" key. Every other action ignores the click.
 */
package callback;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CustomizeProductDetailActivity;

/** Click actions carrying a value; 6 opens the product customizer for the numeric product id. */
public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final Activity activity;
    public final String value;

    public ActionClickListener(int action, Activity activity, String value) {
        this.action = action;
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void onClick(View view) {
        if (action == 6) {
            Intent intent = new Intent(activity, CustomizeProductDetailActivity.class);
            // The id goes in as a String extra, so it has to be read back as a string rather than
            // an int.
            intent.putExtra("productId", value);
            activity.startActivity(intent);
        }
    }
}
