/*
 * Tracks whether a support fragment is visible to the user and propagates changes down its tree of
 * child fragments. setSupportVisible first checks the parent's visibility, then records the new
 * state. It fires onSupportVisible or onSupportInvisible, plus a one-time onLazyInitView, and
 * calls dispatchVisibility to push the same state to each eligible child's helper. dispatchResume
 * starts this chain on resume, and defers it to a main-thread post while lazy init is pending.
 */
package app.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import java.util.Iterator;
import java.util.List;

import app.dispatch.DispatchTask;
import me.yokeyword.fragmentation.ISupportFragment;

public final class FragmentVisibilityHelper {
  public Fragment fragment;
  public ISupportFragment supportFragment;

  public boolean visible;
  public boolean enabled;
  public boolean initialized;
  public boolean invisibleDispatched;
  public boolean uiReady;
  /** 是否仍需执行懒加载 */
  public boolean lazyInitPending;

  public Bundle savedState;
  public Handler handler;
  public Runnable showRunnable;

  /** 将可见状态分发给可见的子Fragment */
  public final void dispatchVisibility(boolean visible) {
    // The first call after initialized has been cleared only sets the flag again and skips the
    // children, so only later calls propagate.
    if (!initialized) {
      initialized = true;
      return;
    }
    // While the fragment is detached, the state flip just made by setSupportVisible is undone
    // rather than pushed to the children.
    if (!fragment.isAdded()) {
      this.visible = !this.visible;
      return;
    }
    List<Fragment> _fragments = fragment.getChildFragmentManager().c.g();
    if (_fragments == null)
      return;
    Iterator<Fragment> _iterator = _fragments.iterator();
    Fragment _childFragment;
    FragmentVisibilityHelper _supportVisibilityDispatcher;
    while (_iterator.hasNext()) {
      _childFragment = _iterator.next();
      // Only children that are support fragments, are not hidden and have the user-visible hint
      // set receive the state. Each child's helper repeats this for its own children.
      if (_childFragment instanceof ISupportFragment //
          && !_childFragment.isHidden()
          && _childFragment.getUserVisibleHint()) {
        _supportVisibilityDispatcher =
            ((ISupportFragment) _childFragment).getSupportDelegate().getVisibleDelegate();
        _supportVisibilityDispatcher.setSupportVisible(visible);
      }
    }
  }

  /**
   * Applies a visibility change to this fragment and its children. A show request is dropped while
   * the parent is not visible.
   */
  public final void setSupportVisible(boolean isVisible) {
    if (isVisible) {
      Fragment parentFragment = fragment.getParentFragment();
      if (parentFragment instanceof ISupportFragment) {
        // If the Fragment parent is invisible, its child Fragments should also be not visible
        if (!((ISupportFragment) parentFragment).isSupportVisible())
          return;
      } else {
        if (parentFragment != null && !parentFragment.isVisible())
          return;
      }
    }

    // When the state is unchanged nothing fires, but initialized is set so that a later
    // dispatchVisibility call reaches the children.
    if (visible == isVisible) {
      initialized = true;
      return;
    }

    visible = isVisible;

    ISupportFragment supportF = supportFragment;
    // Showing notifies this fragment before its children, while hiding notifies the children
    // first, so children are shown after their parent and hidden before it.
    if (isVisible) {
      if (interceptDispatchVisible())
        return;
      supportF.onSupportVisible();
      // Lazy init runs once, on the first visible dispatch, and receives the bundle held in
      // savedState.
      if (lazyInitPending) {
        lazyInitPending = false;
        supportF.onLazyInitView(savedState);
      }
      dispatchVisibility(true);
    } else {
      dispatchVisibility(false);
      supportF.onSupportInvisible();
    }
  }

  /**
   * Undoes the visibility change while this Fragment is not added.
   *
   * @return true : intercept visible event dispatching
   */
  private boolean interceptDispatchVisible() {
    if (!fragment.isAdded()) {
      visible = !visible;
      return true;
    }
    return false;
  }

  /**
   * Starts a visible dispatch on resume unless invisibility was already dispatched, or this
   * fragment or its direct parent is hidden or has its user-visible hint cleared.
   */
  public final void dispatchResume() {
    if (invisibleDispatched) return;
    Fragment currentF = this.fragment;
    if (currentF.isHidden() || !currentF.getUserVisibleHint()) return;
    /*
     * When Fragment start, check its parent visibility
     */
    Fragment parentFragment = currentF.getParentFragment();
    if (parentFragment != null
        && (parentFragment.isHidden() || !parentFragment.getUserVisibleHint())) return;
    // Cleared so that the dispatchVisibility call made by setSupportVisible(true) re-arms the flag
    // instead of propagating to the children.
    initialized = false;
    if (lazyInitPending) {
      // With lazy init pending, the dispatch goes through a DispatchTask posted to a main-looper
      // handler, which is created on first use, instead of running immediately.
      showRunnable = new DispatchTask(this, 14);
      if (handler == null) handler = new Handler(Looper.getMainLooper());
      handler.post(showRunnable);
    } else setSupportVisible(true);
  }

  /**
   * Clears invisibleDispatched here and, recursively, in each non-hidden, user-visible support
   * child, so dispatchResume can run again down the tree.
   */
  public final void resetInvisibleDispatched() {
    invisibleDispatched = false;
    List<Fragment> fragments = fragment.getChildFragmentManager().c.g();
    if (fragments == null) return;
    Iterator iterator = fragments.iterator();
    Fragment childFragment;

    while (iterator.hasNext()) {
      childFragment = (Fragment) iterator.next();
      if (childFragment instanceof ISupportFragment
          && !childFragment.isHidden()
          && childFragment.getUserVisibleHint()) {
        FragmentVisibilityHelper dispatcher =
            ((ISupportFragment) childFragment).getSupportDelegate().getVisibleDelegate();
        dispatcher.resetInvisibleDispatched();
      }
    }
  }
}
