/*
 * The named errors are single shared instances, so callers can compare them with ==.
 */
package aderror;

/**
 * An error of the in-app ad SDK. The named errors carry their own name as message, so valueOf of
 * a message that names one returns it; any other message makes a new error with that text.
 */
public class SdkAdError {
    public static final SdkAdError NO_FILL = new SdkAdError("NO_FILL");
    public static final SdkAdError NETWORK_ERROR = new SdkAdError("NETWORK_ERROR");

    public final String message;

    public SdkAdError(String message) {
        this.message = message;
    }

    /**
     * Matching is exact and case-sensitive: "NO_FILL" returns the shared NO_FILL, "no_fill"
     * returns a new error, and null returns a new error with a null message.
     */
    public static SdkAdError valueOf(String message) {
        if (NO_FILL.message.equals(message)) {
            return NO_FILL;
        }
        if (NETWORK_ERROR.message.equals(message)) {
            return NETWORK_ERROR;
        }
        return new SdkAdError(message);
    }
}
