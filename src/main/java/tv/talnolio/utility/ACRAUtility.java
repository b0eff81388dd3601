/*
 * Turns on ACRA crash reporting for the application when the enable_acra boolean resource is true.
 * The report form URI is the acra_formUri string with the app's versionName appended. If the
 * package lookup fails, the stack trace is printed and the version part stays empty, so the base
 * URI is used unchanged.
 */
package tv.talnolio.utility;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.acra.ACRA;
import org.acra.ACRAConfiguration;

import tv.talnolio.R;

public class ACRAUtility {

    public static void initAcra(Application application) {
        boolean enableAcra = application.getResources().getBoolean(R.bool.enable_acra);
        if (enableAcra) {
            String acraBaseForm = application.getResources().getString(R.string.acra_formUri);
            String appVersion = "";

            try {
                String pkgName = application.getPackageName();
                PackageManager pm = application.getPackageManager();
                PackageInfo pkgInfo = pm.getPackageInfo(pkgName, 0);
                appVersion = pkgInfo.versionName;
            } catch (PackageManager.NameNotFoundException exception) {
                exception.printStackTrace();
            }

            // The report URI carries the app version
            String acraFullForm = acraBaseForm + appVersion;


            // The form URI is set on ACRA's configuration before ACRA.init is called with this
            // application.
            ACRAConfiguration config = ACRA.getConfig();
            config.setFormUri(acraFullForm);
            ACRA.setConfig(config);

            ACRA.init(application);
        }
    }
}
