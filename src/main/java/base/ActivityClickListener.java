/*
 * Handles clicks on the product page. Action 11 treats data as a SizeChart and shows it in a
 * dialog that holds a full-size WebView. The chart's page is loaded when it has one; otherwise a
 * small HTML page is built around the chart image.
 */
package base;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.belrito.base.activity.SimpleWebViewClient;

import sizechart.SizeChart;

/** Click actions of the product page; 11 shows the size chart (its page, else its image) in a dialog. */
public final class ActivityClickListener implements View.OnClickListener {
    public final int action;
    public final Activity activity;
    public final Object data;

    public ActivityClickListener(int action, Activity activity, Object data) {
        this.action = action;
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        // Other actions do nothing; for action 11, data must be a SizeChart or the cast throws.
        if (action == 11) {
            showSizeChart((SizeChart) data);
        }
    }

    private void showSizeChart(SizeChart chart) {
        WebView webView = new WebView(activity);
        webView.setWebViewClient(new SimpleWebViewClient(0));
        // JavaScript is switched on only when a remote chart page is loaded, never for the built
        // image page.
        if (!TextUtils.isEmpty(chart.getUrl())) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(chart.getUrl());
        } else {
            // htmlEncode escapes quotes and angle brackets, so the image url cannot end the src
            // attribute early; a null url gives an empty src.
            String image = chart.getImageUrl() == null ? "" : TextUtils.htmlEncode(chart.getImageUrl());
            String html = "<html><body style=\"margin:0\"><img style=\"width:100%\" src=\"" + image + "\"/></body></html>";
            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        }
        Dialog dialog = new Dialog(activity);
        // The title is set only when non-empty, so a chart without one shows an untitled dialog.
        if (!TextUtils.isEmpty(chart.getTitle())) {
            dialog.setTitle(chart.getTitle());
        }
        dialog.setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Touching outside the chart closes the dialog.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
