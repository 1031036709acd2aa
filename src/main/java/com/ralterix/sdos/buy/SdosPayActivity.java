/*
 * Reads the order from its extras in initControlUI, then wires the back icon and the three pay
 * buttons in initBaseData. The public static accessors expose productArgs, sendPayReq, the
 * handler, type, price and orderid to other classes. productArgs must run before sendPayReq,
 * because it sets the nonceStr that sendPayReq signs again. Without it the payment request carries
 * a null nonce. For Alipay, payByAlipay builds a sorted, URL-encoded query and hands it to
 * MultiTask on a new thread. For UnionPay, only the order id is passed on.
 */
package com.ralterix.sdos.buy;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Xml;
import android.view.View;
import android.widget.TextView;

import com.ralterix.sdos.R;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.base.ButtonClickListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import app.compat.MultiTask;
import push.handler.TaskMessageHandler;

/**
 * Pays an order: WeChat Pay (UnifiedOrderTask, then the WeChat app), Alipay (PayTask on a thread
 * of its own, answered through TaskMessageHandler kind 10, which opens SdosZfxqActivity on a paid
 * answer) or UnionPay (SdosYinLianPay's page). Extras: orderid, ordername, price (yuan, decimal
 * text) and type ("0" member, "1" music, "2" goods, "3" follow-up).
 */
public class SdosPayActivity extends BaseActivity {
	/** This app's merchant data at WeChat Pay and Alipay. */
	private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
	private static final String WX_MCH_ID = "YOUR_WECHAT_MCH_ID";
	private static final String WX_API_KEY = "YOUR_WECHAT_API_KEY";
	private static final String ALIPAY_APP_ID = "YOUR_ALIPAY_APP_ID";

	/**
	 * orderid is used as out_trade_no for both WeChat Pay and Alipay.
	 */
	private String orderid;
	private String ordername;
	/**
	 * Yuan as decimal text. productArgs parses it with BigDecimal, so null or non-numeric text
	 * throws there.
	 */
	private String price;
	private String type;
	/** The nonce of the unified order, signed again into the payment request. */
	private String nonceStr;
	private final Handler mHandler = new TaskMessageHandler(this, 10);

	/**
	 * Each call creates a fresh nonce and overwrites nonceStr, so the prepay id handed to
	 * startPayFor must come from the latest call.
	 */
	public static String getProductArgs(SdosPayActivity activity) {
		return activity.productArgs();
	}

	public static void startPayFor(SdosPayActivity activity, String prepayId) {
		activity.sendPayReq(prepayId);
	}

	public static Handler getHandler(SdosPayActivity activity) {
		return activity.mHandler;
	}

	public static String getType(SdosPayActivity activity) {
		return activity.type;
	}

	public static String getPrice(SdosPayActivity activity) {
		return activity.price;
	}

	public static String getOrderId(SdosPayActivity activity) {
		return activity.orderid;
	}

	@Override
	public void initControlUI() {
		setContentView(R.layout.activity_sdos_pay);
		setTitle("订单支付");
		// Missing extras leave these fields null. The name view then shows nothing, and the price
		// view shows "null元".
		orderid = getIntent().getStringExtra("orderid");
		ordername = getIntent().getStringExtra("ordername");
		price = getIntent().getStringExtra("price");
		type = getIntent().getStringExtra("type");
		((TextView) findViewById(R.id.tv_pay_name)).setText(ordername);
		((TextView) findViewById(R.id.tv_pay_price)).setText(price + "元");
	}

