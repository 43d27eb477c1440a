// Stand-in for the system's registration of the media provider: Robolectric's package manager knows
// only the app's own providers, so the MediaStore authority is resolved to HostMediaStore here.
package host;

import android.app.ApplicationPackageManager;
import android.content.pm.ProviderInfo;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class HostPackageManager extends ShadowApplicationPackageManager {
    @Implementation
    @Override
    protected ProviderInfo resolveContentProvider(String name, int flags) {
        if (!MediaStore.AUTHORITY.equals(name)) {
            return super.resolveContentProvider(name, flags);
        }
        ProviderInfo info = new ProviderInfo();
        info.authority = name;
        info.name = HostMediaStore.class.getName();
        info.exported = true;
        return info;
    }
}
