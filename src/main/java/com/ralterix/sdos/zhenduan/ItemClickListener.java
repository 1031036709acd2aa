/*
 * Click listener for rows in a SdosEmcxFragment list: mode 0 asks the fragment to confirm deleting
 * an EmcsInfo, and any other mode plays the EmyInfo's audio through the clicked radio button.
 */
package com.ralterix.sdos.zhenduan;

import android.view.View;
import android.widget.RadioButton;

import com.ralterix.sdos.bean.EmcsInfo;
import com.ralterix.sdos.bean.EmyInfo;
import com.ralterix.sdos.common.Const;

public final class ItemClickListener implements View.OnClickListener {
    public final int mode;
    public final SdosEmcxFragment fragment;
    /**
     * Must be an EmcsInfo for mode 0 and an EmyInfo otherwise, since the cast is unchecked.
     */
    public final Object data;

    public ItemClickListener(SdosEmcxFragment fragment, Object data, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                this.fragment.checkdelete((EmcsInfo) this.data);
                break;
            default:
                RadioButton radioButton = (RadioButton) view;
                // The play URL is the file name appended to Const.SERVER_RES, and the length is
                // handed to play as an int.
                String str = Const.SERVER_RES + ((EmyInfo) this.data).getFile() + "";
                this.fragment.play(radioButton, str, Integer.valueOf(((EmyInfo) this.data).getLength()).intValue());
                break;
        }
    }
}
