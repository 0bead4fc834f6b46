/*
 * Error-reporting contract with one shared ErrorLogger constant for all implementers.
 */
package app.template;

import logging.ErrorLogger;

public interface ErrorReporter {
   ErrorLogger logger = new ErrorLogger();

   void reportError(Exception error);
}
