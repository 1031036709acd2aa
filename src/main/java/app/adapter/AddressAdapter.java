/*
 * Binds a list of ShAddress entries into rows of the addressitem layout and reuses recycled rows
 * through an AddressHolder kept in each row's tag. Each bind writes name plus mobile and area plus
 * detail address. It marks the default entry with the checked drawable and highlight color. It
 * attaches AddressClickListener instances for the edit, delete and default actions, and those
 * listeners read this adapter's context and addresses fields, so both must be set before the list
 * is shown.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralterix.sdos.R;
import com.ralterix.sdos.bean.ShAddress;

import java.util.ArrayList;

import theme.ThemeColors;

public final class AddressAdapter extends BaseAdapter  {
    /**
     * Raw list whose elements are cast to ShAddress on every bind and again by the click
     * listeners.
     */
    public ArrayList addresses;
    public Context context;
    public LayoutInflater inflater;
    
    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddressHolder holder;
        // A null convertView means no row can be reused, so the layout is inflated once and its
        // five text views are cached in the tag; later binds skip findViewById.
        if (convertView == null) {
            holder = new AddressHolder();
            convertView = inflater.inflate(R.layout.addressitem, null);
            holder.name = (TextView) convertView.findViewById(R.id.item_name);
            holder.areaDetail = (TextView) convertView.findViewById(R.id.address_info);
            holder.defaultFlag = (TextView) convertView.findViewById(R.id.default_link);
            holder.editButton = (TextView) convertView.findViewById(R.id.edit);
            holder.deleteButton = (TextView) convertView.findViewById(R.id.delete);
            convertView.setTag(holder);
        } else {
            holder = (AddressHolder) convertView.getTag();
        }

        holder.name.setText(((ShAddress) addresses.get(position)).getName() + "  " + ((ShAddress) addresses.get(position)).getMobile());
        holder.areaDetail.setText(((ShAddress) addresses.get(position)).getArea() + ((ShAddress) addresses.get(position)).getDetailAddr());
        Drawable drawable;
        // Only an isDefault value of exactly 1 counts as default; any other value gets the
        // unchecked drawable and the normal color.
        if(((ShAddress) addresses.get(position)).getIsDefault()==1) {
            drawable = this.context.getResources().getDrawable(R.drawable.checked);
            ((TextView) holder.defaultFlag).setTextColor(ThemeColors.highlightColor);
        } else {
            drawable = this.context.getResources().getDrawable(R.drawable.notchecked);
            ((TextView) holder.defaultFlag).setTextColor(ThemeColors.normalColor);
        }

        // setCompoundDrawables draws nothing for a drawable without bounds, so its minimum size is
        // applied first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        ((TextView) holder.defaultFlag).setCompoundDrawables(drawable, null, null, null);
        // Listeners are replaced on every bind because a recycled row may now show another
        // position; codes 0, 1 and 2 select edit, delete and default in AddressClickListener.
        holder.editButton.setOnClickListener(new AddressClickListener(this, position, 0));
        holder.deleteButton.setOnClickListener(new AddressClickListener(this, position, 1));
        holder.defaultFlag.setOnClickListener(new AddressClickListener(this, position, 2));


        return convertView;
    }

}
