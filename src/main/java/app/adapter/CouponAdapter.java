/*
 * Binds YhjDetail coupons into couponproductitem rows. Each row shows price, validity end, name
 * and a category limit taken from the coupon's product field, which holds a ProductInfo as a JSON
 * string. Rows reuse a CouponProductHolder stored in the view tag. The use button gets an
 * ActionClickListener built from this adapter, the coupon id, code 3 and the coupon's getAppointId
 * value.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralterix.sdos.R;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.ProductInfo;
import com.ralterix.sdos.bean.YhjDetail;

import java.util.List;

/**
 * Shows YhjDetail coupons, each with the normal background and a visible use button.
 */
public final class CouponAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public List coupons;
    public Context context;

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CouponProductHolder holder;

        if (convertView == null) {
            holder = new CouponProductHolder();
            convertView = inflater.inflate(R.layout.couponproductitem, null);
            holder.useButton = (Button) convertView.findViewById(R.id.button_use);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.main);
            holder.statusText = (TextView) convertView.findViewById(R.id.has_used);
            holder.price = (TextView) convertView.findViewById(R.id.money);
            holder.extraText = (TextView) convertView.findViewById(R.id.use_time);
            holder.validity = (TextView) convertView.findViewById(R.id.validity);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.restriction = (TextView) convertView.findViewById(R.id.coupons_type);
            convertView.setTag(holder);
        } else {
            holder = (CouponProductHolder) convertView.getTag();
        }



        // limitItem stays null when the product field is null, empty or fails to parse, and the
        // row then shows the no-limit label.
        ProductInfo limitItem = null;
        YhjDetail couponItem = (YhjDetail) coupons.get(position);

        // The empty-string check treats "" as no product without calling the parser.
        if(couponItem.getProduct() != null && !"".equals(couponItem.getProduct())) {
            String product = couponItem.getProduct();
            try {
                limitItem = JSON.parseObject(product, ProductInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        holder.price.setText("\uffe5" + couponItem.getPrice());
        // getStrTime formats effDate, and the newline puts the date on a second line under its
        // label.
        holder.validity.setText("\u6709\u6548\u671f\u81f3\n" + BaseActivity.getStrTime(couponItem.getEffDate()));
        holder.name.setText(couponItem.getName());
        holder.restriction.setText("\u54c1\u7c7b\u9650\u5236:" + (limitItem == null ? "\u65e0\u9650\u5236" : limitItem.getName()));
        // These settings never depend on the coupon, so every row gets the same background, a
        // shown use button and hidden status and extra texts.
        holder.layout.setBackgroundResource(R.drawable.coupon_normal);
        holder.useButton.setVisibility(View.VISIBLE);
        // A new listener on each bind ties the button to this row's coupon id, not to whatever
        // coupon the recycled row showed before.
        holder.useButton.setOnClickListener(new ActionClickListener(CouponAdapter.this, couponItem.getId(), 3, couponItem.getAppointId()));
        holder.statusText.setVisibility(View.GONE);
        holder.extraText.setVisibility(View.GONE);
        return  convertView;
    }

    public CouponAdapter(Context context, List coupons) {
        this.context = context;
        this.coupons = coupons;
        this.inflater = LayoutInflater.from(context);
    }

}
