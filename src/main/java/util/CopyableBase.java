/*
 * Empty abstract base whose only role is marking subclasses Cloneable.
 */
package util;

public abstract class CopyableBase implements Cloneable
{
}
