/*
 * Categories of template failure, from missing templates to failed dependencies.
 */
package app.template;

public enum TemplateErrorType {
   MISSING_TEMPLATE,
   MISSING_VALUE,
   MISSING_VARIABLE,
   TYPE_MISMATCH,
   INVALID_VALUE,
   DEPENDENCY_FAILED;
}
