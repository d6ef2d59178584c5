package app.location;

/**
 * Precision level applied to the last known location read from the device's providers.
 */
public enum LocationPrecision {
    /**
     * Uses the location as the provider returns it.
     */
    NORMAL,
    /**
     * Rounds latitude and longitude to the nearest integer (half up).
     */
    TRUNCATED,
    /**
     * Skips reading the last known location.
     */
    DISABLED
}
