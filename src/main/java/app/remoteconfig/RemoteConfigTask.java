/*
 * Session callback type implemented by RemoteConfigFetcher to check remote config.
 */
package app.remoteconfig;

import app.najva.core.SessionCallback;

public interface RemoteConfigTask extends SessionCallback {

}
