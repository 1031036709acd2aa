/*
 * Attribute id arrays and index constants for four custom views, in the form used with
 * obtainStyledAttributes. Each constant named Array_attr is that attribute's position in the array
 * of the same prefix, so typedArray lookups use it directly.
 */
package com.ralterix.sdos;

public abstract class StyleableAttrs {
    /**
     * GifView has one attribute, so its only index is 0.
     */
    public static final int[] GifView = {R.attr.isgifimage};
    public static final int GifView_isgifimage = 0;
    /**
     * The 21 ids are listed in a fixed order, and the indices 0 to 20 below follow that order.
     * Inserting or reordering an id means renumbering every constant after it.
     */
    public static final int[] PullToRefresh = {2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246};
    public static final int PullToRefresh_ptrAdapterViewBackground = 0;
    public static final int PullToRefresh_ptrAnimationStyle = 1;
    public static final int PullToRefresh_ptrDrawable = 2;
    public static final int PullToRefresh_ptrDrawableBottom = 3;
    public static final int PullToRefresh_ptrDrawableEnd = 4;
    public static final int PullToRefresh_ptrDrawableStart = 5;
    public static final int PullToRefresh_ptrDrawableTop = 6;
    public static final int PullToRefresh_ptrHeaderBackground = 7;
    public static final int PullToRefresh_ptrHeaderSubTextAppearance = 8;
    public static final int PullToRefresh_ptrHeaderSubTextColor = 9;
    public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
    public static final int PullToRefresh_ptrHeaderTextColor = 11;
    public static final int PullToRefresh_ptrIndicatorDrawable = 12;
    public static final int PullToRefresh_ptrListViewStyle = 13;
    public static final int PullToRefresh_ptrMode = 14;
    public static final int PullToRefresh_ptrOverScroll = 15;
    public static final int PullToRefresh_ptrRefreshableViewBackground = 16;
    public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 17;
    public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 18;
    public static final int PullToRefresh_ptrShowIndicator = 19;
    public static final int PullToRefresh_ptrSubHeaderTextAppearance = 20;
    /**
     * Two entries, so roundHeight reads index 0 and roundWidth reads index 1, matching the array
     * order.
     */
    public static final int[] RoundAngleImageView = {2130969265, 2130969267};
    public static final int RoundAngleImageView_roundHeight = 0;
    public static final int RoundAngleImageView_roundWidth = 1;
    /**
     * Four entries whose indices follow the array order, from dividerColor at 0 to textColorOut at
     * 3.
     */
    public static final int[] wheelview = {2130968851, 2130968955, 2130969409, 2130969410};
    public static final int wheelview_dividerColor = 0;
    public static final int wheelview_gravity = 1;
    public static final int wheelview_textColorCenter = 2;
    public static final int wheelview_textColorOut = 3;
}
