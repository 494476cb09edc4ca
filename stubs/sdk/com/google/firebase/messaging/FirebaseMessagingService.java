// Stand-in for Firebase Cloud Messaging's service (com.google.firebase:firebase-messaging). The served package
// needs a FirebaseApp configured from google-services.json and Google's push servers, neither of which the
// project has; here the host (or a test) delivers messages by calling onMessageReceived itself.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }
}
