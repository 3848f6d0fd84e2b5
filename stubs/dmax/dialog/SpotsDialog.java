package dmax.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Stand-in for the SpotsDialog library's loading dialog (no registry serves the version the app
 * calls): the Builder makes a plain AlertDialog showing the message, which the back key can't close.
 */
public class SpotsDialog {

    public static class Builder {
        private Context context;
        private String message;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public AlertDialog build() {
            return new AlertDialog.Builder(context).setMessage(message).setCancelable(false).create();
        }
    }
}
