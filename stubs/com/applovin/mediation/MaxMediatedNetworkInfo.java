// Stand-in for AppLovin MAX's mediated network.
package com.applovin.mediation;

public interface MaxMediatedNetworkInfo {
    String getName();
}
