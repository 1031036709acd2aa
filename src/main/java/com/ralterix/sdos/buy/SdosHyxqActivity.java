/*
 * Shows a membership product's detail screen: it loads the product, its usable coupons and member
 * info by request codes 1 to 3, fills the views from those results, and on submit either opens the
 * order-confirmation screen with the member price or the login screen. getData and onSuccess share
 * the same codes, and the results update the product state and the list adapter.
 */
package com.ralterix.sdos.buy;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callback.DataCallback;

import com.ralterix.sdos.GridDividerDecoration;
import com.ralterix.sdos.R;
import com.ralterix.sdos.SdosLoginActivity;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.ProductInfo;
import com.ralterix.sdos.bean.YhqInfo;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;

import java.math.BigDecimal;
import java.util.List;

public class SdosHyxqActivity extends BaseActivity implements DataCallback {
	private RecyclerView recycler;
	private MemberAdapter adapter;
	private String proid;
	/**
	 * Starts as an empty object so a submit tap before the product result arrives reads blank
	 * fields instead of a null reference.
	 */
	private ProductInfo proInfo = new ProductInfo();

	/**
	 * Maps each request code to its DataLogic call; any other code yields null.
	 */
	@Override
	public Object getData(int what) {
		switch (what) {
		case 1:
			return DataLogic.getInstance().getProductInfo(token, proid);
		case 2:
			return DataLogic.getInstance().getUserableCouponListForProduct(token, proid);
		case 3:
			return DataLogic.getInstance().getMemberinfo(token);
		default:
			break;
		}
		return null;

	}

	@Override
	public void initBaseData() {
		findViewById(R.id.im_back).setOnClickListener(this);
		findViewById(R.id.im_back).setVisibility(View.VISIBLE);
		findViewById(R.id.bt_submit).setOnClickListener(this);

		recycler = (RecyclerView) findViewById(R.id.list_goods);
		recycler.setHasFixedSize(true);
		recycler.setNestedScrollingEnabled(false);
		recycler.addItemDecoration(new GridDividerDecoration(this));
		adapter = new MemberAdapter(this, SdosHyxqActivity.this);
		GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 1);
		recycler.setLayoutManager(linearLayoutManager);
		recycler.setAdapter(adapter);
	}

	@Override
	public void initControlUI() {
		setContentView(R.layout.activity_sdos_hyxq);
		setTitle("会员详情");
		// Read before the queries start, because cases 1 and 2 of getData pass proid along.
		proid = getIntent().getStringExtra("id");
		new QueryData(1, this).getData();
		new QueryData(2, this).getData();
		new QueryData(3, this).getData();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.im_back) {
			finish();
		} else if (v.getId() == R.id.bt_submit) {
			Intent intent = new Intent();
			// islogin comes from BaseActivity; a user who is not logged in is sent to the login
			// screen instead.
			if (islogin) {
				intent.putExtra("id", proInfo.getId());
				intent.putExtra("name", proInfo.getName());
				intent.putExtra("type", "0");
				// Total is unit price times the member-valid count, multiplied with BigDecimal;
				// for example, price 30 and count 12 give "360".
				intent.putExtra("price",
						""
								+ new BigDecimal(proInfo.getPrice())
										.multiply(new BigDecimal(proInfo
												.getMemberValid())));
				intent.setClass(SdosHyxqActivity.this, SdosQrddActivity.class);
			} else {
				intent.setClass(SdosHyxqActivity.this, SdosLoginActivity.class);
			}
			startActivity(intent);

		}
	}

	@Override
	public void onSuccess(int what, Object obj) {
		switch (what) {
		case 1:
			if (obj != null) {
				// The loaded product replaces the placeholder, so later submits use its id, name
				// and price.
				proInfo = (ProductInfo) obj;
				((TextView) findViewById(R.id.tv_productName)).setText(proInfo
						.getName());
				((TextView) findViewById(R.id.tv_hyyhj)).setText("(仅需"
						+ proInfo.getPrice() + "元/月)");
			}
			break;
		case 2:
			List<YhqInfo> members = (List<YhqInfo>) obj;
			if (members.size() > 0) {
				LinearLayout layout = (LinearLayout) findViewById(R.id.yhq);
				// Cleared first so the inflated coupon rows replace whatever the layout held
				// before.
				layout.removeAllViews();
				for (YhqInfo yhqInfo : members) {
					LinearLayout linearLayout = (LinearLayout) LayoutInflater
							.from(this).inflate(R.layout.yhq_list_item, null);
					((TextView) linearLayout.findViewById(R.id.jg))
							.setText(yhqInfo.getName());
					layout.addView(linearLayout);
				}
			} else {
				((TextView) findViewById(R.id.tv_use_scope)).setText("可用的优惠券：无");
			}
			break;
		case 3:
			List members2 = (List) obj;
			// A null list keeps the adapter's existing members, but the list is still refreshed.
			if (members2 != null) {
				adapter.members = members2;
			}
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

}
