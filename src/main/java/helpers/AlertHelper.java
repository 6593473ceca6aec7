package helpers;

import android.content.Context;
import android.widget.Toast;

public final class AlertHelper {

    /** Shows a string resource as a toast; length 0 is Toast.LENGTH_SHORT, 1 Toast.LENGTH_LONG. */
    public static void showMessage(Context context, int messageId, Context owner, int length) {
        Toast.makeText(owner, context.getString(messageId), length).show();
    }
}
