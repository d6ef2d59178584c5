package app.login;

import app.najva.core.SessionCallback;

/**
 * Session callback that refreshes the user's last login.
 */
public interface LoginApi extends SessionCallback {
}
