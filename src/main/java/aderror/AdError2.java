package aderror;

/**
 * An error of the in-app ad SDK. The named errors carry their own name as message, so valueOf of
 * a message that names one returns it; any other message makes a new error with that text.
 */
public class AdError2 {
    public static final AdError2 NO_FILL = new AdError2("NO_FILL");
    public static final AdError2 NETWORK_ERROR = new AdError2("NETWORK_ERROR");

    public final String message;

    public AdError2(String message) {
        this.message = message;
    }

    public static AdError2 valueOf(String message) {
        if (NO_FILL.message.equals(message)) {
            return NO_FILL;
        }
        if (NETWORK_ERROR.message.equals(message)) {
            return NETWORK_ERROR;
        }
        return new AdError2(message);
    }
}
