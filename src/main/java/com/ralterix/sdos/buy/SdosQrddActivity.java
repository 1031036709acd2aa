/*
 * Shows the confirm-order screen for one product whose id, name, style, type and price arrive in
 * the intent. It lists coupons that can be fetched and coupons the user already holds, then
 * submits the order. All server work goes through QueryData with a numeric query id: getData maps
 * each id to a DataLogic call and onSuccess renders its result, so the two switches must stay in
 * step. The price field starts from the intent's price, keeps that value as allprice, and
 * checkView lowers it for selected coupons; the selection lives in myCouponId and myCouponIds,
 * which the static accessors expose. Submitting needs the protocol tick and, for type "2", an
 * address id, and success leads to SdosPayActivity.
 */
package com.ralterix.sdos.buy;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.adapter.ActionClickListener;
import callback.DataCallback;
import util.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.ralterix.sdos.R;
import com.ralterix.sdos.SdosXieYiNewActivity;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.JsonVOM;
import com.ralterix.sdos.bean.OrderInfo;
import com.ralterix.sdos.bean.ShAddress;
import com.ralterix.sdos.bean.Useyhq;
import com.ralterix.sdos.bean.YhqInfo;
import com.ralterix.sdos.myinfo.SdosAdressListActivity;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单
 */
public class SdosQrddActivity extends BaseActivity implements DataCallback {

	/**
	 * 商品Id
	 */
	private String proid;
	
	/**
	 * 优惠券Id
	 */
	private String yhqid;
	
	/**
	 * 商品名称
	 */
	private String name;
	
	/**
	 * 购买类型
	 */
	private String style;
	
	/**
	 * 购买方式
	 */
	private String type;
	
	/**
	 * 价格
	 */
	private BigDecimal price;
	
	/**
	 * Intent price without any coupon deduction; it is reset together with price in initControlUI
	 * and onResume.
	 */
	private BigDecimal allprice;
	
	/**
	 * 实际价格
	 */
	private TextView mTvActprice;
	
	/**
	 * 优惠券
	 */
	private List<Useyhq> uselist = new ArrayList<Useyhq>();
	
	/**
	 * 协议勾选
	 */
	private boolean xyflag = false;
	
	/**
	 * 已选优惠券Ids
	 */
	private String myCouponIds = "";
	
	/**
	 * 已选优惠券Id
	 */
	private String myCouponId = "";
	
	/**
	 * 收货地址Id
	 */
	private Long addrid;
	
	/**
	 * Lets onResume skip the reload on the resume that directly follows initControlUI.
	 */
	private boolean isFirst = true;
	
