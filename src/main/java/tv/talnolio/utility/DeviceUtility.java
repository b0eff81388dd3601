package tv.talnolio.utility;

import android.content.Context;
import android.content.pm.PackageManager;

import com.selvarex.analytics.utilities.DeviceUtils;

public class DeviceUtility {
    /**
     * The app's versionCode, as stored next to the GCM registration id.
     */
    public static int getAppVersion(Context context) {
        return getAppVersionCode(context);
    }

    /**
     * The app's versionCode from its package info, or 0 if the package cannot be found.
     */
    public static int getAppVersionCode(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * The device's Android id, which identifies this install to the VCM service.
     */
    public static String getAppUid(Context context) {
        return DeviceUtils.getAndroidId(context);
    }
}
