/*
 * Pages are the fragment's own ImageViews, read from getImages on every call, so the page count
 * follows that list. instantiateItem puts the stored view into the pager and returns it as the
 * page key, destroyItem takes it out again, and isViewFromObject compares the two by identity.
 */
package pager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.ralterix.sdos.SdosMainFragment;
import com.ralterix.sdos.SdosNavClickListener;

/**
 * The advert carousel of SdosMainFragment: one page per advert image; a tap opens the advert
 * shown (SdosNavClickListener kind 2).
 */
public final class ImagePagerAdapter extends PagerAdapter {
    public final Fragment fragment;
    public final int kind;

    public ImagePagerAdapter(SdosMainFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public int getCount() {
        return SdosMainFragment.getImages((SdosMainFragment) fragment).size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = (ImageView) SdosMainFragment.getImages((SdosMainFragment) fragment).get(position);
        // The click listener is set each time the page comes back and is given this adapter.
        imageView.setOnClickListener(new SdosNavClickListener(this, 2));
        // A view can have only one parent, so this works only because destroyItem removed the view
        // before it is added again.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
