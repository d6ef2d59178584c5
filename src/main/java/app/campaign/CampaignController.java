/*
 * Marker interface that makes the campaign subscription controller a SessionCallback, with no
 * members of its own.
 */
package app.campaign;

import app.najva.core.SessionCallback;

public interface CampaignController extends SessionCallback {
}
