package ui.pulltorefresh;

import android.graphics.drawable.Drawable;

/**
 * 加载布局
 */
public interface ILoadingLayout
{
	/**
     * 设置lable
     */
	void setPullLabel(CharSequence pullLabel);

    /**
     * 设置刷新lable
     */
	void setRefreshingLabel(CharSequence refreshingLabel);

    /**
     * 设置上次刷新lable
     */
	void setLastUpdatedLabel(CharSequence lastUpdatedLabel);

    /**
     * 设置加载图标
     */
	void setLoadingDrawable(Drawable loadingDrawable);
}
