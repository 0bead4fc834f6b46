// Stand-in for ThinkingData core's route paths.
package cn.thinkingdata.core.router;

public final class TRouterMap {
    public static final String ANALYTIC_PROVIDER_ROUTE_PATH = "/thinkingdata/provider/analytic";
}
