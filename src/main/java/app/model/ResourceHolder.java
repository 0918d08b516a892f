/*
 * Wraps one ResourceModel in a final public field.
 */
package app.model;

import resources.ResourceModel;

public final class ResourceHolder {
	public final ResourceModel data;

	public ResourceHolder(ResourceModel data) {
		this.data = data;
	}
}
