package app.update;

import network.RequestResult;

/**
 * Error listener for update requests that keeps only the manager reference.
 */
public class UpdateActionListener implements RequestResult.ErrorListener {

    public final AppVersionManager manager;

    public UpdateActionListener(AppVersionManager m) {
        manager=m;
    }

}
