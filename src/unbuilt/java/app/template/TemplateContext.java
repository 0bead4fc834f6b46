/*
 * Gives access to an ErrorReporter and a ValueParser.
 */
package app.template;

import parsing.ValueParser;

public interface TemplateContext {
   ErrorReporter getErrorReporter();

   ValueParser getValueParser();
}
