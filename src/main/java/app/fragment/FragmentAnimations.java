/*
 * Holds the four transition animations loaded from a FragmentAnimator's resource IDs, along with
 * the context used to load them and untyped target and extra slots. applyAnimator must run after
 * context has been set to a Context, because each load casts it.
 */
package app.fragment;

import android.content.Context;
import android.view.animation.AnimationUtils;

import me.yokeyword.fragmentation.R;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public final class FragmentAnimations {
  public Object target;
  /** 加载动画用的Context */
  public Object context;

  /** 设置的Animator */
  public Object animator;
  /** 开启时对应的动画 */
  public Cloneable enterAnimation;
  /** 退出时对应的动画 */
  public Cloneable exitAnimation;
  /** 重新进入时对应的动画 */
  public Cloneable popEnterAnimation;
  /** 出栈退出时对应的动画 */
  public Cloneable popExitAnimation;
  public Object extra;

  /**
   * The IDs a, b, c and d feed enter, exit, pop-enter and pop-exit. An ID of 0 loads
   * R.anim.no_anim instead, so each of the four slots always ends up holding a loaded animation.
   */
  public void applyAnimator(FragmentAnimator animator) {
    this.animator = animator;
    int enter = animator.a;
    if (enter == 0) {
      enterAnimation = AnimationUtils.loadAnimation((Context) context, R.anim.no_anim);
    } else {
      enterAnimation = AnimationUtils.loadAnimation((Context) context, enter);
    }
    int exit = ((FragmentAnimator) animator).b;
    if (exit == 0) {
      exitAnimation = AnimationUtils.loadAnimation((Context) context, R.anim.no_anim);
    } else {
      exitAnimation = AnimationUtils.loadAnimation((Context) context, exit);
    }
    int popEnter = ((FragmentAnimator) animator).c;
    if (popEnter == 0) {
      popEnterAnimation = AnimationUtils.loadAnimation((Context) context, R.anim.no_anim);
    } else {
      popEnterAnimation = AnimationUtils.loadAnimation((Context) context, popEnter);
    }
    int popExit = ((FragmentAnimator) animator).d;
    if (popExit == 0) {
      popExitAnimation = AnimationUtils.loadAnimation((Context) context, R.anim.no_anim);
    } else {
      popExitAnimation = AnimationUtils.loadAnimation((Context) context, popExit);
    }
  }
}
