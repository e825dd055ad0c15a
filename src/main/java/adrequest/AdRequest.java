/*
 * Immutable apart from the contents of testDevices.
 */
package adrequest;

import java.util.ArrayList;
import java.util.List;

/**
 * What a screen asks the in-app ad SDK for: the ad unit (app) id, a flag byte and the ids of the
 * devices that get test ads.
 */
public class AdRequest {
    public final String appId;
    public final byte flag;
    public final ArrayList<String> testDevices = new ArrayList<>();

    public AdRequest(String appId, byte flag, List<String> testDevices) {
        this.appId = appId;
        this.flag = flag;
        // addAll copies the caller's entries, so later changes to that list do not reach this
        // request; a null list throws NullPointerException.
        this.testDevices.addAll(testDevices);
    }
}
