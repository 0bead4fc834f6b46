/*
 * Exposes one SharedObject, created when the interface initialises and shared by every reader.
 */
package app.cancel;

import app.shared.SharedObject;

public interface SharedInstances2
{
	SharedObject sharedInstance = new SharedObject();
}
