// Stand-in for Firebase Messaging: records the topics subscribed to; no push service exists here.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import java.util.HashSet;
import java.util.Set;

public class FirebaseMessaging {

    private static final FirebaseMessaging instance = new FirebaseMessaging();

    private final Set<String> topics = new HashSet<>();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public Task<Void> subscribeToTopic(String topic) {
        // Any topic is recorded; the real SDK rejects names outside its allowed pattern.
        topics.add(topic);
        return new Task<>();
    }

    /** The topics subscribed to, for a run that checks them. */
    public Set<String> getTopics() {
        return topics;
    }
}
