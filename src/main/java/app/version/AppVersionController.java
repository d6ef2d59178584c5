/*
 * Marker interface that makes the app version check a SessionCallback.
 */
package app.version;

import app.najva.core.SessionCallback;

public interface AppVersionController extends SessionCallback {
}
