package fly.fish.tools;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device facts that go with the platform's reports and login results.
 */
public class OthPhone {
    /**
     * Shared by the whole process. A second Initgetnum overwrites the same keys. Before the first,
     * ForAsdkGetnum gives "{}".
     */
    private static final JSONObject info = new JSONObject();

    public static void Initgetnum(Context context) {
        try {
            info.put("packagename", context.getPackageName());
            info.put("model", Build.MODEL);
            info.put("brand", Build.BRAND);
            info.put("osversion", Build.VERSION.RELEASE);
            info.put("sdkint", Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return the facts gathered by Initgetnum as a JSON object string
     */
    public static String ForAsdkGetnum() {
        return info.toString();
    }
}
