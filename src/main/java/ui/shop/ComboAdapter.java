/*
 * Adapts a list of OlBuy beans into combo rows showing name, sub-name, price and a cover image,
 * plus clickable sub-name, detail and buy controls. Each row's views are looked up once and kept
 * in a ComboViewHolder set as the view tag, so a recycled row is only refilled. Every bind starts
 * a fresh image load and attaches new click listeners that capture the item at that position, so a
 * recycled row never acts on the item it first showed. ComboClickListener reads this adapter's
 * context to start the detail screen.
 */
package ui.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralterix.sdos.R;
import com.ralterix.sdos.bean.OlBuy;
import com.ralterix.sdos.common.Const;
import com.ralterix.sdos.newstyleview.fragment.TabFwDialogListener;

import task.ImageLoadTask;
import listener.ClearTextListener;

import java.util.List;

public final class ComboAdapter extends BaseAdapter {
    public TabFwDialogListener callback;
    /**
     * Used by ComboClickListener to start activities, so it must be set before any row is tapped.
     */
    public Context context;
    public List items;
    public LayoutInflater inflater;

    @Override
    public final int getCount() {
        // items must be non-null; there is no empty fallback as in ArticleAdapter.
        return items.size();
    }

    @Override
    public final Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        ComboViewHolder comboViewHolder;
        if (view == null) {
            comboViewHolder = new ComboViewHolder();
            view = inflater.inflate(R.layout.item_combo, null);
            comboViewHolder.nameView = (TextView) view.findViewById(R.id.combo_name);
            comboViewHolder.subNameView = view.findViewById(R.id.combo_second_name);
            comboViewHolder.priceView = (TextView) view.findViewById(R.id.combo_price);
            comboViewHolder.detailView = view.findViewById(R.id.combo_detail);
            comboViewHolder.coverView = view.findViewById(R.id.combo_pic);
            comboViewHolder.buyButton = view.findViewById(R.id.buy_combo);
            view.setTag(comboViewHolder);
        } else {
            comboViewHolder = (ComboViewHolder) view.getTag();
        }
        OlBuy olBuy = (OlBuy) items.get(i);
        comboViewHolder.nameView.setText(olBuy.getName());
        comboViewHolder.subNameView.setText(olBuy.getSubName());
        // The price is shown with the 元 suffix appended to whatever getPrice returns.
        comboViewHolder.priceView.setText(olBuy.getPrice() + "元");
        // The cover address is SERVER_RES, then the item's file value, then .shtml; a new
        // ImageLoadTask runs on every bind.
        new ImageLoadTask(comboViewHolder.coverView, Const.SERVER_RES + olBuy.getFile() + ".shtml").execute();
        // The sub-name opens details through type 0 and the detail view through type 1.
        comboViewHolder.subNameView.setOnClickListener(new ComboClickListener(this, olBuy, 0));
        comboViewHolder.detailView.setOnClickListener(new ComboClickListener(this, olBuy, 1));
        // The buy button's listener gets the row position i, this adapter and 9.
        comboViewHolder.buyButton.setOnClickListener(new ClearTextListener(i, this, 9));
        return view;
    }
}
