/*
 * A WebView that, while a gesture is in progress, asks its parent chain not to intercept touches,
 * so a scrolling container does not take over swipes meant for the page.
 */
package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/** A WebView inside a scrolling page that keeps its own touch gestures from the scrolling parent. */
public class TouchyWebView extends WebView {

    public TouchyWebView(Context context) {
        super(context);
    }

    public TouchyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getParent() != null) {
            // This is true for down and move events and false on up or cancel, so the parents
            // regain interception once the gesture ends.
            getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP
                    && event.getAction() != MotionEvent.ACTION_CANCEL);
        }
        return super.onTouchEvent(event);
    }
}
