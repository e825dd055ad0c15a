package app.update;

import android.content.Context;

import network.RequestResult;

/**
 * Holds the manager and context for handling a string request result.
 */
public class UpdateResultListener implements RequestResult.Listener<String> {

    public final Context context;
    public final AppVersionManager manager;

    public UpdateResultListener(AppVersionManager m, Context c) {
        manager=m;
        context=c;
    }
}
