// Replacement for com.hfd.common.util.StatusBarUtil (maker's common library): dark status bar icons
// on a light status bar, optionally laying the content out under it.
package com.hfd.common.util;

import android.app.Activity;
import android.view.View;

public class StatusBarUtil {

    @SuppressWarnings("deprecation")
    public static void setLightStatusBar(Activity activity, boolean dark, boolean isFullScreen) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (isFullScreen) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        decor.setSystemUiVisibility(flags);
    }
}
