/*
 * Shows a product's details and lets a logged-in user go on to order it. initControlUI reads the
 * title, product id, type and optional prompt text from the launching Intent, labels the header by
 * type, prepares the web view and creates four QueryData objects. Each QueryData carries a
 * position number: getData switches on it to pick a DataLogic call, and onSuccess switches on it
 * to apply the result to the screen. The right-hand button shows the stored prompt, runs the
 * confirm query, or opens login. An empty confirm reply opens SdosQrddActivity. onActivityResult
 * passes chosen, captured or recorded files back to the web page or to its pending upload
 * callbacks.
 */
package com.ralterix.sdos.buy;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralterix.sdos.R;
import com.ralterix.sdos.SdosLoginActivity;
import com.ralterix.sdos.SdosWebChromeClient;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.ProductInfo;
import com.ralterix.sdos.bean.YhqInfo;
import com.ralterix.sdos.common.Const;
import com.ralterix.sdos.customwebview.mywebview.MyWebView;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;

import dialog.ConfirmDialog;
import fileutil.CryptoUtils;
import app.push4.PushHolder;
import jsbridge.WebViewJSInterface;
import dialog.DialogDismissListener;
import callback.DataCallback;
import task.ImageLoadTask;
import app.webview.WebViewClientDispatcher;

import java.io.File;
import java.util.List;

public class SdosYyxqActivity extends BaseActivity implements DataCallback {
	private final static String TAG = SdosYyxqActivity.class.getSimpleName();
	private MyWebView web_view;
	AlertDialog dialog;
	private String type;
	private String proid;
	/**
	 * Set only by the position-1 result. The position-5 branch of onSuccess reads its id, name,
	 * style and price, so confirming relies on the product having loaded first.
	 */
	private ProductInfo proInfo;
	private ConfirmDialog checktipsDialog;
	
	// 提示框内容
	private String mPromptContent = null;
	
	private ConfirmDialog showPromptDialog;
	/**
	 * showWebView concatenates header, style, ender, the product HTML and footer, so the style
	 * rules below apply inside the article_list div.
	 */
	private String header = "<html><head><meta name='content-type' content='text/html; charset=utf-8'>\n<meta http-equiv='content-type' content='text/html;charset=utf-8'><style>\n";
	/**
	 * Sizes use rem units. The img rule keeps images within the page width and centres them.
	 */
	private String style = ".article_list{margin:0 0 .2rem;background-color:#ffffff;padding:.3rem .3rem .4rem; overflow: hidden;line-height:2em;font-size: .36rem;}\n"
			+ ".article_list h1{font-size:.50rem;color:#404040;padding:0 0 .2rem}\n"
			+ ".article_list p{text-align:justify;line-height:2em;padding:.3rem 0;font-size:.36rem;}\n"
			+ ".article_list h2{font-size:.22rem;color:#909090;font-weight:inherit}\n"
			+ ".article_list img{max-width:100%;display:block;margin:auto; }\n";
	private String ender = "</style></head><body><div class='article_list'>";
	private String footer = "</div></body></html>";

	// 供外部监听器访问私有成员
	public static ConfirmDialog getChecktipsDialog(SdosYyxqActivity activity) {
		return activity.checktipsDialog;
	}

	public static ProductInfo getProInfo(SdosYyxqActivity activity) {
		return activity.proInfo;
	}

	public static ConfirmDialog getShowPromptDialog(SdosYyxqActivity activity) {
		return activity.showPromptDialog;
	}

	public static String getType(SdosYyxqActivity activity) {
		return activity.type;
	}

	public static String getTag() {
		return TAG;
	}

