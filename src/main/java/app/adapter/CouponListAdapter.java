/*
 * Binds YhjInfo records into couponproductitem rows and styles them by the list type given at
 * construction. Each record's coupon field is a JSON string parsed into YhjDetail. That detail's
 * product field is parsed again into ProductInfo for the category limit. A failure in either parse
 * blanks the matching texts or shows the no-limit label. Type 1 uses the normal background, types
 * 2 and 3 the other background, only type 2 adds order number and use time, and no type shows the
 * use button.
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
import com.ralterix.sdos.bean.YhjInfo;

import java.util.List;

public final class CouponListAdapter extends BaseAdapter {

    public final List items;
    public final LayoutInflater inflater;
    /**
     * Chosen once per adapter; a value other than 1, 2 or 3 sets no background or visibility, so
     * rows keep whatever state the inflated or recycled view already had.
     */
    public final int type;

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CouponHolder holder;
        if (convertView == null) {
            holder = new CouponHolder();
            convertView = inflater.inflate(R.layout.couponproductitem, null);
            holder.useButton = (Button) convertView.findViewById(R.id.button_use);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.main);
            holder.orderNo = (TextView) convertView.findViewById(R.id.has_used);
            holder.price = (TextView) convertView.findViewById(R.id.money);
            holder.useTime = (TextView) convertView.findViewById(R.id.use_time);
            holder.validity = (TextView) convertView.findViewById(R.id.validity);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.restriction = (TextView) convertView.findViewById(R.id.coupons_type);
            convertView.setTag(holder);
        } else {
            holder = (CouponHolder) convertView.getTag();
        }


        YhjDetail couponDetail;
        ProductInfo limitItem;

        String coupon = ((YhjInfo) items.get(position)).getCoupon();

        try {
            couponDetail = JSON.parseObject(coupon, YhjDetail.class);
        } catch (Exception e) {
            couponDetail = null;
            e.printStackTrace();
        }

        // With a null couponDetail the product string is null and the second parse still runs; any
        // exception it throws is caught and leaves limitItem null.
        String product = couponDetail == null ? null : couponDetail.getProduct();

        try {
            limitItem = JSON.parseObject(product, ProductInfo.class);
        } catch (Exception e) {
            limitItem = null;
            e.printStackTrace();
        }

        // When the coupon does not parse, price, validity and name are cleared so a recycled row
        // does not keep another coupon's text.
        if (couponDetail != null) {
            holder.price.setText("\uffe5" + couponDetail.getPrice());
            holder.validity.setText("\u6709\u6548\u671f\u81f3\n" + BaseActivity.getStrTime(couponDetail.getEffDate()));
            holder.name.setText(couponDetail.getName());
        } else {
            holder.price.setText("");
            holder.validity.setText("");
            holder.name.setText("");
        }
        holder.restriction.setText("\u54c1\u7c7b\u9650\u5236:" + (limitItem == null ? "\u65e0\u9650\u5236" : limitItem.getName()));
        // Background and the visibility of the button, order number and use time are set in every
        // branch, so a recycled row switches cleanly between types.
        if (type == 1) {
            holder.layout.setBackgroundResource(R.drawable.coupon_normal);
            holder.useButton.setVisibility(View.GONE);
            holder.orderNo.setVisibility(View.GONE);
            holder.useTime.setVisibility(View.GONE);
        } else if (type == 2) {
            holder.layout.setBackgroundResource(R.drawable.nocoupon);
            holder.useButton.setVisibility(View.GONE);
            holder.orderNo.setVisibility(View.VISIBLE);
            holder.useTime.setVisibility(View.VISIBLE);
            // Each record in a type 2 list must carry an order, because getOrder().getId() is read
            // without a null check.
            holder.orderNo.setText("\u8ba2\u5355\u53f7:" + ((YhjInfo) items.get(position)).getOrder().getId());
            // The use date goes through getStrTimeByS, while the validity date above goes through
            // getStrTime.
            holder.useTime.setText("\u4f7f\u7528\u65f6\u95f4:" + BaseActivity.getStrTimeByS(((YhjInfo) items.get(position)).getUseDate()));
        } else if (type == 3) {
            holder.layout.setBackgroundResource(R.drawable.nocoupon);
            holder.useButton.setVisibility(View.GONE);
            holder.orderNo.setVisibility(View.GONE);
            holder.useTime.setVisibility(View.GONE);
        }
        return convertView;
    }

    public CouponListAdapter(Context context, List items, int type) {
        this.items = items;
        this.type = type;
        this.inflater = LayoutInflater.from(context);
    }


}
