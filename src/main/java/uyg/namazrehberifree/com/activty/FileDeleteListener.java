/*
 * Confirms deletion of one downloaded item from a dialog: clears the active translation if this
 * item is it, deletes the item's file, then refreshes the activity's list.
 */
package uyg.namazrehberifree.com.activty;

import android.content.DialogInterface;

import java.io.File;

import uyg.namazrehberifree.com.MainActivity;

/**
 * Seçilen dosyayı silme onayı: etkin çeviriyse tercihlerden kaldırır,
 * dosyayı siler ve listeyi yeniler.
 */
public class FileDeleteListener implements DialogInterface.OnClickListener {
    public final Gnl_DosyaIndirme activity;
    public final Gnl_DosyaIndirme.TranslationItem item;

    public FileDeleteListener(Gnl_DosyaIndirme activity, Gnl_DosyaIndirme.TranslationItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.item.isActive) {
            this.activity.activeTranslation = null;
            this.activity.preferences.edit().remove("activeTranslation").commit();
        }

        // mediaType 0 selects the sure/ folder under MainActivity.dataPath; any other value
        // selects video/.
        String dataDir = Gnl_DosyaIndirme.mediaType == 0? MainActivity.dataPath + "sure/":MainActivity.dataPath + "video/";
        File f = new File(dataDir + this.item.fileName);
        if(f.exists()) {
            f.delete();
        }

        // Runs even when the file was already gone, so the list still updates.
        this.activity.refreshTranslationList();
    }
}
