package app.location;

import app.najva.core.SessionCallback;

/**
 * API to administer Location jobs like starting location Worker.
 */
public interface LocationController extends SessionCallback {
}
