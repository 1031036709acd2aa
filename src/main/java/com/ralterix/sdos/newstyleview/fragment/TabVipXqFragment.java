/*
 * Shows one VIP product's price, applies a coupon when one is available, and starts the purchase.
 * newInstance packs name, pid, emberValid and unit price into arguments, which onViewCreated
 * reads. Every onResume issues request 2, whose result sets yhqid and allprice and updates the
 * three labels. Request 5 calls getCoupon with yhqid, and its success opens SdosQrddActivity with
 * the computed allprice. Both requests read the token loaded in onViewCreated, which the lifecycle
 * runs before onResume.
 */
package com.ralterix.sdos.newstyleview.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import callback.DataCallback;
import com.ralterix.sdos.bean.YhqInfo;
import com.ralterix.sdos.buy.SdosQrddActivity;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;

import java.math.BigDecimal;
import java.util.List;
import com.ralterix.sdos.R;

public class TabVipXqFragment extends Fragment implements DataCallback {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private BigDecimal allprice;
    private Button btnBuy;
    private String emberValid;
    private boolean islogin;
    private FragmentListener mListener;
    private String mParam1;
    private String mPrice;
    private String name;
    private String pid;
    private String token;
    private TextView tvlab2;
    private TextView tvlab3;
    private TextView tvlabl;
    private String yhqid = "";
    
    /**
     * These static accessors expose private fields to code outside the class.
     */
    public static BigDecimal getAllprice(TabVipXqFragment fragment) {
        return fragment.allprice;
    }
    
    public static boolean isIslogin(TabVipXqFragment fragment) {
        return fragment.islogin;
    }
    
    public static String getName(TabVipXqFragment fragment) {
        return fragment.name;
    }
    
    public static String getPid(TabVipXqFragment fragment) {
        return fragment.pid;
    }
    
    public static String getYhqid(TabVipXqFragment fragment) {
        return fragment.yhqid;
    }
    
    /**
     * Prices are kept as strings and parsed with BigDecimal in onSuccess, so price and embers2
     * must be numeric text.
     */
    public static TabVipXqFragment newInstance(String name2, String pid2, String embers2, String price) {
        TabVipXqFragment fragment = new  TabVipXqFragment();
        Bundle args = new Bundle();
        args.putString("name", name2);
        args.putString("pid", pid2);
        args.putString("emberValid", embers2);
        args.putString("mPrice", price);
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
    }
    
    public void initData() {
        new QueryData(2, this).getData();
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }
    
    public void onButtonPressed(Uri uri) {
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_vip_xq, container, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.name = getArguments().getString("name");
        this.pid = getArguments().getString("pid");
        this.emberValid = getArguments().getString("emberValid");
        this.mPrice = getArguments().getString("mPrice");
        this.tvlabl = view.findViewById(2131362800);
        this.tvlab2 = view.findViewById(R.id.tv_vip_price);
        this.tvlab3 = view.findViewById(R.id.tv_vip_coupon);
        this.btnBuy = view.findViewById(R.id.btn_vip_buy);
        // The first label starts with the product name, and onSuccess for request 2 later
        // overwrites it with a price.
        this.tvlabl.setText("" + this.name);
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("sdosCache", 0);
        this.token = sharedPreferences.getString("token", "");
        this.islogin = sharedPreferences.getBoolean("islogin", false);
        this.btnBuy.setOnClickListener(new VipClickListener(this, 0));
    }

    @Override // androidx.fragment.app.Fragment
    public void onDetach() {
        super.onDetach();
    }
    
    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        // Coupons are refreshed on each resume, so returning from another screen recomputes
        // allprice and yhqid.
        initData();
    }

    @Override // callback.DataCallback
    public Object getData(int requestType) {
        // Request 5 sends the yhqid chosen by the last request 2, and request 2 lists coupons
        // usable for pid; other codes return null.
        if (requestType == 5) {
            return DataLogic.getInstance().getCoupon(this.token, this.yhqid);
        }
        if (requestType != 2) {
            return null;
        }
        return DataLogic.getInstance().getUserableCouponListForProduct(this.token, this.pid);
    }

    @Override // callback.DataCallback
    public void onSuccess(int requestType, Object response) {
        if (requestType != 2) {
            if (requestType == 5) {
                Intent intent = new Intent();
                intent.putExtra("id", this.pid);
                intent.putExtra("name", this.name);
                intent.putExtra("type", "0");
                // allprice is the total that request 2 computed, with or without a coupon
                // discount.
                intent.putExtra("price", "" + this.allprice);
                intent.setClass(getActivity(), SdosQrddActivity.class);
                startActivity(intent);
            }
        } else {
            if (((List) response).size() > 0) {
                String price = "0";
                // Each coupon overwrites price and yhqid, so the last entry in the list wins; for
                // example, coupons priced 5 then 10 apply 10.
                for (YhqInfo info : (List<YhqInfo>) response) {
                    price = info.getPrice();
                    this.yhqid = info.getId();
                }
                // For example, mPrice "30" and emberValid "3" give 90, which is shown struck
                // through. With a coupon priced 10, allprice is 80 and is shown in tvlab2.
                BigDecimal allprice2 = new BigDecimal(this.mPrice).multiply(new BigDecimal(this.emberValid));
                this.allprice = allprice2.subtract(new BigDecimal(price));
                this.tvlabl.setText("" + allprice2 + "");
                // Flag 16 is Paint.STRIKE_THRU_TEXT_FLAG. setFlags replaces the whole flag set,
                // and the no-coupon branch clears it with 0.
                this.tvlabl.getPaint().setFlags(16);
                this.tvlab2.setText("" + this.allprice + "");
                // 0 and 8 are View.VISIBLE and View.GONE, so the coupon label shows only when a
                // coupon was applied.
                this.tvlab3.setVisibility(0);
                return;
            }
            // Without coupons, allprice is the undiscounted total, for example 30 × 3 = 90. tvlabl
            // then shows that total and tvlab2 shows the unit price 30.
            BigDecimal allprice3 = new BigDecimal(this.mPrice);
            this.allprice = new BigDecimal(this.mPrice).multiply(new BigDecimal(this.emberValid));
            this.tvlabl.setText(this.allprice + "");
            this.tvlabl.getPaint().setFlags(0);
            this.tvlab2.setText("" + allprice3 + "");
            this.tvlab3.setVisibility(8);
        }
    }
}