	/**
	 * 刷新可用优惠券列表，并按已选优惠券扣减价格
	 */
	public void checkView(){
		LinearLayout mLlYouhuiquan = (LinearLayout) findViewById(R.id.ll_youhuiquan_sdos_1807);
		// Rows are rebuilt from uselist on every call, so the old rows are removed first.
		mLlYouhuiquan.removeAllViews();
		
		if(uselist.size()>0){
			findViewById(R.id.rl_nodata_sdos_1810).setVisibility(View.GONE);
			for(int i=0;i<uselist.size();i++){
				Useyhq ust = uselist.get(i);
				String coupon = ust.getCoupon();
				
				YhqInfo info = null;
				
				try{
					info = JSON.parseObject(coupon, YhqInfo.class);
				}catch(Exception e){
					e.printStackTrace();
				}
				
				LinearLayout mLlYouhuiquan1 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.my_coupon_item, null);
				TextView mTvTitle = (TextView) mLlYouhuiquan1.findViewById(R.id.tv_yhqmc_sdos_1722);
				mTvTitle.setText(info.getName());
				if (myCouponIds != null && !"".equals(myCouponIds)) {
					if(containsCouponId(myCouponIds, ust.getId())){
						// Any coupon whose id is one of the comma-separated ids in myCouponIds
						// lowers the price by its face value.
						price = price.subtract(new BigDecimal(info.getPrice()));
						((ImageView)mLlYouhuiquan1.findViewById(R.id.iv_choose_sdos_1615)).setBackgroundResource(R.drawable.ic_dx);
					}
				}
				// Each deduction is taken from the current price, not from allprice; for example,
				// price 100 with selected coupons worth 20 and 30 gives 50.
				if (myCouponId.equals(ust.getId())) {
					price = price.subtract(new BigDecimal(info.getPrice()));
					((ImageView)mLlYouhuiquan1.findViewById(R.id.iv_choose_sdos_1615)).setBackgroundResource(R.drawable.ic_dx);
				}
				// Rows built here pass 1 to the listener, where onSuccess case 3 passes 0.
				mLlYouhuiquan1.findViewById(R.id.rl_youhuiquan_sdos_1804).setOnClickListener(new CouponClickListener(this, info, ust, mLlYouhuiquan1, 1));
				mLlYouhuiquan.addView(mLlYouhuiquan1);
			}
		}else{
			findViewById(R.id.rl_nodata_sdos_1810).setVisibility(View.VISIBLE);
		}
		// BigDecimal's toString keeps the scale, so an intent price of "99.50" shows as 99.50元.
		mTvActprice.setText(price+"元");
	}
	
	@Override
	public Object getData(int id) {
		// Ids: 1 is the coupon list for proid, 2 is getCoupon for yhqid, 3 is the user's usable
		// coupons for proid, 4 is the address addrid, 5 is the address list and 6 creates the
		// order; any other id returns null.
		switch(id){
		case 1:return DataLogic.getInstance().getCouponList(token, proid);
		case 2:return DataLogic.getInstance().getCoupon(token, yhqid);
		case 3:return DataLogic.getInstance().useMyCouponList(token, proid);
		case 4:return DataLogic.getInstance().getReceiptAddr(token, addrid);
		case 5:return DataLogic.getInstance().getAddressList(token);
		// Reads myCouponId, myCouponIds and addrid when the query runs, so they must already be
		// set when query 6 is issued.
		case 6:return DataLogic.getInstance().addOrderFor(token,myCouponId,myCouponIds, proid, addrid, "0");
		}
		return null;
	}

	@Override
	public void initBaseData() {
		findViewById(R.id.iv_back_sdos_1615).setOnClickListener(this);
		findViewById(R.id.iv_back_sdos_1615).setVisibility(View.VISIBLE);
		findViewById(R.id.btn_bunong_sdos_1743).setOnClickListener(this);

	}

	@Override
	public void initControlUI() {
		setContentView(R.layout.activity_sdos_qrdd);
		setTitle("确认订单");
		proid = getIntent().getStringExtra("id");
		name = getIntent().getStringExtra("name");
		style = getIntent().getStringExtra("style");
		type = getIntent().getStringExtra("type");
		// The price extra must be a decimal string, since new BigDecimal rejects anything else.
		price = new BigDecimal(getIntent().getStringExtra("price"));
		allprice = price;
		((TextView)findViewById(R.id.tv_yhqmc_sdos_1722)).setText(name);
		findViewById(R.id.iv_sel_tk_sdos_1905).setOnClickListener(this);
		findViewById(R.id.ll_protocol_sdos_1843).setOnClickListener(this);
		mTvActprice = (TextView) findViewById(R.id.tv_price_sdos_1659);
		((TextView)findViewById(R.id.tv_price_sdos_1546)).setText(price+"元");
		mTvActprice.setText(price+"元");
		
		// Both coupon lists load on every entry; only style "2" also shows the address row and
		// loads the address list.
		new QueryData(1, this).getData();
		new QueryData(3, this).getData();
		if("2".equals(style)){
			findViewById(R.id.rl_address_sdos_1800).setVisibility(View.VISIBLE);
			findViewById(R.id.rl_address_sdos_1800).setOnClickListener(this);
			new QueryData(5, this).getData();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result is recognised by the result code 10001, not the request code; a missing extra
		// gives addrId 0.
		if(resultCode == 10001){
			addrid = data.getLongExtra("addrId", 0);
			new QueryData(4, this).getData();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		Intent intent =new Intent();
		if (v.getId() == R.id.iv_back_sdos_1615) {//返回
			finish();
		}else if (v.getId() == R.id.ll_protocol_sdos_1843) {//阅读并接受协议
			intent.setClass(this, SdosXieYiNewActivity.class);
			intent.putExtra("urlIndex", 0);
			startActivity(intent);
		}else if (v.getId() == R.id.iv_sel_tk_sdos_1905) {//勾选协议
			xyflag = !xyflag;
			if(xyflag){
				((ImageView)findViewById(R.id.iv_sel_sdos_1906)).setImageResource(R.drawable.sdos_xuanze);
			}else{
				((ImageView)findViewById(R.id.iv_sel_sdos_1906)).setImageResource(R.drawable.sdos_weixuan);
			}
		}else if (v.getId() == R.id.btn_bunong_sdos_1743) {//确认购买
			// Checks run in order: protocol tick, then the address for type "2", then the
			// double-tap guard.
			if(xyflag){
				//判断是否选择收货地址
				if("2".equals(type) && addrid == null){
					ToastUtil.show("请选择收货地址");
					return;
				}
				// The order query is sent only while the protocol is ticked and this is no second tap
				// within a second.
				if(!isFastClick()){
					new QueryData(6, this).getData();
				}
			}else{
				ToastUtil.show("请阅读并接受协议");
			}
		}else if(v.getId() == R.id.rl_address_sdos_1800){
			intent.putExtra("selflag", true);
			intent.setClass(SdosQrddActivity.this, SdosAdressListActivity.class);
			// Started for a result, which onActivityResult handles by its result code.
			startActivityForResult(intent, 10001);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// The first resume follows initControlUI, which has already issued queries 1, 3 and 5.
		// Later resumes clear the coupon selection, restore the price from the intent and reload;
		// the default address is looked up again only while no address is chosen.
		if(!isFirst){
			myCouponIds = "";
			myCouponId = "";
			price = new BigDecimal(getIntent().getStringExtra("price"));
			allprice = price;
			mTvActprice.setText(price+"元");
			new QueryData(1, this).getData();
			new QueryData(3, this).getData();
			if("2".equals(style)){
				findViewById(R.id.rl_address_sdos_1800).setVisibility(View.VISIBLE);
				findViewById(R.id.rl_address_sdos_1800).setOnClickListener(this);
				if(addrid == null) new QueryData(5, this).getData();
			}
		}else{
			isFirst = false;
		}
	}
	
	@Override
	public void onSuccess(int queryId, Object data) {
		switch(queryId){
		case 1:
			// Coupon list for the product; each row's button gets an ActionClickListener with
			// action 4.
			List<YhqInfo> lists = (List<YhqInfo>) data;
			LinearLayout container = (LinearLayout) findViewById(R.id.ll_yhq_sdos_1817);
			container.removeAllViews();
			if(lists.size()>0){
				findViewById(R.id.rl_nodata_sdos_1828).setVisibility(View.GONE);
				for(int k=0;k<lists.size();k++){
					YhqInfo info = lists.get(k);
					LinearLayout mLlCoupon = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.coupon_item, null);
					TextView mTvTitle = (TextView) mLlCoupon.findViewById(R.id.tv_yhqmc_sdos_1816);
					mTvTitle.setText(info.getName());
					mLlCoupon.findViewById(R.id.btn_lingqu_sdos_1816).setOnClickListener(new ActionClickListener(this, info, 4, mLlCoupon));
					container.addView(mLlCoupon);
				}
			}else{
				findViewById(R.id.rl_nodata_sdos_1828).setVisibility(View.VISIBLE);
			}
			break;
		case 2:
			JsonVOM vom = (JsonVOM) data;
			// A successful result reloads the held-coupon list through query 3.
			if(vom.getResult()){
				new QueryData(3, this).getData();
			}
			break;
		case 3:
			// Replaces uselist and rebuilds the held-coupon rows in the same way as checkView,
			// marking selected ones, but leaves price untouched.
			uselist = (List<Useyhq>) data;
			LinearLayout mLlYouhuiquan = (LinearLayout) findViewById(R.id.ll_youhuiquan_sdos_1807);
			mLlYouhuiquan.removeAllViews();
			
			if(uselist.size()>0){
				findViewById(R.id.rl_nodata_sdos_1810).setVisibility(View.GONE);
				for(int i=0;i<uselist.size();i++){
					Useyhq ust = uselist.get(i);
					String coupon = ust.getCoupon();
					
					YhqInfo info = null;
					
					try{
						info = JSON.parseObject(coupon, YhqInfo.class);
					}catch(Exception e){
						e.printStackTrace();
					}
					
					LinearLayout mLlYouhuiquan1 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.my_coupon_item, null);
					TextView mTvTitle = (TextView) mLlYouhuiquan1.findViewById(R.id.tv_yhqmc_sdos_1722);
					mTvTitle.setText(info.getName());
					if (myCouponIds != null && !"".equals(myCouponIds)) {
						if(containsCouponId(myCouponIds, ust.getId())){
							((ImageView)mLlYouhuiquan1.findViewById(R.id.iv_choose_sdos_1615)).setBackgroundResource(R.drawable.ic_dx);
						}
					}
					if (myCouponId.equals(ust.getId())) {
						((ImageView)mLlYouhuiquan1.findViewById(R.id.iv_choose_sdos_1615)).setBackgroundResource(R.drawable.ic_dx);
					}
					mLlYouhuiquan1.findViewById(R.id.rl_youhuiquan_sdos_1804).setOnClickListener(new CouponClickListener(this, info, ust, mLlYouhuiquan1, 0));
					mLlYouhuiquan.addView(mLlYouhuiquan1);
				}
			}else{
				findViewById(R.id.rl_nodata_sdos_1810).setVisibility(View.VISIBLE);
			}
			break;
		case 4:
			ShAddress addr = (ShAddress) data;
			((TextView)findViewById(R.id.tv_cg_sdos_1723)).setText(addr.getName()+"      "+addr.getMobile());
			((TextView)findViewById(R.id.tv_cgdz_sdos_1660)).setText(addr.getArea()+addr.getDetailAddr());
			break;
		case 5:
			List<ShAddress> addrList = (List<ShAddress>) data;
			// Takes the first address with isDefault 1, or else the first in the list; an empty
			// list leaves addrid unchanged.
			if(addrList.size()>0){
				for(int i=0;i<addrList.size();i++){
					ShAddress saddr = addrList.get(i);
					if(saddr.getIsDefault()==1){
						((TextView)findViewById(R.id.tv_cg_sdos_1723)).setText(saddr.getName()+"      "+saddr.getMobile());
						((TextView)findViewById(R.id.tv_cgdz_sdos_1660)).setText(saddr.getArea()+saddr.getDetailAddr());
						addrid = saddr.getAddrId();
						// Leaves onSuccess at once, so the first-entry fallback below is skipped.
						return;
					}
				}
				((TextView)findViewById(R.id.tv_cg_sdos_1723)).setText(addrList.get(0).getName()+"      "+addrList.get(0).getMobile());
				((TextView)findViewById(R.id.tv_cgdz_sdos_1660)).setText(addrList.get(0).getArea()+addrList.get(0).getDetailAddr());
				addrid = addrList.get(0).getAddrId();
			}
			break;
		case 6:
			OrderInfo info = (OrderInfo) data;
			// An order with a null or empty id counts as a failure; otherwise the server's id,
			// name and price go to the payment screen together with type.
			if(info.getId() == null || "".equals(info.getId())){
				ToastUtil.show("提交失败！");
			}else{
				Intent intent =new Intent();
				intent.putExtra("orderid", info.getId());
				intent.putExtra("ordername", info.getName());
				intent.putExtra("type", type);
				intent.putExtra("price", info.getPrice());
				intent.setClass(SdosQrddActivity.this, SdosPayActivity.class);
				startActivity(intent);
			}
			break;
		}
		
	}

	/** True when id equals one of the comma-separated ids. */
	private static boolean containsCouponId(String ids, String id) {
		// For example, ids "12, 34" and id "34": split gives "12" and " 34", and trim makes the
		// second one match.
		for (String s : ids.split(",")) {
			if (s.trim().equals(id)) return true;
		}
		return false;
	}

	/**
	 * Static, so the last tap time is shared by every instance of this activity.
	 */
	private static long lastClickTime;

	/** True for a tap within a second of the one before it. */
	private static boolean isFastClick() {
		long time = System.currentTimeMillis();
		// For example, with lastClickTime 5000 a tap at 5600 gives 600 < 1000, which counts as
		// fast. The time is stored even for fast taps, so taps every 600 ms stay blocked, while
		// the first tap compares with 0 and passes.
		boolean fast = time - lastClickTime < 1000;
		lastClickTime = time;
		return fast;
	}

	/**
	 * The static accessors let outside code read and write price, the coupon selection and the
	 * price view; changing the selection redraws nothing until checkView runs.
	 */
	public static BigDecimal getPrice(SdosQrddActivity a) {
		return a.price;
	}

	public static void setPrice(SdosQrddActivity a, BigDecimal price) {
		a.price = price;
	}

	public static String getMyCouponIds(SdosQrddActivity a) {
		return a.myCouponIds;
	}

	public static void setMyCouponIds(SdosQrddActivity a, String myCouponIds) {
		a.myCouponIds = myCouponIds;
	}

	public static void setYhqid(SdosQrddActivity a, String yhqid) {
		a.yhqid = yhqid;
	}

	public static TextView getMTvActprice(SdosQrddActivity a) {
		return a.mTvActprice;
	}
	
	public static String getMyCouponId(SdosQrddActivity a) {
		return a.myCouponId;
	}

	public static void setMyCouponId(SdosQrddActivity a, String myCouponId) {
		a.myCouponId = myCouponId;
	}

	public static BigDecimal getAllprice(SdosQrddActivity a) {
		return a.allprice;
	}
}
