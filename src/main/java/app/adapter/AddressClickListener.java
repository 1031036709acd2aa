/*
 * Handles taps on an address row. The action code chosen by AddressAdapter decides whether to open
 * editing, delete the entry or make it the default, and each case is forwarded with the row
 * position to the adapter's context cast to SdosAdressListActivity.
 */
package app.adapter;

import android.view.View;

import com.ralterix.sdos.bean.ShAddress;
import com.ralterix.sdos.myinfo.SdosAdressListActivity;

public final class AddressClickListener implements View.OnClickListener {
    public final AddressAdapter adapter;
    public final int position;
    public final int action;

    public AddressClickListener(AddressAdapter adapter, int position, int action) {
        super();
        this.action = action;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                ((SdosAdressListActivity) adapter.context).goEditAddress(position);
                break;
            case 1:
                ((SdosAdressListActivity) adapter.context).deleteAddress(position);
                break;
            // Any action other than 0 or 1 lands here, and the default change is requested only
            // when the entry's isDefault is not 1, so tapping the current default does nothing.
            default:
                ShAddress s = (ShAddress) adapter.addresses.get(position);
                if(s.getIsDefault()!=1) {
                    ((SdosAdressListActivity) adapter.context).changeDefultAddress(position);
                }
        }
    }
}
