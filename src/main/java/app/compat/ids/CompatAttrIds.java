/*
 * Declares an empty abstract class, so it holds no identifiers.
 */
package app.compat.ids;

public abstract class CompatAttrIds
{
}
