// Stand-in for AppLovin MAX's per-network response.
package com.applovin.mediation;

import android.os.Bundle;

public interface MaxNetworkResponseInfo {
    MaxMediatedNetworkInfo getMediatedNetwork();

    Bundle getCredentials();

    long getLatencyMillis();

    MaxError getError();
}
