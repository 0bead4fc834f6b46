/*
 * Immutable bundle of render settings assembled by RenderConfigBuilder.build: loader, callbacks,
 * store, settings, capacity profile, hooks and thirteen feature flags. The constructor only
 * assigns its arguments, with no null checks or copying. The entries list and properties map
 * therefore stay shared with the caller. Because the builder passes its own entries list, entries
 * added to the builder after build() also show up here.
 */
package ui.render;

import delegates.LoaderDelegate;
import hooks.StateHooks;
import hooks.ViewHooks;
import loader.Loader;
import profile.CapacityProfile;
import settings.CustomSettings;
import store.RenderStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RenderConfig {
   /**
    * Declared as Loader, but the constructor accepts only a LoaderDelegate, so every instance
    * holds one.
    */
   public final Loader loader;
   public final IconLambda iconLambda;
   public final RenderStore renderStore;
   public final ViewCallbacks viewCallbacks;
   public final List entries;
   public final CustomSettings customSettings;
   public final Map properties;
   public final boolean tapBeaconsEnabled;
   public final boolean visibilityBeaconsEnabled;
   public final boolean longtapActionsPassToChildEnabled;
   public final boolean ignoreActionMenuItemsEnabled;
   public final boolean visualErrorsEnabled;
   public final boolean hyphenationSupportEnabled;
   /**
    * RenderConfigBuilder always sets alwaysEnabledFirst, alwaysEnabledSecond and
    * alwaysEnabledThird to true; only direct constructor calls can pass false.
    */
   public final boolean alwaysEnabledFirst;
   public final boolean alwaysEnabledSecond;
   public final CapacityProfile capacityProfile;
   public final boolean viewPoolProfilingEnabled;
   public final boolean viewPoolOptimizationDebug;
   public final boolean alwaysEnabledThird;
   public final boolean multipleStateChangeEnabled;
   public final boolean complexRebindEnabled;
   public final ViewHooks viewHooks;
   public final StateHooks stateHooks;

   /**
    * The thirteen booleans are positional and follow the reference arguments in an order unlike
    * the field order, e.g. visualErrorsEnabled comes before hyphenationSupportEnabled; swapping
    * two of them still compiles, so callers must match positions exactly.
    */
   public RenderConfig(LoaderDelegate loader, IconLambda iconLambda, RenderStore renderStore, ViewCallbacks viewCallbacks, ArrayList entries, CustomSettings customSettings, HashMap properties, CapacityProfile capacityProfile, ViewHooks viewHooks, StateHooks stateHooks, boolean tapBeaconsEnabled, boolean visibilityBeaconsEnabled, boolean longtapActionsPassToChildEnabled, boolean ignoreActionMenuItemsEnabled, boolean visualErrorsEnabled, boolean hyphenationSupportEnabled, boolean alwaysEnabledFirst, boolean alwaysEnabledSecond, boolean viewPoolProfilingEnabled, boolean viewPoolOptimizationDebug, boolean alwaysEnabledThird, boolean multipleStateChangeEnabled, boolean complexRebindEnabled) {
      this.loader = loader;
      this.iconLambda = iconLambda;
      this.renderStore = renderStore;
      this.viewCallbacks = viewCallbacks;
      this.entries = entries;
      this.customSettings = customSettings;
      this.properties = properties;
      this.tapBeaconsEnabled = tapBeaconsEnabled;
      this.visibilityBeaconsEnabled = visibilityBeaconsEnabled;
      this.longtapActionsPassToChildEnabled = longtapActionsPassToChildEnabled;
      this.ignoreActionMenuItemsEnabled = ignoreActionMenuItemsEnabled;
      this.visualErrorsEnabled = visualErrorsEnabled;
      this.hyphenationSupportEnabled = hyphenationSupportEnabled;
      this.alwaysEnabledFirst = alwaysEnabledFirst;
      this.alwaysEnabledSecond = alwaysEnabledSecond;
      this.capacityProfile = capacityProfile;
      this.viewPoolProfilingEnabled = viewPoolProfilingEnabled;
      this.viewPoolOptimizationDebug = viewPoolOptimizationDebug;
      this.alwaysEnabledThird = alwaysEnabledThird;
      this.multipleStateChangeEnabled = multipleStateChangeEnabled;
      this.complexRebindEnabled = complexRebindEnabled;
      this.viewHooks = viewHooks;
      this.stateHooks = stateHooks;
   }
}
