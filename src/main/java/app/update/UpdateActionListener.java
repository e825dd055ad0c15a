/*
 * Handles a failed Volley version-check request by reloading the previously stored URLs into the
 * manager's static fields.
 */
package app.update;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class UpdateActionListener implements Response.ErrorListener {

    public final AppVersionManager manager;

    public UpdateActionListener(AppVersionManager m) {
        manager=m;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        manager.onVersionCheckError();
    }
}
