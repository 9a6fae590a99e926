package androidx.viewbinding;

import android.view.View;

/**
 * Stand-in for androidx.viewbinding's ViewBinding (not served by the registry): the root view of a
 * bound layout.
 */
public interface ViewBinding {
    View getRoot();
}
