/*
 * Puts text on the system clipboard as plain text with no label. It reports success with the
 * copied text, or err with the exception's message when anything throws.
 */
package ps.center.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtils {

    public static void copyToClip(Context context, String text, OrSuccess<String> call) {
        try {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText(null, text));
            call.success(text);
        } catch (Exception e) {
            call.err(e.getMessage());
        }
    }
}
