/*
 * Builds the app-environment map (device, OS, app version, channel, screen and network) that web
 * pages read from the appEnv cookie; the values come from IdentityManager.
 */
package mk;

import android.content.Context;

import com.cyvonex.app.module.engine_vkoaid.manager.IdentityManager;

import java.util.Map;

public class AppEnvBuilder {

    public Map<String, String> build(Context context) {
        if (IdentityManager.appContext == null) {
            IdentityManager.init(context);
        }
        return IdentityManager.getInstance().getParams();
    }
}
