/*
 * JSON model of deep link data: whether it was deferred, the link, and its passthrough value.
 */
package com.ixrilin.model;

import com.alibaba.fastjson2.annotation.JSONField;

public class IxriLinStarDeepLinkData extends IxriLinStarModelBase {
    
    @JSONField(name = "mIsDeferred")
    public boolean mIsDeferred;
    @JSONField(name = "mDeeplink")
    public String mDeeplink;
    @JSONField(name = "mPassthrough")
    public String mPassthrough;
}
