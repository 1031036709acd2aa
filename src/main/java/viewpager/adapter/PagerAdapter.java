/*
 * Base class for page adapters. Subclasses supply the count, create and destroy items, and match
 * views to items, while the update hooks and titles do nothing by default. notifyDataSetChanged
 * informs the single registered observer first and then every observer held in observable.
 */
package viewpager.adapter;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {

    public final DataSetObservable observable = new DataSetObservable();
    public DataSetObserver observer;

    public abstract int getCount();

    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object object);

    public CharSequence getPageTitle(int position) {
        return null;
    }

    public void startUpdate() {
    }

    public abstract boolean isViewFromObject(View view, Object object);

    public void finishUpdate(ViewGroup container) {
    }

    public void setPrimaryItem(Object object) {
    }

    /**
     * Holds only one observer, so each call replaces the previous one, and passing null clears it.
     */
    public final void registerDataSetObserver(DataSetObserver observer) {
        synchronized (this) {
            this.observer = observer;
        }
    }

    public final void notifyDataSetChanged() {
        synchronized (this) {
            if (this.observer != null) {
                this.observer.onChanged();
            }
        }
        // Runs after the lock is released, so observable's observers are notified without holding
        // this adapter's monitor.
        this.observable.notifyChanged();
    }
}