	@Override
	public void initBaseData() {
		findViewById(R.id.iv_back_sdos_1615).setVisibility(View.VISIBLE);
		findViewById(R.id.iv_back_sdos_1615).setOnClickListener(this);
		findViewById(R.id.btn_pay_wx).setOnClickListener(this);
		findViewById(R.id.btn_pay_zfb).setOnClickListener(this);
		findViewById(R.id.btn_pay_yl).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_back_sdos_1615) {
			finish();
		} else if (v.getId() == R.id.btn_pay_wx) {
			// A new task is started on each tap, so repeated taps send repeated unified-order
			// requests, each with its own nonce.
			new UnifiedOrderTask(this).execute();
		} else if (v.getId() == R.id.btn_pay_zfb) {
			payByAlipay();
		} else if (v.getId() == R.id.btn_pay_yl) {
			// UnionPay receives only the order id; neither name nor price is passed to
			// SdosYinLianPay.
			Intent intent = new Intent();
			intent.putExtra("orderid", orderid);
			intent.setClass(this, SdosYinLianPay.class);
			startActivity(intent);
		}
	}

	/** Alipay's order string for this order; without the app id there is nothing to pay with. */
	private void payByAlipay() {
		if (TextUtils.isEmpty(ALIPAY_APP_ID)) {
			new AlertDialog.Builder(this).setTitle("警告").setMessage("需要配置APPID")
					.setPositiveButton("确定", new ButtonClickListener(this, 2)).show();
			return;
		}
		try {
			JSONObject bizContent = new JSONObject();
			bizContent.put("out_trade_no", orderid);
			bizContent.put("total_amount", price);
			bizContent.put("subject", ordername);
			bizContent.put("product_code", "QUICK_MSECURITY_PAY");
			// TreeMap keeps keys in ascending order, so the query always reads app_id,
			// biz_content, charset, method, timestamp, version.
			Map<String, String> params = new TreeMap<>();
			params.put("app_id", ALIPAY_APP_ID);
			params.put("method", "alipay.trade.app.pay");
			params.put("charset", "utf-8");
			// Device local time. When encoded below, the space becomes + and each colon becomes
			// %3A.
			params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			params.put("version", "1.0");
			params.put("biz_content", bizContent.toString());
			StringBuilder orderInfo = new StringBuilder();
			for (Map.Entry<String, String> param : params.entrySet()) {
				if (orderInfo.length() > 0) {
					orderInfo.append('&');
				}
				// Only the values are URL-encoded. In biz_content, { becomes %7B and each quote
				// becomes %22.
				orderInfo.append(param.getKey()).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
			// MultiTask kind 18 runs with this activity on its own thread. An exception anywhere
			// above is only printed, and no payment starts.
			new Thread(new MultiTask(orderInfo.toString(), 18, this)).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The unified-order request of WeChat Pay (XML, signed with the merchant key). */
	private String productArgs() {
		// 32 hex characters: a random UUID with its four hyphens removed.
		nonceStr = UUID.randomUUID().toString().replace("-", "");
		Map<String, String> params = new TreeMap<>();
		params.put("appid", WX_APP_ID);
		params.put("body", ordername);
		params.put("mch_id", WX_MCH_ID);
		params.put("nonce_str", nonceStr);
		params.put("out_trade_no", orderid);
		params.put("spbill_create_ip", "127.0.0.1");
		// WeChat Pay counts in fen.
		params.put("total_fee", new BigDecimal(price).movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString());
		params.put("trade_type", "APP");
		// sign is put in last, so it covers every other field but not itself. In key order it
		// falls between out_trade_no and spbill_create_ip.
		params.put("sign", sign(params));
		StringBuilder xml = new StringBuilder("<xml>");
		for (Map.Entry<String, String> param : params.entrySet()) {
			xml.append('<').append(param.getKey()).append('>').append(param.getValue())
					.append("</").append(param.getKey()).append('>');
		}
		return xml.append("</xml>").toString();
	}

	/** WeChat Pay's MD5 signature: the sorted key=value pairs, then the merchant key. */
	private static String sign(Map<String, String> sortedParams) {
		// Every pair ends in &, so the text reads appid=…&body=…&…&key= with the merchant key
		// last.
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> param : sortedParams.entrySet()) {
			text.append(param.getKey()).append('=').append(param.getValue()).append('&');
		}
		text.append("key=").append(WX_API_KEY);
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"))) {
				// %02X writes two upper-case hex digits per byte, 32 for the 16-byte MD5 digest;
				// byte -1 becomes FF.
				hex.append(String.format("%02X", b));
			}
			return hex.toString();
		} catch (Exception e) {
			return "";
		}
	}

	/** The elements of WeChat Pay's XML answer as a map of name to text. */
	public Map<String, String> decodeXml(String content) {
		Map<String, String> xml = new HashMap<>();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(content));
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				// The root element is skipped. Every other start tag stores its text, so a
				// repeated name keeps only its last value.
				if (event == XmlPullParser.START_TAG && !"xml".equals(parser.getName())) {
					xml.put(parser.getName(), parser.nextText());
				}
				event = parser.next();
			}
		} catch (Exception e) {
			// A parse error ends the loop; the map keeps whatever was read before it.
			e.printStackTrace();
		}
		return xml;
	}

	/** Hands the prepaid order to the WeChat app, which asks the user to pay. */
	private void sendPayReq(String prepayId) {
		IWXAPI api = WXAPIFactory.createWXAPI(this, WX_APP_ID, false);
		api.registerApp(WX_APP_ID);
		PayReq req = new PayReq();
		req.appId = WX_APP_ID;
		req.partnerId = WX_MCH_ID;
		req.prepayId = prepayId;
		req.packageValue = "Sign=WXPay";
		req.nonceStr = nonceStr;
		// Seconds since the epoch, as text.
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		// This second signature uses WeChat's lower-case names without underscores, such as
		// noncestr, partnerid and prepayid, not the unified-order names.
		Map<String, String> params = new TreeMap<>();
		params.put("appid", req.appId);
		params.put("noncestr", req.nonceStr);
		params.put("package", req.packageValue);
		params.put("partnerid", req.partnerId);
		params.put("prepayid", req.prepayId);
		params.put("timestamp", req.timeStamp);
		req.sign = sign(params);
		api.sendReq(req);
	}
}
