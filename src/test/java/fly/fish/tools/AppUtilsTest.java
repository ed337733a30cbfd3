/*
 * Checks that AppUtils.getProcessName reports the Robolectric application's own process, named
 * after its package. It also checks that the manifest meta-data holds the clientId value that
 * AppActivityTest expects the sign-in SDK to receive.
 */
package fly.fish.tools;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.pm.PackageManager;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void processNameIsThisAppsProcess() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("com.example.channelmerge", context.getPackageName());
        assertEquals("com.example.channelmerge", AppUtils.getProcessName(context));
        // The GET_META_DATA flag is needed for getApplicationInfo to fill metaData.
        assertEquals("local-client-id", context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                .metaData.getString("clientId"));
    }
}
