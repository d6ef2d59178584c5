/*
 * Stand-in for NajvaConfiguration of the Najva push SDK (com.najva.sdk), which no package
 * registry serves. The subscription listener it is given is never called, as no push service runs.
 */
package com.najva.sdk;

public class NajvaConfiguration {

    public void setUserSubscriptionListener(UserSubscriptionListener userSubscriptionListener) {
    }
}
