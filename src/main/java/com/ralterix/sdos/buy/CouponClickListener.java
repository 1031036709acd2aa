/*
 * Handles a tap on one coupon row in the order-confirmation screen. It toggles whether the coupon
 * is selected, updates the order price held by SdosQrddActivity, refreshes the price text and
 * changes the row's checkbox background. A coupon whose isOverlay is "0" works as a single choice
 * stored as one id. Any other coupon is stacked into a comma-terminated id list. All state is read
 * and written through SdosQrddActivity's static accessors.
 */
package com.ralterix.sdos.buy;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralterix.sdos.R;
import com.ralterix.sdos.bean.Useyhq;
import com.ralterix.sdos.bean.YhqInfo;

import java.math.BigDecimal;

public final class CouponClickListener implements View.OnClickListener {
    /**
     * Every mode value, 0 or not, runs the same branch in onClick.
     */
    public final int mode;

    public final SdosQrddActivity activity;
    public final YhqInfo info;//优惠券信息
    public final Useyhq coupon;
    public final LinearLayout layout;

    public CouponClickListener(SdosQrddActivity activity, YhqInfo info, Useyhq coupon, LinearLayout layout, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.info = info;
        this.coupon = coupon;
        this.layout = layout;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0://选中优惠券
            default:
                //判断是否可叠加
                if ("0".equals(info.getIsOverlay())){
                    //不可叠加（只能选中一处）
                    if (coupon.getId().equals(SdosQrddActivity.getMyCouponId(activity))){
                        //取消选中该优惠券
                        SdosQrddActivity.setMyCouponId(activity, "");
                        //把用掉的优惠券加回商品原价(用掉多少斤,总价加回多少钱)
                        BigDecimal bigDecimal = new BigDecimal(info.getPrice());
                        // Deselecting adds the coupon value back to the current price, for example
                        // 90 + 10 = 100. new BigDecimal throws NumberFormatException if getPrice()
                        // is not a numeric string.
                        SdosQrddActivity.setPrice(activity, SdosQrddActivity.getPrice(activity).add(bigDecimal));
                        SdosQrddActivity.getMTvActprice(activity).setText(SdosQrddActivity.getPrice(activity) + "元");
                        ImageView ivItembgone = layout.findViewById(R.id.iv_choose_sdos_1615);
                        ivItembgone.setBackgroundResource(2131230888);//选择框默认样式（改变背景）
                    }else {
                        // Choosing a different coupon overwrites the single stored id, so at most
                        // one non-stackable coupon stays selected.
                        SdosQrddActivity.setMyCouponId(activity, coupon.getId());
                        // The price is reset to the full total instead of having this coupon's
                        // value subtracted, and checkView runs afterwards.
                        SdosQrddActivity.setPrice(activity, SdosQrddActivity.getAllprice(activity));//重新给ACTIVITY里面的总价赋值,还原成没有优惠券的总价
                        activity.checkView();
                    }
                }else{
                    //无限叠加
                    //不重复叠加
                    if (("," + SdosQrddActivity.getMyCouponIds(activity)).contains("," + coupon.getId() + ",")){
                        //取消选中该优惠券
                        SdosQrddActivity.setMyCouponIds(activity, ("," + SdosQrddActivity.getMyCouponIds(activity)).replace("," + coupon.getId() + ",", ",").substring(1));
                        //把用掉的优惠券加回商品原价(用掉多少斤,总价加回多少钱)
                        BigDecimal bigDecimal = new BigDecimal(info.getPrice());
                        // The id list keeps each id followed by a comma, and the leading "," lets
                        // the first id match too. For example, removing 3 from "3,7," gives
                        // ",3,7,", then ",7,", then "7,".
                        SdosQrddActivity.setPrice(activity, SdosQrddActivity.getPrice(activity).add(bigDecimal));
                        SdosQrddActivity.getMTvActprice(activity).setText(SdosQrddActivity.getPrice(activity) + "元");
                        ImageView ivItembgone = layout.findViewById(R.id.iv_choose_sdos_1615);
                        // The updated list is checked again to choose between the two background
                        // resources.
                        ivItembgone.setBackgroundResource(("," + SdosQrddActivity.getMyCouponIds(activity)).contains("," + coupon.getId() + ",")?2131230885:2131230888);//选择框样式（改变背景）
                    }else{
                        //选中该优惠券
                        SdosQrddActivity.setMyCouponIds(activity, SdosQrddActivity.getMyCouponIds(activity)+ coupon.getId() + ",");
                        //用掉多少斤,总价减去多少钱
                        BigDecimal bigDecimal = new BigDecimal(info.getPrice());
                        // Selecting subtracts the coupon value, for example 100 − 10 = 90. Nothing
                        // here stops the price going below zero.
                        SdosQrddActivity.setPrice(activity, SdosQrddActivity.getPrice(activity).subtract(bigDecimal));
                        SdosQrddActivity.getMTvActprice(activity).setText(SdosQrddActivity.getPrice(activity) + "元");
                        ImageView ivItembgone = layout.findViewById(R.id.iv_choose_sdos_1615);
                        ivItembgone.setBackgroundResource(SdosQrddActivity.getMyCouponIds(activity).contains(coupon.getId())?2131230885:2131230888);//选择框样式（改变背景）
                    }
                }
                break;

        }
    }
}
