/*
 * Fills a raw HashMap from a set whose elements must be ResourceHolder, putting each holder's data
 * under the one key RegistryKey.class, so the last holder iterated wins. The int constructor
 * always leaves the map empty.
 */
package app.model;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public final class ComponentMap {
	public final HashMap map;

	public ComponentMap(final Set set) {
		this.map = new HashMap();
		Iterator it = set.iterator();
		while (it.hasNext()) {
			ResourceHolder holder = (ResourceHolder) it.next();
			Class clazz = RegistryKey.class;
			this.map.put(clazz, holder.data);
		}
	}

	public ComponentMap(int i) {
		switch (i) {
			case 2:
				this.map = new HashMap();
				return;
			default:
				this.map = new HashMap();
				return;
		}
	}
}
