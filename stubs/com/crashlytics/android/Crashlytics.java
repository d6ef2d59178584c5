/*
 * Stand-in for Crashlytics (com.crashlytics.android), which no package registry serves. A Fabric
 * kit that the app registers; it reports no crashes anywhere.
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
