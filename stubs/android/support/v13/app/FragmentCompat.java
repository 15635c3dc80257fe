/* Stand-in for the support library's v13 FragmentCompat (not served): permission requests of a platform Fragment. */
package android.support.v13.app;

import android.app.Fragment;

public class FragmentCompat {
    public static void requestPermissions(Fragment fragment, String[] permissions, int requestCode) {
        fragment.requestPermissions(permissions, requestCode);
    }
}
