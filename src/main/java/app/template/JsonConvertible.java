/*
 * Contract for objects that serialize themselves into a JSONObject.
 */
package app.template;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonConvertible {
   JSONObject toJson() throws JSONException;
}
