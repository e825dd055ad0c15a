/*
 * Writes the clipboard before the intent exists. The intent carries only the action and the type,
 * so callers add the text themselves.
 */
package share;

import android.content.ClipboardManager;
import android.content.Intent;

/**
 * Builds the intent that shares a text, after copying that text to the clipboard.
 */
public class IntentFactory {

    public static Intent createIntent(ClipboardManager clipboard, String text, String action, String type) {
        clipboard.setText(text);
        Intent intent = new Intent(action);
        intent.setType(type);
        return intent;
    }
}
