// The app configuration: its raw JSON value and the features it turns on.
package com.belrito.base.model;

import io.realm.RealmObject;

public class AppConfig extends RealmObject {
    /**
     * Raw configuration text, kept as stored and not parsed here.
     */
    private String value;
    /**
     * Both switches default to false, so a new AppConfig has feedback and recently viewed off
     * until their setters run.
     */
    private boolean feedbackEnabled;
    private boolean recentlyViewedEnabled;

    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public boolean isFeedbackEnabled() { return feedbackEnabled; }
    public void setFeedbackEnabled(boolean feedbackEnabled) { this.feedbackEnabled = feedbackEnabled; }
    public boolean isRecentlyViewedEnabled() { return recentlyViewedEnabled; }
    public void setRecentlyViewedEnabled(boolean recentlyViewedEnabled) { this.recentlyViewedEnabled = recentlyViewedEnabled; }
}
