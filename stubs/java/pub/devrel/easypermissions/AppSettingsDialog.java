// Stand-in for pub.devrel:easypermissions' AppSettingsDialog (see EasyPermissions for why it is not the served
// 3.0.0): a dialog that sends the user to this app's system settings page, for result DEFAULT_SETTINGS_REQ_CODE.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Shows its dialog directly on the host activity, unlike the library, which shows it from its own
 * holder activity.
 */
public class AppSettingsDialog {
    public static final int DEFAULT_SETTINGS_REQ_CODE = 16061;
    private final Builder b;

    private AppSettingsDialog(Builder builder) {
        b = builder;
    }

    public void show() {
        new AlertDialog.Builder(b.host)
                .setTitle(b.title)
                .setMessage(b.rationale)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", b.host.getPackageName(), null));
                        b.host.startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static class Builder {
        private final Activity host;
        /**
         * Fixed Chinese defaults, where the library reads its default title and rationale from
         * string resources.
         */
        private String rationale = "此应用需要这些权限才能正常工作。打开应用设置界面以修改应用权限", title = "需要权限";

        public Builder(Activity activity) {
            host = activity;
        }

        public Builder setRationale(String rationale) {
            this.rationale = rationale;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(this);
        }
    }
}
