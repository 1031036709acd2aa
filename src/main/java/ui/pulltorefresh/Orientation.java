/*
 * Scroll axis; InternalGridView picks X or Y offsets by this value.
 */
package ui.pulltorefresh;

/**
 * 用于指定列表视图是横向显示还是竖向显示
 */
public enum Orientation
{
	VERTICAL, HORIZONTAL;
}
