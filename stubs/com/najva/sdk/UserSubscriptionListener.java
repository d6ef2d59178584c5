/*
 * Stand-in for UserSubscriptionListener of the Najva push SDK (com.najva.sdk), which no package
 * registry serves. Would receive the user's push token once subscribed; the stand-in never
 * subscribes, so it is only held.
 */
package com.najva.sdk;

public interface UserSubscriptionListener {

    void onUserSubscribed(String token);
}
