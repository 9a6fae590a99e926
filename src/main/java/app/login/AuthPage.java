/*
 * Abstract base for a login authorization page that works with a PhoneNumberAuthHelper: it keeps
 * the activity, its application context and the helper for subclasses to use in initLayout.
 * updateOrientation derives displayWidth and displayHeight in dp from the screen size and an
 * orientation. Both fields stay 0 until updateOrientation has run. The factory create returns a
 * DefaultAuthPage only for orientation value 0, and null for any other value.
 */
package app.login;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.Surface;

import androidx.fragment.app.FragmentActivity;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

public abstract class AuthPage {

    public Activity activity;
    public Context appContext;
    public PhoneNumberAuthHelper phoneNumberAuthHelper;
    /**
     * Set only by updateOrientation, in dp units from ScreenUtils.pxToDp.
     */
    public int displayWidth;
    public int displayHeight;

    public AuthPage(Activity activity, PhoneNumberAuthHelper phoneNumberAuthHelper) {
        this.activity = activity;
        // Screen measurements in updateOrientation use the application context rather than the
        // activity.
        this.appContext = activity.getApplicationContext();
        this.phoneNumberAuthHelper = phoneNumberAuthHelper;
    }

    public static AuthPage create(int orientation, FragmentActivity activity, PhoneNumberAuthHelper phoneNumberAuthHelper) {
        if (orientation != 0) {
            return null;
        }
        return new DefaultAuthPage(activity, phoneNumberAuthHelper);
    }

    public abstract void initLayout();


    /**
     * SCREEN_ORIENTATION_BEHIND is first replaced by the activity's requested orientation. Any
     * landscape value forces ROTATION_90 and any portrait value forces ROTATION_180; any other
     * value keeps the display's current rotation. Example: if ScreenUtils reports 360 by 800 dp
     * and a portrait value is passed, the rotation becomes 180, so displayWidth is 800 and
     * displayHeight is 360.
     */
    public void updateOrientation(int orientation) {
        int screenWidth = ScreenUtils.pxToDp(appContext, ScreenUtils.getScreenWidthPixels(appContext));
        int screenHeight = ScreenUtils.pxToDp(appContext, ScreenUtils.getScreenHeightPixels(appContext));
        int rotation = activity.getWindowManager().getDefaultDisplay()
                .getRotation();
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_BEHIND) {
            orientation = activity.getRequestedOrientation();
        }
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                || orientation == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE) {
            rotation = Surface.ROTATION_90;
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                || orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                || orientation == ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT) {
            rotation = Surface.ROTATION_180;
        }
        switch (rotation) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                displayWidth = screenHeight;
                displayHeight = screenWidth;
                break;
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                displayWidth = screenWidth;
                displayHeight = screenHeight;
                break;
            // A rotation outside the four Surface constants leaves the previous dimensions
            // unchanged.
            default:
                break;
        }
    }
}
