package helpers;

import android.content.Context;
import android.widget.Toast;

public final class AlertHelper {

    /** Shows a string resource as a toast of the given Toast length. */
    public static void showMessage(Context context, int messageId, Context owner, int length) {
        Toast.makeText(owner, context.getString(messageId), length).show();
    }
}
