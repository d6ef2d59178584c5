/*
 * Stand-in for NajvaClient of the Najva push SDK (com.najva.sdk), which no package registry
 * serves. It holds the configuration and the subscribed token; nothing subscribes to the push
 * service here, so the token stays null.
 */
package com.najva.sdk;

public class NajvaClient {

    public static NajvaConfiguration configuration = new NajvaConfiguration();

    private static NajvaClient instance;

    private String subscribedToken;

    public static NajvaClient getInstance() {
        if (instance == null) {
            instance = new NajvaClient();
        }
        return instance;
    }

    public String getSubscribedToken() {
        return subscribedToken;
    }
}
