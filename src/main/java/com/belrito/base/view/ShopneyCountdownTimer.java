/*
 * Shows the time left until a date, updated once a second. At zero it shows zeros, optionally
 * hides itself and notifies the listener. startTimer cancels any running timer and shows the time
 * at once, then on each tick. Set type, hideWhenFinished and listener before the end arrives,
 * because finished reads them when it runs. Detaching from the window cancels the timer.
 */
package com.belrito.base.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Date;
import java.util.Locale;

/** Counts down to an end date once a second; type 2 shows days, other types total hours. */
public class ShopneyCountdownTimer extends TextView {

    public interface Listener {
        void onFinish();
    }

    public int type;
    public boolean hideWhenFinished;
    public Listener listener;
    private CountDownTimer timer;

    public ShopneyCountdownTimer(Context context) {
        this(context, null);
    }

    public ShopneyCountdownTimer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setHideWhenFinished(boolean hideWhenFinished) {
        this.hideWhenFinished = hideWhenFinished;
    }

    public void setCountdownTimerListener(Listener listener) {
        this.listener = listener;
    }

    public void startTimer(Date endDate) {
        if (timer != null) {
            timer.cancel();
        }
        long left = endDate.getTime() - System.currentTimeMillis();
        // A date already reached skips the timer and finishes at once, so the listener still
        // fires.
        if (left <= 0) {
            finished();
            return;
        }
        showTime(left);
        timer = new CountDownTimer(left, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                showTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                finished();
            }
        }.start();
    }

    void showTime(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        if (type == 2) {
            // For 93,784,000 ms there are 93,784 seconds and 26 hours, so type 2 shows 01 : 02 :
            // 03 : 04 and other types show 26 : 03 : 04.
            setText(String.format(Locale.ROOT, "%02d : %02d : %02d : %02d", hours / 24, hours % 24, seconds / 60 % 60, seconds % 60));
        } else {
            setText(String.format(Locale.ROOT, "%02d : %02d : %02d", hours, seconds / 60 % 60, seconds % 60));
        }
    }

    void finished() {
        showTime(0);
        if (hideWhenFinished) {
            setVisibility(GONE);
        }
        if (listener != null) {
            listener.onFinish();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDetachedFromWindow();
    }
}
