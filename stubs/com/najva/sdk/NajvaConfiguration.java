/*
 * Stand-in for NajvaConfiguration of the Najva push SDK (com.najva.sdk), which no package
 * registry serves. It only holds the subscription listener it is given.
 */
package com.najva.sdk;

public class NajvaConfiguration {

    private UserSubscriptionListener userSubscriptionListener;

    public void setUserSubscriptionListener(UserSubscriptionListener userSubscriptionListener) {
        this.userSubscriptionListener = userSubscriptionListener;
    }
}
