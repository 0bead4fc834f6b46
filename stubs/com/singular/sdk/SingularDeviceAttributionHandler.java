// Stand-in for Singular's attribution callback.
package com.singular.sdk;

import java.util.Map;

public interface SingularDeviceAttributionHandler {
    void onDeviceAttributionInfoReceived(Map<Object, Object> attributionInfo);
}
