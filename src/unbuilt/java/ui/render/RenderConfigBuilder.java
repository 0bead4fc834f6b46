/*
 * Collects render options and turns them into a RenderConfig. The constructor fixes the loader and
 * reads each experiment flag once, so later changes to an Experiment's enabled value do not reach
 * an existing builder. iconLambda, viewCallbacks and customSettings may be set afterwards, and
 * entries filled, before build is called.
 */
package ui.render;

import com.yandex.mobile.ads.impl.uz;

import delegates.LoaderDelegate;
import experiments.Experiment;
import hooks.StateHooks;
import hooks.ViewHooks;
import loader.Loader;
import profile.Capacity;
import profile.CapacityProfile;
import settings.CustomSettings;
import store.RenderStore;

import java.util.ArrayList;
import java.util.HashMap;

public final class RenderConfigBuilder {
    public final Loader loader;
    public final boolean tapBeaconsEnabled;
    public final boolean visibilityBeaconsEnabled;
    public final boolean longtapActionsPassToChildEnabled;
    public final boolean ignoreActionMenuItemsEnabled;
    public final boolean hyphenationSupportEnabled;
    public final boolean visualErrorsEnabled;
    public final boolean alwaysEnabledFirst;
    public final boolean alwaysEnabledSecond;
    public final boolean viewPoolProfilingEnabled;
    public final boolean viewPoolOptimizationDebug;
    public final boolean alwaysEnabledThird;
    public final boolean multipleStateChangeEnabled;
    public final boolean complexRebindEnabled;
    public IconLambda iconLambda;
    public ViewCallbacks viewCallbacks;
    public CustomSettings customSettings;
    /**
     * Handed to every RenderConfig by reference, so all configs built from one builder share this
     * list and see entries added later.
     */
    public final ArrayList entries = new ArrayList();

    public RenderConfigBuilder(uz loader) {
        this.loader = loader;
        this.tapBeaconsEnabled = Experiment.TAP_BEACONS_ENABLED.enabled;
        this.visibilityBeaconsEnabled = Experiment.VISIBILITY_BEACONS_ENABLED.enabled;
        this.longtapActionsPassToChildEnabled = Experiment.LONGTAP_ACTIONS_PASS_TO_CHILD_ENABLED.enabled;
        this.ignoreActionMenuItemsEnabled = Experiment.IGNORE_ACTION_MENU_ITEMS_ENABLED.enabled;
        this.hyphenationSupportEnabled = Experiment.HYPHENATION_SUPPORT_ENABLED.enabled;
        this.visualErrorsEnabled = Experiment.VISUAL_ERRORS_ENABLED.enabled;
        // These three flags are hard-wired to true rather than read from Experiment.
        this.alwaysEnabledFirst = true;
        this.alwaysEnabledSecond = true;
        this.viewPoolProfilingEnabled = Experiment.VIEW_POOL_PROFILING_ENABLED.enabled;
        this.viewPoolOptimizationDebug = Experiment.VIEW_POOL_OPTIMIZATION_DEBUG.enabled;
        this.alwaysEnabledThird = true;
        this.multipleStateChangeEnabled = Experiment.MULTIPLE_STATE_CHANGE_ENABLED.enabled;
        this.complexRebindEnabled = Experiment.COMPLEX_REBIND_ENABLED.enabled;
    }

    /**
     * Each call creates a fresh LoaderDelegate around the same loader, plus a new RenderStore,
     * properties map, ViewHooks, StateHooks and CapacityProfile, so built configs share none of
     * these. A null iconLambda gets a new IconLambda per call. Null viewCallbacks and
     * customSettings fall back to their shared DEFAULT values.
     */
    public final RenderConfig build() {
        CustomSettings effectiveBeaconConfig = this.customSettings != null ? this.customSettings : CustomSettings.DEFAULT;
        // The CapacityProfile gets null first, then seventeen fixed Capacity values (20, 20, 3, 8,
        // 12 and so on) that no builder field can change; its constructor takes them by position,
        // so reordering them changes what each receives.
        return new RenderConfig(new LoaderDelegate(this.loader), this.iconLambda != null ? this.iconLambda : new IconLambda(), new RenderStore(), this.viewCallbacks != null ? this.viewCallbacks : ViewCallbacks.DEFAULT, this.entries, effectiveBeaconConfig, new HashMap<>(), new CapacityProfile(null, new Capacity(20), new Capacity(20), new Capacity(3), new Capacity(8), new Capacity(12), new Capacity(4), new Capacity(4), new Capacity(6), new Capacity(2), new Capacity(2), new Capacity(4), new Capacity(2), new Capacity(2), new Capacity(2), new Capacity(2), new Capacity(2), new Capacity(2)), new ViewHooks(), new StateHooks(), this.tapBeaconsEnabled, this.visibilityBeaconsEnabled, this.longtapActionsPassToChildEnabled, this.ignoreActionMenuItemsEnabled, this.visualErrorsEnabled, this.hyphenationSupportEnabled, this.alwaysEnabledFirst, this.alwaysEnabledSecond, this.viewPoolProfilingEnabled, this.viewPoolOptimizationDebug, this.alwaysEnabledThird, this.multipleStateChangeEnabled, this.complexRebindEnabled);
    }
}
