package app.notification;

import app.najva.core.SessionCallback;

/**
 * Session callback that sets up push notifications.
 */
public interface NotificationApi extends SessionCallback {
}
