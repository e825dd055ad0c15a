/*
 * Closes the update dialog when its negative button is pressed; the manager argument is ignored.
 */
package app.update;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener {
    public DismissClickListener(AppVersionManager m) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
