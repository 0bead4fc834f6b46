/*
 * ValueTypeParser subclass that carries a Configuration supplied when it is built.
 */
package app.coroutines;

import config.Configuration;

import providers.ValueTypeParser;

public final class ConfigHolder extends ValueTypeParser {
   public final Configuration config;

   public ConfigHolder(Configuration config) {
      this.config = config;
   }
}
