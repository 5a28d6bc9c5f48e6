package com.belrito.base.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.belrito.BelritoApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Base of every screen: keeps the launch extras, tells the app which screen is in front and
 * subscribes the screen's @Subscribe methods to the event bus while it exists.
 */
public class BelritoBaseActivity extends AppCompatActivity {

    /** The extras the screen was started with, or null. */
    public Bundle extras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extras = getIntent().getExtras();
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException noSubscriberMethods) {
            // screens without @Subscribe methods take no events
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        BelritoApplication.instance.currentActivity = this;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (BelritoApplication.instance.currentActivity == this) {
            BelritoApplication.instance.currentActivity = null;
        }
        super.onDestroy();
    }

    public Activity getActivityContext() {
        return this;
    }

    /** The screen in front, or this one when none has resumed yet. */
    public Activity getCurrentActivity() {
        Activity current = BelritoApplication.instance.currentActivity;
        return current != null ? current : this;
    }
}
