/*
 * Caches the five text views of one address row so AddressAdapter can rebind a recycled row
 * without looking them up again.
 */
package app.adapter;

import android.widget.TextView;

public final class AddressHolder {
    public TextView name;
    public TextView areaDetail;
    public TextView defaultFlag;
    public TextView editButton;
    public TextView deleteButton;
    public AddressHolder() {
        super();
    }


}
