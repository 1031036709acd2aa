/*
 * Callback pair: one for a refresh request, one for loading more.
 */
package ui.pulltorefresh;

/**
 * 刷新加载事件的监听
 */
public interface OnRefreshListener
{

    void onRefresh();

    void onLoadMore();
}
