/* Stand-in for the Soha SDK's helpers. */
package vn.soha.game.sdk.utils;

import android.content.Context;
import android.widget.Toast;

public class Utils {
    public static void toast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
