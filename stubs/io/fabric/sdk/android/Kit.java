/*
 * Stand-in for Kit of the Fabric SDK (io.fabric.sdk.android), which no package registry serves.
 * The type of the add-ons, such as Crashlytics, that a Fabric instance holds.
 */
package io.fabric.sdk.android;

public abstract class Kit {
}
