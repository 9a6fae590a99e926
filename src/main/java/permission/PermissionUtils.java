/*
 * Reports whether the given runtime permission is currently granted to this app, using
 * ContextCompat.checkSelfPermission.
 */
package permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionUtils {

    /**
     * 判断是否拥有指定权限
     */
    public static  boolean hasPermission(Context context, String permission){
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
