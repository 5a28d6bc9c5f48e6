// Stand-in for Firebase Messaging's EnhancedIntentService: a service whose subclasses handle each delivered intent.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class EnhancedIntentService extends Service {
    public abstract void handleIntent(Intent intent);

    @Override
    public IBinder onBind(Intent intent) {
        // Real EnhancedIntentService returns a binder here.
        return null;
    }
}
