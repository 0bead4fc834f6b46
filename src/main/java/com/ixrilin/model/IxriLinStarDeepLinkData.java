/*
 * JSON model of deep link data: whether it was deferred, the link, and its passthrough value.
 */
package com.ixrilin.model;

import json.JsonKey;

public class IxriLinStarDeepLinkData extends IxriLinStarModelBase {
    
    @JsonKey(name = "mIsDeferred")
    public boolean mIsDeferred;
    @JsonKey(name = "mDeeplink")
    public String mDeeplink;
    @JsonKey(name = "mPassthrough")
    public String mPassthrough;
}
