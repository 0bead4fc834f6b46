package store;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.ixrilin.ad.data.IxriLinStarAdParam;

/**
 * Reads the game's ad request JSON into an IxriLinStarAdParam; null when the text is no JSON object.
 */
public final class AdParamStore {
    public static Object parse(String json) {
        JSONObject object;
        try {
            object = JSON.parseObject(json);
        } catch (Exception e) {
            return null;
        }
        if (object == null) return null;
        return object.to(IxriLinStarAdParam.class);
    }
}
