// Stand-in for ThinkingData core's HTTP response.
package cn.thinkingdata.core.network;

import java.util.List;
import java.util.Map;

public final class TDNetResponse {
    public int statusCode;
    public String responseData;
    public Map<String, List<String>> responseHeaders;
    public String msg;
}
