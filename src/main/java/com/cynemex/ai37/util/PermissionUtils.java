/*
 * Checks every requested permission first and calls onConsent at once when all are held. Otherwise
 * it shows the reason popup at the top of the window. It then launches the system request through
 * a launcher registered directly on the activity's ActivityResultRegistry. The result callback
 * closes the popup, unregisters the launcher and reports consent or rejection.
 */
package com.cynemex.ai37.util;

import android.Manifest;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;

import com.cynemex.ai37.databinding.PopuPermissionBinding;
import com.xinguakeji.wendangzhizu.R;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Asks for runtime permissions: while the system asks, a note at the top of the screen tells the
 * user what the permission is for; the callback hears whether all were granted.
 */
public class PermissionUtils {
    public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Makes each registration key unique, so overlapping requests never share a key.
     */
    private static final AtomicInteger requests = new AtomicInteger();

    public static void requestPermission(FragmentActivity activity, String reason, String[] permissions,
            PermissionCallback callback) {
        boolean granted = true;
        for (String name : permissions) {
            // With &=, granted stays true only if every permission is held; an empty array counts
            // as granted.
            granted &= permission.PermissionUtils.hasPermission(activity, name);
        }
        if (granted) {
            callback.onConsent();
            return;
        }
        PopuPermissionBinding popupBinding = new PopuPermissionBinding();
        popupBinding.root = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.popu_permission, null);
        ((TextView) popupBinding.root.findViewById(R.id.tvPermissionReason)).setText(reason);
        PopupWindow popup = new PopupWindow(popupBinding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        View decor = activity.getWindow().getDecorView();
        // The note is shown only once the window is attached; otherwise the request goes on
        // without it.
        if (decor.getWindowToken() != null) {
            popup.showAtLocation(decor, Gravity.TOP, 0, 0);
        }
        // A one-slot array, so the callback can reach the launcher it belongs to.
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        // Registered without a lifecycle owner, so it must be unregistered by hand, which the
        // callback does after the first result.
        launcher[0] = activity.getActivityResultRegistry().register("permission" + requests.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                    popup.dismiss();
                    launcher[0].unregister();
                    // An empty map, as when the request is cancelled, or any refused permission
                    // counts as rejection.
                    if (!result.isEmpty() && !result.containsValue(false)) {
                        callback.onConsent();
                    } else {
                        callback.onReject();
                    }
                });
        launcher[0].launch(permissions);
    }

    public interface PermissionCallback {
        void onConsent();

        void onReject();
    }
}
