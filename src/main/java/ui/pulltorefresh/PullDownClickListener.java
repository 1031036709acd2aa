/*
 * Click handler that asks a PullDownListView to load more, with kind choosing the rule.
 */
package ui.pulltorefresh;

import android.view.View;

import com.ralterix.sdos.pulldownlist.PullDownListView;

public final class PullDownClickListener implements View.OnClickListener {

    public final int kind;
    public final PullDownListView mListView;

    public PullDownClickListener(PullDownListView paramPullDownListView, int paramInt) {
        this.kind = paramInt;
        this.mListView = paramPullDownListView;
    }

    @Override
    public final void onClick(View paramView) {
        switch (this.kind) {
            // Kind 0 loads only while autoLoadMore is off; every other kind loads on each click.
            case 0:
                if (!this.mListView.autoLoadMore)
                    this.mListView.loadMore();
                return;
            default:
                this.mListView.loadMore();
                return;
        }
    }
}
