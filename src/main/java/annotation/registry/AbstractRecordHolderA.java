/*
 * Empty abstract class: no fields or methods, and no direct instances.
 */
package annotation.registry;

public abstract class AbstractRecordHolderA {}
