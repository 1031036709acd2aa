/*
 * Opens SdosViewArticle for one about-us entry, passing the title and page id found at the same
 * index in the activity's names and urls arrays.
 */
package com.ralterix.sdos;

import android.content.Intent;
import android.view.View;

public final class AboutUsItemClickListener implements View.OnClickListener {

    public final SdosAboutUsActivity activity;
    public final int position;

    /**
     * The position must be a valid index into both names and urls, or onClick throws
     * ArrayIndexOutOfBoundsException.
     */
    public AboutUsItemClickListener(SdosAboutUsActivity sdosAboutUsActivity, int i) {
        this.activity = sdosAboutUsActivity;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("title", this.activity.names[this.position]);
        intent.putExtra("pageId", this.activity.urls[this.position]);
        intent.setClass(this.activity, SdosViewArticle.class);
        this.activity.startActivity(intent);
    }
}
