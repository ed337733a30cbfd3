// Stand-in for the sign-in SDK's JSON object type.
package cn.leancloud.json;

import java.util.HashMap;

public class JSONObject extends HashMap<String, Object> {

    public JSONObject getJSONObject(String key) {
        return (JSONObject) get(key);
    }
}