	@Override
	public void initControlUI() {
		setContentView(R.layout.activity_sdos_yyxq);
		setTitle(getIntent().getStringExtra("tittle"));
		proid = getIntent().getStringExtra("id");
		type = getIntent().getStringExtra("type");
		mPromptContent = getIntent().getStringExtra("promptcontent");
		// Types other than "1", "2" and "4" leave the subtitle text and icon as the layout defines
		// them.
		if ("1".equals(type)) {
			((TextView) findViewById(R.id.sdos_tv_xbt)).setText("服务详情");
			((TextView) findViewById(R.id.sdos_tv_xbt))
					.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.sdos_qq4, 0, 0, 0);

		} else if ("2".equals(type)) {
			((TextView) findViewById(R.id.sdos_tv_xbt)).setText("产品详情");
			((TextView) findViewById(R.id.sdos_tv_xbt))
					.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.sdos_qq2, 0, 0, 0);

		} else if ("4".equals(type)){
			 ((TextView) findViewById(R.id.sdos_tv_xbt)).setText("服务详情"); 
			 ((TextView) findViewById(R.id.sdos_tv_xbt))
			  .setCompoundDrawablesWithIntrinsicBounds(R.drawable.sdos_yyqq5, 0, 0, 0);
		}
		// The web view is set up before any query is created, because the position-1 handler
		// writes into it through showWebView.
		initWebView();
		// Positions 1 to 4 update separate views, so their results can be applied in any order.
		new QueryData(1, this).getData();
		new QueryData(2, this).getData();
		new QueryData(3, this).getData();
		new QueryData(4, this).getData();
	}
	
	
	public void initWebView(){

		web_view = (MyWebView) this.findViewById(R.id.ly_web);
		WebSettings webSettings = web_view.getSettings();
		// Applies wherever the loaded page's CSS does not set a font size.
		webSettings.setDefaultFontSize(40);
		web_view.setWebViewClient(new WebViewClientDispatcher(this,1));
		web_view.setWebChromeClient(new SdosWebChromeClient(1));
	}

	@Override
	public void initBaseData() {
		// The activity handles both header buttons in onClick. Only the left one is made visible
		// here.
		findViewById(R.id.sdos_img_left).setOnClickListener(this);
		findViewById(R.id.sdos_img_left).setVisibility(View.VISIBLE);
		findViewById(R.id.sdos_img_right).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.sdos_img_left) {
			finish();
		} else if (v.getId() == R.id.sdos_img_right) {
			// BaseActivity.islogin is a shared static flag. When it is false, the user only gets
			// the login screen, and must press the button again after logging in.
			if (BaseActivity.islogin) {
			    if (null != mPromptContent) {
			        showPrompt(mPromptContent);
			    } else {
			        new QueryData(5, this).getData();
			    }
			} else {
				Intent intent = new Intent();
				intent.setClass(SdosYyxqActivity.this, SdosLoginActivity.class);
				startActivity(intent);
			}

		}
	}

	@Override
	public Object getData(int position) {
		Object result = null;
		switch (position) {
		case 1:
			result = DataLogic.getInstance().getProductInfo(BaseActivity.token,
					proid);
			break;
		case 2:
			result = DataLogic.getInstance().getCouponListForProduct(
					BaseActivity.token, proid);
			break;
		case 3:
				result = DataLogic.getInstance().getMemberForProduct(
						BaseActivity.token, proid);
			break;
			case 4:
				result = DataLogic.getInstance().getUserableCouponListForProduct(
						BaseActivity.token, proid);
			break;
		case 5:
			result = DataLogic.getInstance().confirmProduct(BaseActivity.token,
					proid);
			break;
		}
		return result;
	}

	@Override
	public void onSuccess(int position, Object data) {
		switch (position) {
		case 1: {
			// A null product leaves the screen untouched and proInfo unset.
			if (data != null) {
				proInfo = (ProductInfo) data;
				((TextView) findViewById(R.id.sdos_myrecom_tv_name))
						.setText(proInfo.getName());
				((TextView) findViewById(R.id.sdos_myrecom_tv_key))
						.setText(proInfo.getSubName());			
				((TextView) findViewById(R.id.sdos_my_lx_tv_name))
				.setText(proInfo.getPrice()+"元");			
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				showWebView(proInfo.getMobileDesc());
				ImageView your_image = (ImageView) findViewById(R.id.sdos_myrecom_img);
				// The default image goes in first so the view is not blank while ImageLoadTask
				// fetches the product file from the server as prefix, file name and ".shtml".
				Bitmap bMap = BitmapFactory.decodeResource(getResources(),
						R.drawable.sdos_default_img);
				your_image.setImageBitmap(bMap);
				ImageLoadTask task = new ImageLoadTask(your_image,
						Const.SERVER_RES + proInfo.getFile() + ".shtml");
				task.execute();
				
			}

			break;
		}
		case 2: {

			// Each coupon is a list of strings, and element 1 is the text shown, so every entry
			// needs at least two items. For example, ["7", "Gift card A"] adds one row reading
			// "Gift card A".
			List<List<String>> couponinfo = (List<List<String>>) data;
			if (couponinfo.size() > 0) {
				LinearLayout zkq_list = ((LinearLayout) findViewById(R.id.sdos_zkq_list));
				// Cleared first so that a repeated result replaces the rows rather than appending
				// duplicates.
				zkq_list.removeAllViews();

				for (List<String> ks_couponinfo : couponinfo) {

					LinearLayout layout = (LinearLayout) LayoutInflater.from(
							SdosYyxqActivity.this).inflate(
							R.layout.activity_sdos_gy_yx_zkq, null);
					TextView tv_zkq = (TextView) layout
							.findViewById(R.id.sdos_yur_tv_zkq);
					tv_zkq.setText(ks_couponinfo.get(1));
					zkq_list.addView(layout);
				}
			} else {

				((TextView) findViewById(R.id.sdos_my_zk_dz_tv_name))
						.setText("赠卡券：无");
			}
			break;
		}

		case 3: {

			YhqInfo yhqInfo = (YhqInfo) data;

			// A null or empty name means no member offer: ks_top3 is hidden and ks_top33 shows the
			// "none" text. Otherwise ks_top3 is shown with the name.
			if (yhqInfo.getName() == null || "".equals(yhqInfo.getName())) {
				findViewById(R.id.ks_top3).setVisibility(View.GONE);
				((TextView) findViewById(R.id.ks_top33)).setText("赠会员：无");

			} else {

				findViewById(R.id.ks_top3).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.ks_top3)).setText(yhqInfo
						.getName());
			}
			break;
		}
		case 4: {

			// Same pattern as the coupon list above, except that each YhqInfo supplies its text
			// through getName.
			List<YhqInfo> yhqlist = (List<YhqInfo>) data;
			if (yhqlist.size() > 0) {
				LinearLayout yhqlists = ((LinearLayout) findViewById(R.id.sdos_yhq_list));
				yhqlists.removeAllViews();
				for (YhqInfo yhqinfo : yhqlist) {

					LinearLayout layout = (LinearLayout) LayoutInflater.from(
							SdosYyxqActivity.this).inflate(
							R.layout.activity_ks_yur_yh, null);
					TextView tv_zkq = (TextView) layout
							.findViewById(R.id.sdos_yur_tv_yhq);
					tv_zkq.setText(yhqinfo.getName());
					yhqlists.addView(layout);

				}
				
			}else{

				((TextView) findViewById(R.id.sdos_yhq_tv))
						.setText("可用的优惠券：无");
			}
			break;
		}

		case 5: {
			// An empty or null reply from confirmProduct lets the purchase proceed to the order
			// screen with the loaded product's fields. Any other text is shown to the user in the
			// checktips dialog.
			String s = (String) data;
			if (s == null || "".equals(s)) {
				Intent intent = new Intent();
				intent.putExtra("id", proInfo.getId());
				intent.putExtra("name", proInfo.getName());
				intent.putExtra("type", type);
				intent.putExtra("style", proInfo.getStyle());
				intent.putExtra("price", proInfo.getPrice());
				intent.setClass(SdosYyxqActivity.this, SdosQrddActivity.class);
				startActivity(intent);
			} else {
				checktips(s);

			}
			break;
		}

		}

	}

	
	/**
	 * Uses a null base URL and a null history URL. A description of "<p>Hi</p>" is rendered inside
	 * the styled article_list div.
	 */
	public void showWebView(String data) {
		web_view.loadDataWithBaseURL(null, header + style + ender + data + footer,
				"text/html", "utf-8", null);
	}

	/**
	 * Builds a new dialog on each call and stores it where getShowPromptDialog returns it, so the
	 * button listeners act on the dialog currently shown.
	 */
	public void showPrompt(String status) {
		showPromptDialog = new ConfirmDialog(SdosYyxqActivity.this, R.style.sdos_new_dialog);
		showPromptDialog.title = "提醒";
		showPromptDialog.message = status;
		showPromptDialog.setCancelButton("取消",
				new DialogDismissListener(SdosYyxqActivity.this,13));
		showPromptDialog.setConfirmButton("确定",
				new PushHolder(SdosYyxqActivity.this,11));
		showPromptDialog.show();
	}
	
	/**
	 * Each button gets its own ChecktipsDialogListener on this activity, and the listener reaches
	 * this dialog through getChecktipsDialog.
	 */
	public void checktips(String status) {
		checktipsDialog = new ConfirmDialog(SdosYyxqActivity.this, R.style.sdos_new_dialog);
		checktipsDialog.title = "提醒";
		checktipsDialog.message = status;
		checktipsDialog.setCancelButton("取消",
				new ChecktipsDialogListener(SdosYyxqActivity.this));
		checktipsDialog.setConfirmButton("确定",
				new ChecktipsDialogListener(SdosYyxqActivity.this));
		checktipsDialog.show();
	}

	@Override
	public void onDestroy() {
		// Child views are removed and the web view destroyed before the superclass teardown runs.
		web_view.removeAllViews();
		web_view.destroy();
		super.onDestroy();

	}

    @TargetApi(21)
    private void onActivityResultAboveL(int requestCode, Intent intent) {
        // Does nothing when no array callback is pending.
        if (web_view.getMyWebChromeClient().uploadMessageAboveL == null)
            return;
 
        Uri result = null;
 
        if (requestCode == 2222) {
            if (intent != null) {
                result = intent.getData();
            }
        } else if (requestCode == 1111) {
            // Extract the dataUri returned from the camera.
            File file = new File(WebViewJSInterface.mCurrentPhotoPath);
            Uri uri = Uri.fromFile(file);
            Intent intent1 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent1.setData(uri);
            this.sendBroadcast(intent1);
 
            result = Uri.fromFile(file);
        }
 
        Log.w(TAG, "{onActivityResultAboveL}文件路径地址：" + result.toString());
        web_view.getMyWebChromeClient().uploadMessageAboveL.onReceiveValue(new Uri[] { result });
        web_view.getMyWebChromeClient().uploadMessageAboveL = null;
 
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.w(TAG, "{onActivityResult}resultCode=" + resultCode);
        Log.w(TAG, "{onActivityResult}requestCode=" + requestCode);
        Log.w(TAG, "{onActivityResult}data=" + data);
 
        // resultCode 为 -1 表示成功
        if (resultCode == -1) {
            if (requestCode == 2222) {
                Uri result = (data == null) ? null : data.getData();
 
                Log.w(TAG, "{onActivityResult}文件路径地址：" + result.toString());
 
                // With no upload callback pending, the chosen content Uri is resolved to a file
                // path, and that path is written into the page through setInputText.
                if (web_view.getMyWebChromeClient().uploadMessage == null
                        && web_view.getMyWebChromeClient().uploadMessageAboveL == null) {
                    Log.w(TAG, "{onActivityResult}文件路径地址(js)：" + result.toString());
 
                    // 获取手机中图片的绝对路径
                    String filepath = CryptoUtils.getFilePath(this, Uri.parse(result.toString()));
                    this.setUrlPathInput(web_view, "打开本地相册：" + filepath);
                } else if (web_view.getMyWebChromeClient().uploadMessageAboveL != null) {
                    // 5.0及以上版本回调处理
                    onActivityResultAboveL(requestCode, data);
                } else if (web_view.getMyWebChromeClient().uploadMessage != null) {
                    // 5.0以下版本回调处理
                    web_view.getMyWebChromeClient().uploadMessage.onReceiveValue(result);
                    web_view.getMyWebChromeClient().uploadMessage = null;
                }
            }
            // The photo path comes from the static WebViewJSInterface.mCurrentPhotoPath, so it
            // must have been set before the camera was started. The broadcast lets the media store
            // index the new file.
            if (requestCode == 1111) {
                File file = new File(WebViewJSInterface.mCurrentPhotoPath);
                Uri uri = Uri.fromFile(file);
                Intent intent1 = new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent1.setData(uri);
                this.sendBroadcast(intent1);
 
                Log.e(TAG, "WebViewJSInterface.mCurrentPhotoPath="
                        + WebViewJSInterface.mCurrentPhotoPath);
                this.setUrlPathInput(web_view, "打开相机：" + WebViewJSInterface.mCurrentPhotoPath);
 
            }
            // A recording result is resolved to a file path in the same way as a chosen file, then
            // reported to the page.
            if (requestCode == 3333) {
                Uri result = (data == null) ? null : data.getData();
 
                Log.w(TAG, "录音文件路径地址：" + result.toString());
				String filepath = CryptoUtils.getFilePath(this, Uri.parse(result.toString()));
                Log.w(TAG, "录音文件路径地址：" + filepath);
 
                this.setUrlPathInput(web_view, "打开录音：" + filepath);
            }
 
        }
        // 最后必须将所有接口设为null
        else if (resultCode == 0) {
            // Answering null tells WebView the chooser ended with no file. The page's file input
            // then receives nothing.
            if (web_view.getMyWebChromeClient().uploadMessage != null) {
                web_view.getMyWebChromeClient().uploadMessage.onReceiveValue(null);
                web_view.getMyWebChromeClient().uploadMessage = null;
            }
 
            if (web_view.getMyWebChromeClient().uploadMessageAboveL != null) {
                web_view.getMyWebChromeClient().uploadMessageAboveL.onReceiveValue(null);
                web_view.getMyWebChromeClient().uploadMessageAboveL = null;
            }
        }
 
    }
    
    /** webview 交互上传地址参数 */ 
    private void setUrlPathInput(WebView webview, String path) {
        String text = "setInputText('" + escapeJsString(path) + "')";
        webview.evaluateJavascript(text, new LogValueCallback(0));
    }

    private static String escapeJsString(String value) {
        // The extra 16 characters leave room for escapes without an immediate resize.
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' || c == '\'' || c == '"') {
                sb.append('\\').append(c);
            } else if (c < 0x20 || c == (char) 0x2028 || c == (char) 0x2029) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
