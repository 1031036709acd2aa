/*
 * Refresh modes with integer codes, read back by fromIntValue, plus predicates for whether pulling
 * is allowed and whether the start or end side applies.
 */
package ui.pulltorefresh;

/**
 * 刷新模式
 */
public enum RefreshMode
{
	DISABLED(0x0), PULL_FROM_START(0x1), PULL_FROM_END(0x2), BOTH(0x3), MANUAL_REFRESH_ONLY(0x4);

	/**
	 * Scans every mode for a matching code; unknown codes fall back to PULL_FROM_START, so 3 gives
	 * BOTH but 7 gives PULL_FROM_START.
	 */
	public static RefreshMode fromIntValue(int value)
	{
		for (RefreshMode refreshMode : RefreshMode.values())
		{
			if (value == refreshMode.getIntValue())
			{
				return refreshMode;
			}
		}
		return PULL_FROM_START;
	}

	private int mIntValue;

	RefreshMode(int intValue)
	{
		mIntValue = intValue;
	}

	public final int getIntValue()
	{
		return mIntValue;

	}

    /**
     * 如果是{@link ui.pulltorefresh.RefreshMode#DISABLED} 或 {@link ui.pulltorefresh.RefreshMode#MANUAL_REFRESH_ONLY}则返回false
     */
	public final boolean isPullable()
	{
		switch (this)
		{
		case DISABLED:
		case MANUAL_REFRESH_ONLY:
			return false;

		case PULL_FROM_START:
		case PULL_FROM_END:
		case BOTH:
		default:
			return true;
		}
	}

    /**
     * 如果是 {@link ui.pulltorefresh.RefreshMode#BOTH} 或 {@link ui.pulltorefresh.RefreshMode#PULL_FROM_START}则返回true
     */
	public final boolean showsHeader()
	{
		switch (this)
		{
		case PULL_FROM_START:
		case BOTH:
			return true;

		default:
			return false;
		}
	}

    /**
     * 如果是{@link ui.pulltorefresh.RefreshMode#BOTH}、{@link ui.pulltorefresh.RefreshMode#PULL_FROM_END} 或 {@link ui.pulltorefresh.RefreshMode#MANUAL_REFRESH_ONLY}则返回true
     */
	public final boolean showsFooter()
	{
		switch (this)
		{
		case PULL_FROM_END:
		case BOTH:
		// MANUAL_REFRESH_ONLY counts as showing a footer even though isPullable returns false for
		// it.
		case MANUAL_REFRESH_ONLY:
			return true;

		default:
			return false;
		}
	}
}
