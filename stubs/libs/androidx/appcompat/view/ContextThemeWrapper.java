// Stand-in for appcompat's ContextThemeWrapper: Glide's DrawableDecoderCompat names it (the JVM's verifier needs the class); a context with the given theme.
package androidx.appcompat.view;

import android.content.Context;
import android.content.res.Resources;

public class ContextThemeWrapper extends android.view.ContextThemeWrapper {

    public ContextThemeWrapper(Context base, Resources.Theme theme) {
        super(base, 0);
        getTheme().setTo(theme);
    }
}
