/*
 * Bolds the update dialog's two buttons once it appears; the manager argument is not kept.
 */
package app.update;

import android.content.DialogInterface;
import android.graphics.Typeface;

import androidx.appcompat.app.AlertDialog;

public class BoldButtonsOnShowListener implements DialogInterface.OnShowListener {

    public final AlertDialog dialog;

    public BoldButtonsOnShowListener(AppVersionManager m, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // The buttons exist only after the dialog is shown, so they are styled here rather than
        // right after create.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(null, Typeface.BOLD);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(null, Typeface.BOLD);

    }
}
