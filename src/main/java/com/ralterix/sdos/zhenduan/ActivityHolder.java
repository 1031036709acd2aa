/*
 * Holds a final reference to a CountDownTaskActivity, set once by the constructor.
 */
package com.ralterix.sdos.zhenduan;

public final class ActivityHolder {
    public final CountDownTaskActivity activity;

    public ActivityHolder(CountDownTaskActivity activity) {
        this.activity = activity;
    }
}
