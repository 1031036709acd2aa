/*
 * Dialog button handler shared by two fragments, chosen by mode. Modes 0 and 1 are the cancel and
 * agree buttons of a permission dialog in SdosTinnitusFragment. Any other mode is an item list in
 * SdosMyTlPicFragment, where i is the chosen item. Every path dismisses the dialog first.
 */
package com.ralterix.sdos.zhenduan;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import java.io.File;

import image.ImageFileHelper;

public final class PhotoPickDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Fragment fragment;

    public PhotoPickDialogListener(Fragment fragment, int i) {
        this.mode = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                dialogInterface.dismiss();
                SdosTinnitusFragment.onPermissionDialogCancel((SdosTinnitusFragment) this.fragment);
                return;
            case 1:
                dialogInterface.dismiss();
                SdosTinnitusFragment.onPermissionDialogAgree((SdosTinnitusFragment) this.fragment);
                return;
            default:
                dialogInterface.dismiss();
                SdosMyTlPicFragment xwMyTlPicFragment = (SdosMyTlPicFragment) this.fragment;
                // Item 0 opens the gallery with ACTION_PICK under request code 1.
                if (i == 0) {
                    xwMyTlPicFragment.startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
                    return;
                } else if (i == 1) {
                    xwMyTlPicFragment.imageUrl = ImageFileHelper.createImagePath();
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    intent.putExtra("output", Uri.fromFile(new File(xwMyTlPicFragment.imageUrl)));
                    xwMyTlPicFragment.startActivityForResult(intent, 2);
                    return;
                } else {
                    return;
                }
        }
    }
}
