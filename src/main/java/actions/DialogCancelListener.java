/*
 * Dismisses the dialog it is attached to on any click, whatever button index arrives in which;
 * onClick does not read the stored activity, so nothing else changes.
 */
package actions;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The cancel button of a confirmation dialog: closes the dialog and changes nothing.
 */
public class DialogCancelListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public DialogCancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
