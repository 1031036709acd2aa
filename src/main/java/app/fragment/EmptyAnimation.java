/*
 * An Animation subclass that adds no behavior of its own.
 */
package app.fragment;

import android.view.animation.Animation;

public final class EmptyAnimation extends Animation {}
