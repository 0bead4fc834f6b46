/*
 * Wraps a set of ids; the constructor keeps the given set itself, not a copy.
 */
package ui.divactions;

import java.util.HashSet;
import java.util.Set;

public final class ViewIdSet {

	public final Set ids;

	public ViewIdSet(HashSet ids) {
		this.ids = ids;
	}

}
