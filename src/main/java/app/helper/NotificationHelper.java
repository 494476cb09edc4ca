package app.helper;

import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Push topics: everyone with push on gets the general topic, members also get the user topic.
 * Push is off only when the stored flag is "N".
 */
public class NotificationHelper {
    private static final String TOPIC_GENERAL = "general";
    private static final String TOPIC_USER = "user";
    private static NotificationHelper instance = null;

    public static NotificationHelper getInstance() {
        if (instance == null)
            instance = new NotificationHelper();
        return instance;
    }

    private boolean isPushEnabled() {
        return !TextUtils.equals(PreferenceHelper.getPushYn(), "N");
    }

    private void setSubscribed(String topic, boolean subscribe) {
        if (subscribe)
            FirebaseMessaging.getInstance().subscribeToTopic(topic);
        else
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
    }

    public void resubscribeGeneral() {
        setSubscribed(TOPIC_GENERAL, isPushEnabled());
    }

    /**
     * member is false for a guest, who gets no user topic.
     */
    public void subscribeUserTopic(boolean member) {
        setSubscribed(TOPIC_USER, member && isPushEnabled());
    }

    public void unsubscribeUserTopics() {
        setSubscribed(TOPIC_USER, false);
    }

    /**
     * After the push flag changed.
     */
    public void updateSubscriptions() {
        resubscribeGeneral();
        subscribeUserTopic(!PreferenceHelper.isGuestMode());
    }
}
