package app.compat.ids;

import app.res.ResourceIds;

/**
 * Declares no members, so every field named through it comes from ResourceIds.
 */
public abstract class CompatAttrIds extends ResourceIds
{
}
