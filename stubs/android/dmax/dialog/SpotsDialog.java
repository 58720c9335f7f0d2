package dmax.dialog;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * Stand-in for the spots-dialog library's SpotsDialog (the version with a Builder is not served):
 * a plain loading dialog, built as the app builds it, with Builder().setContext(..).build().
 */
public class SpotsDialog extends ProgressDialog {

    SpotsDialog(Context context) {
        super(context);
        setMessage("Loading...");
    }

    public static class Builder {
        private Context context;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public AlertDialog build() {
            return new SpotsDialog(context);
        }
    }
}
