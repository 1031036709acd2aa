/*
 * Turns the app's server endpoints into plain Java calls. Apart from getInstance and getToken,
 * each public method builds a form map or query string, sends it with HttpUtil.post, get or
 * uploadMedia, and converts the reply into a bean, list, Boolean, String or JsonVOM envelope. Most
 * replies go through parseObject, which copies result, code, msg and data into a JsonVOM, logs
 * empty or unparsable bodies, and on code -1 refreshes the token and clears the cached login flag.
 * Callers then turn data back into text with toString and bind it with fastjson. Some calls skip
 * the envelope: they parse a bare JSON array, compare the body to the text true, or return the raw
 * body. Most failures come back as empty objects or lists, false or "", and a few Boolean checks
 * return null.
 */
package com.ralterix.sdos.weblogic;

import app.util.MediaUtils;

import android.annotation.SuppressLint;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralterix.sdos.bean.Advert;
import com.ralterix.sdos.bean.Answer;
import com.ralterix.sdos.bean.Article;
import com.ralterix.sdos.bean.DaibanInfo;
import com.ralterix.sdos.bean.DdInfo;
import com.ralterix.sdos.bean.DeptInfo;
import com.ralterix.sdos.bean.DoctorInfo;
import com.ralterix.sdos.bean.EmcsInfo;
import com.ralterix.sdos.bean.EmkfInfo;
import com.ralterix.sdos.bean.EmtlcsInfo;
import com.ralterix.sdos.bean.EmyInfo;
import com.ralterix.sdos.bean.EmzdInfo;
import com.ralterix.sdos.bean.EwmInfo;
import com.ralterix.sdos.bean.HfwjInfo;
import com.ralterix.sdos.bean.HunYu;
import com.ralterix.sdos.bean.IsEmcsInfo;
import com.ralterix.sdos.bean.IstlcsInfo;
import com.ralterix.sdos.bean.JsonVOM;
import com.ralterix.sdos.bean.JuZhuInfo;
import com.ralterix.sdos.bean.KePuBean;
import com.ralterix.sdos.bean.KePuVideosBean;
import com.ralterix.sdos.bean.KfhisInfo;
import com.ralterix.sdos.bean.LocationInfo;
import com.ralterix.sdos.bean.MapPoint;
import com.ralterix.sdos.bean.MemberInfo;
import com.ralterix.sdos.bean.MicDetail;
import com.ralterix.sdos.bean.MicInfo;
import com.ralterix.sdos.bean.MicShowInfo;
import com.ralterix.sdos.bean.Modular;
import com.ralterix.sdos.bean.Music;
import com.ralterix.sdos.bean.MusicInfo;
import com.ralterix.sdos.bean.MyKfStatus;
import com.ralterix.sdos.bean.MyServiceInfo;
import com.ralterix.sdos.bean.MySurvey;
import com.ralterix.sdos.bean.OlBuy;
import com.ralterix.sdos.bean.OrderInfo;
import com.ralterix.sdos.bean.PageContentInfo;
import com.ralterix.sdos.bean.ParamBean;
import com.ralterix.sdos.bean.ProductInfo;
import com.ralterix.sdos.bean.Qdy;
import com.ralterix.sdos.bean.RichText;
import com.ralterix.sdos.bean.ShAddress;
import com.ralterix.sdos.bean.SystemInfo;
import com.ralterix.sdos.bean.TinStatus;
import com.ralterix.sdos.bean.UserBean;
import com.ralterix.sdos.bean.Useyhq;
import com.ralterix.sdos.bean.WenjuanDetail;
import com.ralterix.sdos.bean.WenjuanInfo;
import com.ralterix.sdos.bean.YhjDetail;
import com.ralterix.sdos.bean.YhjInfo;
import com.ralterix.sdos.bean.YhqInfo;
import com.ralterix.sdos.bean.ZiXunInfo;
import com.ralterix.sdos.bean.ZxInfo;
import com.ralterix.sdos.common.Const;

import app.display.ConfigCache;
import app.display.OrderCountInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import util.ToastUtil;

/**
 * The only field is the shared instance. Each request method builds its own map and URL in local
 * variables, so the methods do not depend on one another and can be called in any order.
 */
public class DataLogic {
	/**
	 * Set only by getInstance and not reassigned anywhere else in this class, so the first
	 * instance created is reused by all later callers.
	 */
	private static DataLogic m_sc;

	/**
	 * Creates the instance only while the field is still null; every later call returns that same
	 * object.
	 */
	public static DataLogic getInstance() {
		if (m_sc == null) {
			// The constructor is the implicit no-argument one, so creating the instance does no
			// work beyond allocation.
			m_sc = new DataLogic();
		}
		return m_sc;
	}

	/**
	 * Always builds a JsonVOM on the normal path, whatever class is passed; claz only names the
	 * class in the error log and decides the fallback in the catch block. fastjson's
	 * getBooleanValue and getIntValue yield false and 0 for absent keys, so a body of {"msg":"x"}
	 * gives result false, code 0, msg "x" and data null. data keeps the parsed value as it is
	 * (JSONObject, JSONArray, Boolean, number or string), and callers re-serialise it with
	 * toString before binding it to a bean.
	 */
	private static Object parseObject(String response, Class claz) {
		try {
			// The BOM has to go before parsing, because fastjson would treat a leading U+FEFF as
			// an unexpected character.
			String body = stripBom(response);
			// fastjson returns null for a null body, so a null response reaches the else branch
			// and is logged instead of throwing; malformed text throws and is handled by the catch
			// block.
			JSONObject jsObj = JSON.parseObject(body);
			JsonVOM jsonVOM = new JsonVOM();
			if (jsObj != null) {
				jsonVOM.setResult(jsObj.getBooleanValue("result"));
				jsonVOM.setCode(jsObj.getIntValue("code"));
				jsonVOM.setMsg(jsObj.getString("msg"));
				jsonVOM.setData(jsObj.get("data"));
				// An envelope without data is still returned to the caller. Only the first 800
				// characters are logged, so a large body does not flood logcat.
				if (jsonVOM.getData() == null) {
				android.util.Log.w("SDOS_NET", "parseObject: data==null | code=" + jsonVOM.getCode() + " | msg=" + jsonVOM.getMsg() + " | 原始(前800)=" + truncate(body, 800));
				}
			} else {
				android.util.Log.e("SDOS_NET", "parseObject: JSON 解析为 null | 原始(前800)=" + truncate(body, 800));
			}
			// Code -1 is handled here in the shared parser, so every envelope-based request in
			// this class inherits it. The bare-array and plain-text endpoints do not pass through
			// this code and get no token refresh.
			if (jsonVOM.getCode() == -1) {
				try {
					// The refresh comes before the preference write, and both sit in one try
					// block. If refreshSync throws, the islogin flag is not cleared; the exception
					// is logged and the envelope is still returned unchanged.
					TokenStore.refreshSync();
					// Writes islogin=false into the private sdosCache preferences with apply,
					// which writes asynchronously. ToastUtil.context has to be set already:
					// otherwise this line throws, and the catch below absorbs the exception.
					ToastUtil.context.getSharedPreferences("sdosCache", android.content.Context.MODE_PRIVATE).edit().putBoolean("islogin", false).apply();
				} catch (Exception e) {
					android.util.Log.w("SDOS_NET", "token 刷新失败(不影响本次响应)", e);
				}
			}
			return jsonVOM;
		} catch (Exception ex) {
			android.util.Log.e("SDOS_NET", "parseObject 解析异常 -> class=" + claz.getSimpleName(), ex);
			android.util.Log.e("SDOS_NET", "parseObject 原始响应(前800)=" + truncate(response, 800));
			// Only JsonVOM callers get a fallback object; any other class gets null, so a caller
			// passing another class must check for null. For an HTML error page, msg gets the text
			// between the last <body> and the last </body> with CR and LF removed. For example,
			// "<html><body>\nBad Gateway\n</body></html>" gives msg "Bad Gateway".
			if(claz==JsonVOM.class){
				JsonVOM validateJsonVOM = new JsonVOM();
				// The body from the try block is out of scope here, so the BOM is stripped again
				// from the original response.
				String body = stripBom(response);
				if(body!=null&&body.contains("<body>")&&body.contains("</body>")){
					int start = body.lastIndexOf("<body>") + "<body>".length();
					int end = body.lastIndexOf("</body>");
					String token = body.substring(start, end).replaceAll("\r", "").replaceAll("\n", "");
					validateJsonVOM.setMsg(token);
				}
				// data is left null so that callers testing getData() take their empty-result path
				// rather than binding the error text.
				validateJsonVOM.setData(null);
				return validateJsonVOM;
			}
			return null;
		}
	}

	/** 去掉开头可能的 UTF-8 BOM */
	private static String stripBom(String s) {
		if (s != null && s.length() > 0 && s.charAt(0) == '\ufeff') return s.substring(1);
		return s;
	}

	/**
	 * Keeps log lines bounded. With max 800, a 1000-character body becomes its first 800
	 * characters plus "...(truncated)". Null prints as the word null, so the log call cannot throw
	 * on it.
	 */
	private static String truncate(String s, int max) {
		if (s == null) return "null";
		return s.length() > max ? s.substring(0, max) + "...(truncated)" : s;
	}

	
	/**
	 * 检查手机短信验证码
	 */
	public boolean checkMobile(String mobile, String captcha) {
		// The reply is read as plain text, not through parseObject. The method returns true only
		// when the body is exactly the characters true, so surrounding whitespace, a JSON envelope
		// or a null response all give false.
		String url =Const.SERVERIP+"/checkCode";
		HashMap<String, Object> params = new HashMap<>();
		params.put("phone", mobile);
		params.put("code", captcha);
		String result = HttpUtil.post(url, params);
		boolean flag= "true".equals(result);
		return flag;
	}
	
	/**
	 * 用户登录（loginType 为 0 时密码登录，否则验证码登录）
	 */
	public JsonVOM VerifyLogin(String token, String mobile, String passwordOrCaptcha, int loginType) {
		// The pre-filled envelope is what the caller gets when the post returns null. loginType 0
		// selects the password endpoint; any other value, such as 1 or -1, selects the captcha
		// endpoint. The credential is sent under password or captcha to match.
		JsonVOM jsonVOM = new JsonVOM();
		HashMap<String, Object> params = new HashMap<>();
		StringBuilder url = new StringBuilder(Const.SERVERIP);
		params.put("mobile", mobile);
		params.put("token", token);
		if (loginType == 0) {
			params.put("password", passwordOrCaptcha);
			url.append("/portal/loginForPass.shtml");
		} else {
			params.put("captcha", passwordOrCaptcha);
			url.append("/portal/loginForCaptcha.shtml");
		}
		// Both endpoints receive the same mobile and token fields; only the credential key and the
		// path differ between the two modes.
		String result = HttpUtil.post(url.toString(), params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
		}
		if (jsonVOM == null) jsonVOM = new JsonVOM();
		return jsonVOM;
	}

	/**
	 * 提交婚育信息
	 * 
	 * @param hunYu
	 * @return
	 */
	public String addHunYu(HunYu hunYu) {
		// Copies the HunYu getters one to one into form keys of the same names and returns the raw
		// reply text, possibly null, without parsing it. hunYu must be non-null or the first
		// getter call throws.
		String url = Const.SERVERIP + "/addHunYu";
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("userid", hunYu.getUserid());
		params.put("hname", hunYu.getHname());
		params.put("pname", hunYu.getPname());
		params.put("hbirth", hunYu.getHbirth());
		params.put("pbirth", hunYu.getPbirth());
		params.put("haddress", hunYu.getHaddress());
		params.put("paddress", hunYu.getPaddress());
		params.put("hzhiwu", hunYu.getHzhiwu());
		params.put("pzhiwu", hunYu.getPzhiwu());
		params.put("hxzhi", hunYu.getHxzhi());
		params.put("pxzhi", hunYu.getPxzhi());
		params.put("hmarry", hunYu.getHmarry());
		params.put("pmarry", hunYu.getPmarry());
		params.put("hcardno", hunYu.getHcardno());
		params.put("pcardno", hunYu.getPcardno());
		params.put("cname1", hunYu.getCname1());
		params.put("cname2", hunYu.getCname2());
		params.put("csex1", hunYu.getCsex1());
		params.put("csex2", hunYu.getCsex2());
		params.put("cbirth1", hunYu.getCbirth1());
		params.put("cbirth2", hunYu.getCbirth2());
		params.put("cno1", hunYu.getCno1());
		params.put("cno2", hunYu.getCno2());
		params.put("jieyun", hunYu.getJieyun());
		params.put("fyf", hunYu.getFyf());
		params.put("outinfo", hunYu.getOutinfo());
		// 调用post提交方法提交相关参数
		return HttpUtil.post(url, params);
	}

	/**
	 * 提交居住信息
	 * 
	 * @param info
	 * @return
	 */
	public String addJuZhu(JuZhuInfo info) {
		// Like addHunYu, this posts the JuZhuInfo getters as form fields and returns the unparsed
		// body, so the caller decides what counts as success.
		String url = Const.SERVERIP + "/addJuZhu";
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("userid", info.getUserid());
		params.put("lid", info.getLid());
		params.put("name", info.getName());
		params.put("mingzu", info.getMingzu());
		params.put("sex", info.getSex());
		params.put("lxphone", info.getLxphone());
		params.put("shengao", info.getShengao());
		params.put("birth", info.getBirth());
		params.put("politics", info.getPolitics());
		params.put("fuby", info.getFuby());
		params.put("marriage", info.getMarriage());
		params.put("cardno", info.getCardno());
		params.put("wllxfs", info.getWllxfs());
		params.put("culture", info.getCulture());
		params.put("haddress", info.getHaddress());
		params.put("vehicle", info.getVehicle());
		params.put("carno", info.getCarno());
		params.put("jaddress", info.getJaddress());
		params.put("fznane", info.getFznane());
		params.put("bzqk", info.getBzqk());
		params.put("addressadd", info.getAddressadd());
		params.put("fzcardno", info.getFzcardno());
		params.put("fzphone", info.getFzphone());
		params.put("fwno", info.getFwno());
		params.put("jztype", info.getJztype());
		params.put("fwsource", info.getFwsource());
		params.put("zftype", info.getZftype());
		params.put("season", info.getSeason());
		params.put("cdate", info.getCdate());
		params.put("jzqx", info.getJzqx());
		params.put("djdate", info.getDjdate());
		params.put("fwname", info.getFwname());
		params.put("fwaddress", info.getFwaddress());
		params.put("dwphone", info.getDwphone());
		params.put("cytype", info.getCytype());
		params.put("jydate", info.getJydate());
		params.put("contract", info.getContract());
		params.put("znnun", info.getZnnun());
		params.put("insurance", info.getInsurance());
		params.put("insurancetype", info.getInsurancetype());
		params.put("hyprove", info.getHyprove());
		params.put("hyproveno", info.getHyproveno());
		params.put("relationship", info.getRelationship());
		params.put("gname", info.getGname());
		params.put("gsex", info.getGsex());
		params.put("gbirth", info.getGcardno());
		params.put("gcardno", info.getGcardno());
		params.put("gaddress", info.getGaddress());
		params.put("remarks", info.getRemarks());
		// 调用post提交方法提交相关参数
		return HttpUtil.post(url, params);
	}

	/**
	 * 新增或修改手机用户信息
	 * 
	 * @return
	 */
	public String addOrUpdatePhoneUserInfo(String cname, String sex, String phone, String mingzu, String cardno, String haddress, String laddress, String cid) {
		// The eight parameters are all Strings and map positionally to keys of the same names.
		// Swapping two arguments at a call site compiles without complaint and sends the values
		// under the wrong keys.
		String url = Const.SERVERIP + "/addOrUpdatePhoneUserInfo";
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("cname", cname);
		params.put("sex", sex);
		params.put("phone", phone);
		params.put("mingzu", mingzu);
		params.put("cardno", cardno);
		params.put("haddress", haddress);
		params.put("laddress", laddress);
		params.put("cid", cid);
		// 调用post提交方法提交相关参数
		return HttpUtil.post(url, params);
	}

	/**
	 * 新增或修改咨询信息
	 * 
	 * @return
	 */
	public String addOrUpdateZixunInfo(String cid, String deptid, String zxcontent, String phone, String flag) {
		// Returns the raw body unparsed. flag is passed through untouched, and nothing in this
		// class fixes its allowed values.
		String url = Const.SERVERIP + "/addOrUpdateZixunInfo";
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("cid", cid);
		params.put("deptid", deptid);
		params.put("zxcontent", zxcontent);
		params.put("phone", phone);
		params.put("flag", flag);
		// 调用post提交方法提交相关参数
		return HttpUtil.post(url, params);
	}

	/**
	 * 下单
	 * 
	 * @return
	 */
	public OrderInfo addOrderFor(String token, String radioSelectId, String multiSelectIds, String productId, Long addrId, String payStyle) {
		// Starts from an empty OrderInfo, so a null response still yields an object with default
		// fields. When data is present it is re-serialised and bound to OrderInfo; a binding error
		// is logged and replaced by a fresh empty OrderInfo at the return.
		OrderInfo orderInfo = new OrderInfo();
		String url = Const.ADD_ORDER_FOR;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		params.put("radioSelectId", radioSelectId);
		params.put("multiSelectIds", multiSelectIds);
		params.put("productId", productId);
		params.put("addrId", addrId);
		params.put("payStyle", payStyle);
		// 调用post提交方法提交相关参数
		String result = HttpUtil.post(url, params);
		if (result != null) {
			JsonVOM jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			// parseObject with JsonVOM.class returns an envelope on both its normal and its
			// exception path, which is why the result is dereferenced here without a null check.
			// The same holds in the methods below.
			if (jsonVOM.getData() != null) {
				String str1 = jsonVOM.getData().toString();
				try {
					orderInfo = JSON.parseObject(str1, OrderInfo.class);
				} catch (Exception e) {
					e.printStackTrace();
					orderInfo = null;
				}
			}
		}
		return orderInfo == null ? new OrderInfo() : orderInfo;
	}

	/**
	 * 保存耳鸣匹配结果
	 * 
	 * @return
	 */
	public JsonVOM addTinnitusMatchingList(String token, String orderId, List<EmcsInfo> matchingList) {
		// The beans are copied into a fastjson JSONArray, and that array object, not a string,
		// goes into the map. matchingList must be non-null, since addAll of null throws
		// NullPointerException.
		JsonVOM jsonVOM = new JsonVOM();
		JSONArray array = new JSONArray();
		array.addAll(matchingList);
		String url = Const.ADD_TINNITUS_MATCH_LIST;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		params.put("orderId", orderId);
		params.put("tinnitusMatchingJson", array);
		// 调用post提交方法提交相关参数
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
		}
		return jsonVOM == null ? new JsonVOM() : jsonVOM;
	}

	/**
	 * 提交手动录入的耳鸣测试结果
	 * 
	 * @return
	 */
	public JsonVOM addTinnitusTestForInput(String token, String orderId, EmtlcsInfo info, String type) {
		// Sixteen readings are sent: left_1 to left_8 and right_1 to right_8, each from the
		// EmtlcsInfo getter of the same name. type, token and orderId travel alongside them
		// unchanged.
		JsonVOM jsonVOM = new JsonVOM();
		String url = Const.ADD_TINNITUS_TEST_FOR_INPUT;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		params.put("orderId", orderId);
		params.put("type", type);
		params.put("left_1", info.getLeft_1());
		params.put("left_2", info.getLeft_2());
		params.put("left_3", info.getLeft_3());
		params.put("left_4", info.getLeft_4());
		params.put("left_5", info.getLeft_5());
		params.put("left_6", info.getLeft_6());
		params.put("left_7", info.getLeft_7());
		params.put("left_8", info.getLeft_8());
		params.put("right_1", info.getRight_1());
		params.put("right_2", info.getRight_2());
		params.put("right_3", info.getRight_3());
		params.put("right_4", info.getRight_4());
		params.put("right_5", info.getRight_5());
		params.put("right_6", info.getRight_6());
		params.put("right_7", info.getRight_7());
		params.put("right_8", info.getRight_8());
		// 调用post提交方法提交相关参数
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
		}
		return jsonVOM == null ? new JsonVOM() : jsonVOM;
	}

	/**
	 * 上传耳鸣测试文件
	 * 
	 * @return
	 */
	public JsonVOM addTinnitusTestForUpload(String token, String filePath, String orderId) {
		// Uses HttpUtil.uploadMedia instead of post. The file at filePath is sent with token and
		// orderId as extra fields, and the reply is read as an envelope like the other calls.
		JsonVOM jsonVOM = new JsonVOM();
		String url = Const.ADD_TINNITUS_TEST_FOR_UPLOAD;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		params.put("orderId", orderId);
		String result = HttpUtil.uploadMedia(url, filePath, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
		}
		return jsonVOM == null ? new JsonVOM() : jsonVOM;
	}

	/**
	 * 绑定手机号
	 * 
	 * @return
	 */
	public Object bindingForMobile(String token, String unionid, String type, String mobile, String captcha) {
		// Returns the envelope typed as Object, so callers have to cast it to JsonVOM to read
		// result, code or msg.
		JsonVOM jsonVOM = new JsonVOM();
		String url = Const.BIND_FOR_MOBILE;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		params.put("unionid", unionid);
		params.put("mobile", mobile);
		params.put("captcha", captcha);
		params.put("type", type);
		// 调用post提交方法提交相关参数
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
		}
		return jsonVOM == null ? new JsonVOM() : jsonVOM;
	}

	/**
	 * 设置默认收货地址
	 * 
	 * @return
	 */
	public JsonVOM changeDefultAddress(String token, Long addrId) {
		// Only token and addrId are sent. The caller reads the outcome from the returned envelope;
		// an empty JsonVOM means no body came back.
		JsonVOM jsonVOM = new JsonVOM();
		String url = Const.SET_DEFAULT_RECEIPT_ADDR;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		params.put("addrId", addrId);
		// 调用post提交方法提交相关参数
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
		}
		return jsonVOM == null ? new JsonVOM() : jsonVOM;
	}

	/**
	 * 修改密码（医生或普通用户）
	 * 
	 * @return
	 */
	public JsonVOM changePwd(String token, String password, boolean isDoctor) {
		// isDoctor picks between the doctor and user password endpoints. Both receive the same
		// token and password fields and are parsed the same way.
		JsonVOM jsonVOM = new JsonVOM();
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		params.put("password", password);
		String result;
		if (isDoctor) {
			result = HttpUtil.post(Const.SERVERIP + "/doctor/updatePassword.shtml", params);
		} else {
			result = HttpUtil.post(Const.SERVERIP + "/user/updatePassword.shtml", params);
		}
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
		}
		return jsonVOM == null ? new JsonVOM() : jsonVOM;
	}

	/**
	 * 检查报告状态
	 * 
	 * @param token
	 * @param orderId
	 * @return
	 */
	public Boolean checkForReport(String token, String orderId) {
		// Returns the data field cast to Boolean, so it relies on the server sending a JSON
		// boolean. FALSE is also what a null response or a missing data field yields.
		JsonVOM jsonVOM = new JsonVOM();
		String url = Const.CHECK_FOR_REPORT;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		params.put("orderId", orderId);
		// 调用post提交方法提交相关参数
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
		}
		if (jsonVOM != null && !"".equals(jsonVOM) && jsonVOM.getData() != null) {
			return (Boolean) jsonVOM.getData();
		}
		return Boolean.FALSE;
	}

	/**
	 * 检查耳鸣状态
	 * 
	 * @param token
	 * @param orderId
	 * @return
	 */
	public Boolean checkForTinnitus(String token, String orderId) {
		// Same read as checkForReport: post, parse the envelope, cast data to Boolean, and fall
		// back to FALSE when the response or its data is missing.
		JsonVOM jsonVOM = new JsonVOM();
		String url = Const.CHECK_FOR_TINNITUS;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		params.put("orderId", orderId);
		// 调用post提交方法提交相关参数
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
		}
		if (jsonVOM != null && !"".equals(jsonVOM) && jsonVOM.getData() != null) {
			return (Boolean) jsonVOM.getData();
		}
		return Boolean.FALSE;
	}

	/**
	 * 检查最近一次耳鸣评估是否未完成
	 * 
	 * @param token
	 * @param orderId
	 * @return
	 */
	public Boolean checkTinnitusAssessForLastUnFinish(String token, String orderId) {
		// Same Boolean-from-data contract as checkForReport, against the
		// last-unfinished-assessment endpoint.
		JsonVOM jsonVOM = new JsonVOM();
		String url = Const.CHECK_TINNITUS_ASSESS_FOR_LAST_UNFINISH;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		params.put("orderId", orderId);
		// 调用post提交方法提交相关参数
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
		}
		if (jsonVOM != null && !"".equals(jsonVOM) && jsonVOM.getData() != null) {
			return (Boolean) jsonVOM.getData();
		}
		return Boolean.FALSE;
	}
	
	/**
	 * 检查用户的耳鸣是否匹配
	 * 
	 * @param token
	 * @param orderId
	 * @return
	 */
	public Boolean checkTinnitusMatching(String token, String orderId) {
		// Unlike checkForReport, this returns null rather than FALSE when the response or its data
		// is missing, so there are three outcomes. Callers must test for null before unboxing into
		// a boolean, or auto-unboxing throws NullPointerException.
		JsonVOM jsonVOM = new JsonVOM();
		String url = Const.SERVERIP + "/user/checkTinnitusMatching.shtml";
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("token", token);
		params.put("orderId", orderId);
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			if (jsonVOM != null && !"".equals(jsonVOM) && jsonVOM.getData() != null) {
				return (Boolean) jsonVOM.getData();
			} else {
				return null;
			}
		} else {

			return null;
		}
	}

	/**
	 * 检查用户的耳鸣测试是否有效
	 * 
	 * @param token
	 * @param orderId
	 * @return
	 */
	public Boolean checkTinnitusTest(String token, String orderId) {
		// Same three-outcome contract as checkTinnitusMatching: TRUE or FALSE from data, or null
		// when nothing usable came back.
		JsonVOM jsonVOM = new JsonVOM();
		String url = Const.SERVERIP + "/user/checkTinnitusTest.shtml";
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("token", token);
		params.put("orderId", orderId);
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			if (jsonVOM != null && !"".equals(jsonVOM) && jsonVOM.getData() != null) {
				return (Boolean) jsonVOM.getData();
			} else {
				return null;
			}
		} else {

			return null;
		}
	}

	/**
	 * 检测用户是否存在
	 * 
	 * @param token
	 */
	public Boolean checkUser(String token) {
		// Three outcomes again. Callers that store the result in a primitive boolean must handle
		// null first.
		JsonVOM jsonVOM = new JsonVOM();
		String url = Const.SERVERIP + "/user/checkUser.shtml";
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		// 调用post提交方法提交相关参数
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			if (jsonVOM != null && !"".equals(jsonVOM) && jsonVOM.getData() != null) {
				return (Boolean) jsonVOM.getData();
			} else {
				return null;
			}
		} else {

			return null;
		}

	}

	/**
	 * 确认产品机购买
	 */
	public String confirmProduct(String token, String productId) {
		// data is cast to String, so the server has to send a JSON string there. "" stands for a
		// missing response or missing data.
		JsonVOM jsonVOM = new JsonVOM();
		String url = Const.CONFIRM_PRODUCT;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		params.put("productId", productId);
		// 调用post提交方法提交相关参数
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			if (jsonVOM != null && !"".equals(jsonVOM) && jsonVOM.getData() != null) {
				return (String) jsonVOM.getData();
			} else {
				return "";
			}
		} else {
			return "";
		}

	}

	/**
	 * 复制用户的耳鸣测试
	 * 
	 * @param token
	 * @param tinnitusId
	 * @return
	 */
	public Boolean copyTinnitus(String token, String tinnitusId) {
		// The tinnitusId argument is sent under the key orderId. The result is TRUE or FALSE from
		// data, or null when the response or data is missing.
		JsonVOM jsonVOM = new JsonVOM();
		String url = Const.COPY_TINNITUS;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		params.put("orderId", tinnitusId);
		// 调用post提交方法提交相关参数
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			if (jsonVOM != null && !"".equals(jsonVOM) && jsonVOM.getData() != null) {
				return (Boolean) jsonVOM.getData();
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * 删除我的咨询
	 */
	public JsonVOM delMyConsulting(String token, String consultingId) {
		// Returns the parsed envelope; an empty JsonVOM means the post produced no body.
		JsonVOM jsonVOM = new JsonVOM();
		String url = Const.DELETE_MY_CONSULTING_LIST;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("consultingId", consultingId);
		params.put("token", token);
		// 调用post提交方法提交相关参数
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
		}

		return jsonVOM == null ? new JsonVOM() : jsonVOM;
	}

	/**
	 * 删除我的订单
	 * 
	 * @param token
	 * @param orderId
	 */
	public JsonVOM delMyOrder(String token, String orderId) {
		// The order id and token are the only fields. The caller checks the returned envelope for
		// the outcome.
		JsonVOM jsonVOM = new JsonVOM();
		String url = Const.DELETE_MY_ORDER;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		params.put("orderId", orderId);
		// 调用post提交方法提交相关参数
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
		}
		return jsonVOM == null ? new JsonVOM() : jsonVOM;
	}
	
	/**
	 * 删除收货地址
	 * 
	 * @return
	 */
	public JsonVOM deleteAddress(String token, Long addrId) {
		// addrId is sent as a Long object. The outcome is read from the returned envelope.
		JsonVOM jsonVOM = new JsonVOM();
		String url = Const.DELETE_RECEIPT_ADDR;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		params.put("addrId", addrId);
		// 调用post提交方法提交相关参数
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
		}

		return jsonVOM == null ? new JsonVOM() : jsonVOM;
	}
	
	/**
	 * 编辑或新增收货地址
	 * 
	 * @return
	 */
	public JsonVOM editShAddress(String token, Long addrId, String name, String mobile, String area, String detailAddr, String zipCode, int isDefault, boolean isAdd) {
		// isAdd controls both the parameters and the endpoint. A new address omits addrId and goes
		// to saveReceiptAddr; an edit includes addrId and goes to updateReceiptAddr. isDefault is
		// sent as an int.
		JsonVOM jsonVOM = new JsonVOM();
		StringBuilder url;
		
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		// For a new address the key addrId is absent from the map altogether, not present with a
		// null value.
		if(!isAdd)
		params.put("addrId", addrId);
		params.put("name", name);
		params.put("mobile", mobile);
		params.put("area", area);
		params.put("detailAddr", detailAddr);
		params.put("zipCode", zipCode);
		params.put("isDefault", isDefault);
		// The base address comes from Const.SERVERIP, and the path is appended according to isAdd
		// below.
		url = new StringBuilder(Const.SERVERIP);
		if(isAdd)
		{
			url.append("/user/saveReceiptAddr.shtml");
		}
		else
		{
			url.append("/user/updateReceiptAddr.shtml");
		}
		// 调用post提交方法提交相关参数
		String result = HttpUtil.post(url.toString(), params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
		}

		return jsonVOM == null ? new JsonVOM() : jsonVOM;
	}



	/**
	 * 删除耳鸣匹配结果
	 * 
	 * @return
	 */
	public JsonVOM deleteTinnitusMatching(String token, String tinnitusMatchingId,String orderId) {
		// Sends the matching record id together with its order id; the caller reads the result
		// from the envelope.
		JsonVOM jsonVOM = new JsonVOM();
		String url = Const.DELETE_TINNITUS_MATCH;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		params.put("tinnitusMatchingId", tinnitusMatchingId);
		params.put("orderId", orderId);
		// 调用post提交方法提交相关参数
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
		}

		return jsonVOM == null ? new JsonVOM() : jsonVOM;
	}
	
	/**
	 * 删除耳鸣测试结果
	 * 
	 * @return
	 */
	public JsonVOM deleteTinnitusTest(String token, String tinnitusTestId,String tinnitusId) {
		// tinnitusId is sent under the key orderId, the key the other tinnitus calls use for the
		// same value.
		JsonVOM jsonVOM = new JsonVOM();
		String url = Const.DELETE_TINNITUS_TEST;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		params.put("tinnitusTestId", tinnitusTestId);
		params.put("orderId", tinnitusId);
		// 调用post提交方法提交相关参数
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
		}

		return jsonVOM == null ? new JsonVOM() : jsonVOM;
	}

	/**
	 * 查询字典列表
	 * 
	 * @param token
	 * @param code
	 * @return
	 */
	public List<SystemInfo> dictList(String token, String code) {
		// The dictionary code is sent under the key type. This is the common list pattern used
		// below: a null response or missing data leaves the initial empty list, and a parse error
		// is logged and replaced by a new empty list at the return. An empty result therefore
		// looks the same as an empty dictionary.
		JsonVOM jsonVOM = new JsonVOM();
		List<SystemInfo> list = new ArrayList<SystemInfo>();
		String url = Const.GET_DICT_LIST;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		params.put("type", code);
		// 调用post提交方法提交相关参数
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			if (jsonVOM.getData() != null) {
				// data is a fastjson value, not text, so toString turns it back into JSON before
				// it is parsed as a typed array.
				String str1 = jsonVOM.getData().toString();
				try {
					list = JSON.parseArray(str1, SystemInfo.class);
				} catch (Exception e) {
					e.printStackTrace();
					list = null;
				}
			}
		}

		return list == null ? new ArrayList<SystemInfo>() : list;
	}

	/**
	 * 提交表单信息
	 * 
	 * @param token
	 * @param orderId
	 * @return
	 */
	public JsonVOM form(String token, String orderId, String name, String sex, String birth, String tinnitusAge, String musicLove) {
		// Sends the profile fields together with the order id, and returns the envelope, or an
		// empty one when no body came back.
		JsonVOM jsonVOM = new JsonVOM();
		String url = Const.FORM;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		params.put("orderId", orderId);
		params.put("name", name);
		params.put("sex", sex);
		params.put("birth", birth);
		params.put("tinnitusAge", tinnitusAge);
		params.put("musicLove", musicLove);
		// 调用post提交方法提交相关参数
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
		}
		return jsonVOM == null ? new JsonVOM() : jsonVOM;
	}

	/**
	 * 查询收货地址列表
	 * 
	 * @return
	 */
	public List<ShAddress> getAddressList(String token) {
		// Uses the common list pattern: the address array in data is bound to ShAddress, and any
		// failure yields an empty list.
		JsonVOM jsonVOM = new JsonVOM();
		List<ShAddress> list = new ArrayList<ShAddress>();
		String url = Const.GET_RECEIPT_ADDR_LIST;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		// 调用post提交方法提交相关参数
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			if (jsonVOM.getData() != null) {
				String str1 = jsonVOM.getData().toString();
				try {
					list = JSON.parseArray(str1, ShAddress.class);
				} catch (Exception e) {
					e.printStackTrace();
					list = null;
				}
			}
		}

		return list == null ? new ArrayList<ShAddress>() : list;
	}

	/**
	 * 获取广告列表
	 * 
	 * @param token
	 * @return
	 */
	public List<Advert> getAdvert(String token) {
		// Uses the common list pattern with Advert elements; only the token is sent.
		JsonVOM jsonVOM = new JsonVOM();
		List<Advert> list = new ArrayList<Advert>();
		String url = Const.GET_AD_LIST;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		// 调用post提交方法提交相关参数
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			if (jsonVOM.getData() != null) {
				String str1 = jsonVOM.getData().toString();
				try {
					list = JSON.parseArray(str1, Advert.class);
				} catch (Exception e) {
					e.printStackTrace();
					list = null;
				}
			}
		}
		return list == null ? new ArrayList<Advert>() : list;
	}

	/**
	 * 查询我的耳鸣库列表
	 * 
	 * @return
	 */
	public List<Music> getAllMusicForMy(String token, int pageNo, int pageSize) {
		// pageNo and pageSize are sent as ints. Their numbering base is not fixed in this class,
		// so callers must match the server's paging.
		JsonVOM jsonVOM = new JsonVOM();
		List<Music> list = new ArrayList<Music>();
		String url = Const.GET_ALL_MUSIC_FOR_MY;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		// 调用post提交方法提交相关参数
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			if (jsonVOM.getData() != null) {
				String str1 = jsonVOM.getData().toString();
				try {
					list = JSON.parseArray(str1, Music.class);
				} catch (Exception e) {
					e.printStackTrace();
					list = null;
				}
			}
		}
		return list == null ? new ArrayList<Music>() : list;
	}

	/**
	 * 查询我的耳鸣库列表（旧版）
	 * 
	 * @return
	 */
	public List<Music> getAllMusicForMy_old(String token, int pageNo, int pageSize) {
		// Uses the same endpoint and parameters as getAllMusicForMy.
		String url = Const.GET_ALL_MUSIC_FOR_MY;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		// 调用post提交方法提交相关参数
		String result = HttpUtil.post(url, params);
		List<Music> list = null;
		if (result != null) {
			JsonVOM jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			new MediaUtils();
			jsonVOM.getData();
		}
		// 返回数据不被使用，始终解析空数组
		try {
			list = JSON.parseArray("[]", Music.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list == null ? new ArrayList<Music>() : list;
	}

	/**
	 * 查询所有答案
	 * 
	 * @param token
	 * @param mySurveyId
	 * @return
	 */
	public Object getAnswerList(String token, Long mySurveyId) {
		// str1 starts as "[]" and is replaced only when the envelope has data, so a null response
		// or missing data still parses to an empty Answer list. The list is returned typed as
		// Object.
		String url = Const.GET_ANSWER_LIST;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		params.put("mySurveyId", mySurveyId);
		// 调用post提交方法提交相关参数
		String result = HttpUtil.post(url, params);
		List<Answer> list = null;
		String str1 = "[]";
		if (result != null) {
			JsonVOM jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			new MediaUtils();
			if (jsonVOM.getData() != null) {
				str1 = jsonVOM.getData().toString();
			}
		}
		try {
			list = JSON.parseArray(str1, Answer.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list == null ? new ArrayList<Answer>() : list;
	}

	/**
	 * 获取耳鸣科普资讯列表
	 * 
	 * @return
	 */
	public List<Article> getAritcle(String token, int pageNo, int pageSize) {
		// Uses the common list pattern with Article elements and the usual page parameters.
		JsonVOM jsonVOM = new JsonVOM();
		List<Article> list = new ArrayList<Article>();
		String url = Const.GET_ARTICLE_LIST;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		// 调用post提交方法提交相关参数
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			if (jsonVOM.getData() != null) {
				String str1 = jsonVOM.getData().toString();
				try {
					list = JSON.parseArray(str1, Article.class);
				} catch (Exception e) {
					e.printStackTrace();
					list = null;
				}
			}
		}
		return list == null ? new ArrayList<Article>() : list;
	}

	/**
	 * 获取手机短信验证码
	 * 
	 * @return
	 */
	public boolean getCode(String token, String mobile) {
		// Success is judged only by a body coming back. Any non-null response, even an error
		// envelope, returns true, because the body is never parsed.
		JsonVOM jsonVOM = new JsonVOM();
		String url = Const.SEND_MOBILE_CAPTCHA;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		params.put("mobile", mobile);
		// 调用post提交方法提交相关参数
		String result = HttpUtil.post(url, params);
		return result != null;
	}

	/**
	 * 获取咨询列表
	 * 
	 * @return
	 */
	public List<ZxInfo> getConsultingList(String token, int pageNo, int pageSize) {
		// Uses the common list pattern with ZxInfo elements and page parameters.
		JsonVOM jsonVOM = new JsonVOM();
		List<ZxInfo> list = new ArrayList<ZxInfo>();
		String url = Const.GET_CONSULTING_LIST_;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		// 调用post提交方法提交相关参数
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			if (jsonVOM.getData() != null) {
				String str1 = jsonVOM.getData().toString();
				try {
					list = JSON.parseArray(str1, ZxInfo.class);
				} catch (Exception e) {
					e.printStackTrace();
					list = null;
				}
			}
		}
		return list == null ? new ArrayList<ZxInfo>() : list;

	}

	/**
	 * 获取咨询列表
	 * 
	 * @return
	 */
	public List<ZxInfo> getConsultingListForNoReply(String token, int pageNo, int pageSize) {
		// Same shape as getConsultingList, against the no-reply endpoint.
		JsonVOM jsonVOM = new JsonVOM();
		List<ZxInfo> list = new ArrayList<ZxInfo>();
		String url = Const.GET_CONSULTING_LIST_FOR_NOREPLY;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		// 调用post提交方法提交相关参数
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			if (jsonVOM.getData() != null) {
				String str1 = jsonVOM.getData().toString();
				try {
					list = JSON.parseArray(str1, ZxInfo.class);
				} catch (Exception e) {
					e.printStackTrace();
					list = null;
				}
			}
		}
		return list == null ? new ArrayList<ZxInfo>() : list;
	}

	/**
	 * 获取咨询列表数量
	 * 
	 * @param token
	 * @return
	 */
	public Object getConsultingListForNoReplyCount(String token) {
		// The count is returned as text via String.valueOf: data 3 gives "3". "" marks a missing
		// response or data, so callers turning it into a number must handle the empty string
		// first.
		JsonVOM jsonVOM = new JsonVOM();
		String url = Const.GET_CONSULTING_LIST_FOR_NOREPLY_COUNT;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			if (jsonVOM != null && !"".equals(jsonVOM) && jsonVOM.getData() != null) {
				return String.valueOf(jsonVOM.getData());
			} else {
				return "";
			}
		} else {
			return "";
		}
	}

	/**
	 * 获取咨询列表
	 * 
	 * @return
	 */
	public List<ZxInfo> getConsultingListForReply(String token, int pageNo, int pageSize) {
		// Same shape as getConsultingList, against the replied endpoint.
		JsonVOM jsonVOM = new JsonVOM();
		List<ZxInfo> list = new ArrayList<ZxInfo>();
		String url = Const.GET_CONSULTING_LIST_FOR_REPLY;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		// 调用post提交方法提交相关参数
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			if (jsonVOM.getData() != null) {
				String str1 = jsonVOM.getData().toString();
				try {
					list = JSON.parseArray(str1, ZxInfo.class);
				} catch (Exception e) {
					e.printStackTrace();
					list = null;
				}
			}
		}
		return list == null ? new ArrayList<ZxInfo>() : list;
	}

	/**
	 * 领取优惠券
	 * 
	 * @param token
	 * @param couponId
	 * @return
	 */
	public JsonVOM getCoupon(String token, String couponId) {
		// Returns the envelope from claiming the coupon; the caller reads result and msg.
		JsonVOM jsonVOM = new JsonVOM();
		String url = Const.GET_COUPON;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("couponId", couponId);
		params.put("token", token);
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
		}
		return jsonVOM == null ? new JsonVOM() : jsonVOM;
	}

	/**
	 * 获取最新优惠活动列表
	 * 
	 * @return
	 */
	public List<YhqInfo> getCouponList(String token, String productId) {
		// Uses the common list pattern with YhqInfo elements, filtered by the productId sent.
		JsonVOM jsonVOM = new JsonVOM();
		List<YhqInfo> list = new ArrayList<YhqInfo>();
		String url = Const.GET_COUPON_LIST;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		params.put("productId", productId);
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			if (jsonVOM.getData() != null) {
				String str1 = jsonVOM.getData().toString();
				try {
					list = JSON.parseArray(str1, YhqInfo.class);
				} catch (Exception e) {
					e.printStackTrace();
					list = null;
				}
			}
		}
		return list == null ? new ArrayList<YhqInfo>() : list;
	}

	/**
	 * 获取最新优惠活动列表
	 * 
	 * @return
	 */
	public List<List<String>> getCouponListForProduct(String token, String productId) {
		// data is cast straight to a list of string lists without re-parsing. fastjson's JSONArray
		// implements List, so a nested array passes the unchecked cast, and the element types are
		// only checked when callers read them.
		JsonVOM jsonVOM = new JsonVOM();
		List<List<String>> list = new ArrayList<List<String>>();
		String url = Const.GET_COUPONLIST_FOR_PRODUCT;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		params.put("productId", productId);
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			if (jsonVOM.getData() != null) {
				list = (List<List<String>>) jsonVOM.getData();
			}
		}
		return list == null ? new ArrayList<List<String>>() : list;
	}

	/**
	 * 获取科室列表
	 * 
	 * @return
	 */
	public List<DeptInfo> getDeptShow() {
		// This endpoint is read as a bare JSON array of DeptInfo, not as an envelope, so
		// parseObject's logging and code -1 handling do not apply. showflag is fixed at "1".
		List<DeptInfo> list = new ArrayList<DeptInfo>();
		String url = Const.SERVERIP + "/getDeptShow";
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("showflag", "1");
		String result = HttpUtil.post(url, params);
		if (result != null) {
			try {
				list = JSON.parseArray(result, DeptInfo.class);
			} catch (Exception e) {
				e.printStackTrace();
				list = null;
			}
		}
		return list == null ? new ArrayList<DeptInfo>() : list;
	}


	/**
	 * 获取我的不可用优惠券列表
	 * 
	 * @param token
	 * @return
	 */
	public List<YhjInfo> getDisableMyCouponList(String token) {
		// Uses the common list pattern with YhjInfo elements; only the token is sent.
		JsonVOM jsonVOM = new JsonVOM();
		List<YhjInfo> list = new ArrayList<YhjInfo>();
		String url = Const.GET_DISABLE_MY_COUPON_LIST;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			if (jsonVOM.getData() != null) {
				String str1 = jsonVOM.getData().toString();
				try {
					list = JSON.parseArray(str1, YhjInfo.class);
				} catch (Exception e) {
					e.printStackTrace();
					list = null;
				}
			}
		}
		return list == null ? new ArrayList<YhjInfo>() : list;
	}

	/**
	 * 获取医生详情
	 * 
	 * @param token
	 * @param doctorId
	 * @return
	 */
	public DoctorInfo getDoctorInfo(String token, String doctorId) {
		// Single-object version of the pattern: data is bound to DoctorInfo. A null response,
		// missing data or a binding error all yield an empty DoctorInfo rather than null.
		JsonVOM jsonVOM = new JsonVOM();
		DoctorInfo doctor = new DoctorInfo();
		String url = Const.GET_DOCTOR_INFO;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		params.put("doctorId", doctorId);
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			if (jsonVOM.getData() != null) {
				String str1 = jsonVOM.getData().toString();
				try {
					doctor = JSON.parseObject(str1, DoctorInfo.class);
				} catch (Exception e) {
					e.printStackTrace();
					doctor = null;
				}
			}
		}
		return doctor == null ? new DoctorInfo() : doctor;
	}

	/**
	 * 查询医生列表
	 * 
	 * @param param
	 * @return
	 */
	public List<DoctorInfo> getDoctorList(String token, String param, int pageNo, int pageSize) {
		// param is passed through as given, with the usual paging fields, and the reply is bound
		// as a DoctorInfo list.
		JsonVOM jsonVOM = new JsonVOM();
		List<DoctorInfo> list = new ArrayList<DoctorInfo>();
		String url = Const.GET_DOCTOR_LIST;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		params.put("param", param);
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			if (jsonVOM.getData() != null) {
				String str1 = jsonVOM.getData().toString();
				try {
					list = JSON.parseArray(str1, DoctorInfo.class);
				} catch (Exception e) {
					e.printStackTrace();
					list = null;
				}
			}
		}
		return list == null ? new ArrayList<DoctorInfo>() : list;
	}

	/**
	 * 获取我的失效优惠券列表
	 * 
	 * @param token
	 * @return
	 */
	public List<YhjInfo> getExpireMyCouponList(String token) {
		// Same shape as getDisableMyCouponList, against the expired-coupon endpoint.
		JsonVOM jsonVOM = new JsonVOM();
		List<YhjInfo> list = new ArrayList<YhjInfo>();
		String url = Const.GET_EXPIRE_MY_COUPON_LIST;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			if (jsonVOM.getData() != null) {
				String str1 = jsonVOM.getData().toString();
				try {
					list = JSON.parseArray(str1, YhjInfo.class);
				} catch (Exception e) {
					e.printStackTrace();
					list = null;
				}
			}
		}
		return list == null ? new ArrayList<YhjInfo>() : list;
	}

	/**
	 * 获取我的免费咨询次数
	 * 
	 * @param token
	 * @param doctorId
	 * @return
	 */
	public JsonVOM getFreeConsultingCount(String token, String doctorId) {
		// Returns the envelope untouched; the caller reads the count from data itself.
		JsonVOM jsonVOM = new JsonVOM();
		String url = Const.GET_FREE_CONSULTING_COUNT;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		params.put("doctorId", doctorId);
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
		}
		return jsonVOM == null ? new JsonVOM() : jsonVOM;
	}

	/**
	 * 获取科普模块
	 * 
	 * @param token
	 * @return
	 */
	public List<Modular> getKFYL(String token) {
		// Uses the common list pattern with Modular elements.
		JsonVOM jsonVOM = new JsonVOM();
		List<Modular> list = new ArrayList<Modular>();
		String url = Const.GET_MODULAR_LIST;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			if (jsonVOM.getData() != null) {
				String str1 = jsonVOM.getData().toString();
				try {
					list = JSON.parseArray(str1, Modular.class);
				} catch (Exception e) {
					e.printStackTrace();
					list = null;
				}
			}
		}
		return list == null ? new ArrayList<Modular>() : list;
	}

	/**
	 * 获取科普列表
	 * 
	 * @return
	 */
	public List<KePuVideosBean> getKePuVideos(String token, String id) {
		// The category id becomes part of the path and the token is appended unencoded: id 12 and
		// token T give GET_SCICOLVIIDEOS followed by "12/videos?token=T". The reply is parsed as a
		// bare KePuVideosBean array, not as an envelope.
		List<KePuVideosBean> list = new ArrayList<KePuVideosBean>();
		String url = Const.GET_SCICOLVIIDEOS + id + "/videos?token=" + token;
		String result = HttpUtil.get(url);
		if (result != null) {
			try {
				list = JSON.parseArray(result, KePuVideosBean.class);
			} catch (Exception e) {
				e.printStackTrace();
				list = null;
			}
		}
		return list == null ? new ArrayList<KePuVideosBean>() : list;

	}

	/**
	 * 获取地址
	 * 
	 * @return
	 */
	public List<LocationInfo> getLocationInfo(String pid) {
		// Bare-array endpoint queried by the parent id pid. A null response or a parse error gives
		// an empty list.
		List<LocationInfo> list = new ArrayList<LocationInfo>();
		String url = Const.SERVERIP + "/getLocationInfo";
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("pid", pid);
		String result = HttpUtil.post(url, params);
		if (result != null) {
			try {
				list = JSON.parseArray(result, LocationInfo.class);
			} catch (Exception e) {
				e.printStackTrace();
				list = null;
			}
		}
		return list == null ? new ArrayList<LocationInfo>() : list;
	}


	/**
	 * 获取地图上标记
	 * 
	 * @param type
	 * @param wszq
	 * @param wslb
	 * @param page
	 * @param rows
	 * @return
	 */
	public List<MapPoint> getMapPoint(String type, String wszq, String wslb, int page, int rows) {
		// The argument names differ from the form keys: type is sent as kind, wszq as area and
		// wslb as street, alongside page and rows. The reply is a bare MapPoint array.
		List<MapPoint> list = new ArrayList<MapPoint>();
		String url = Const.SERVERIP + "/getPointList";
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("page", page);
		params.put("rows", rows);
		params.put("kind", type);
		params.put("area", wszq);
		params.put("street", wslb);
		String result = HttpUtil.post(url, params);
		if (result != null) {
			try {
				list = JSON.parseArray(result, MapPoint.class);
			} catch (Exception e) {
				e.printStackTrace();
				list = null;
			}
		}
		return list == null ? new ArrayList<MapPoint>() : list;
	}

	/**
	 * 会员与商品一起查询
	 * 
	 * @return
	 */
	public YhqInfo getMemberForProduct(String token, String productId) {
		// The member and product data come back together as a single YhqInfo; any failure yields
		// an empty one.
		JsonVOM jsonVOM = new JsonVOM();
		YhqInfo yhqInfo = new YhqInfo();
		String url = Const.GET_MEMBER_FOR_PRODUCT;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		params.put("productId", productId);
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			if (jsonVOM.getData() != null) {
				String str1 = jsonVOM.getData().toString();
				try {
					yhqInfo = JSON.parseObject(str1, YhqInfo.class);
				} catch (Exception e) {
					e.printStackTrace();
					yhqInfo = null;
				}
			}
		}
		return yhqInfo == null ? new YhqInfo() : yhqInfo;
	}

	/**
	 * 获取会员信息
	 * 
	 * @param token
	 * @return
	 */
	public List<MemberInfo> getMemberinfo(String token) {
		// Uses the common list pattern with MemberInfo elements.
		JsonVOM jsonVOM = new JsonVOM();
		List<MemberInfo> list = new ArrayList<MemberInfo>();
		String url = Const.GET_MEMBER_INFO;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			if (jsonVOM.getData() != null) {
				String str1 = jsonVOM.getData().toString();
				try {
					list = JSON.parseArray(str1, MemberInfo.class);
				} catch (Exception e) {
					e.printStackTrace();
					list = null;
				}
			}
		}
		return list == null ? new ArrayList<MemberInfo>() : list;
	}

	/**
	 * 查询耳鸣库列表（购买用）
	 * 
	 * @param token
	 * @param musicType
	 * @return
	 */
	public List<MicDetail> getMusicList(String token, String musicType) {
		// musicType is sent under the key myMusicId. The reply is bound as a MicDetail list.
		JsonVOM jsonVOM = new JsonVOM();
		List<MicDetail> list = new ArrayList<MicDetail>();
		String url = Const.GET_MUSIC_LIST;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		params.put("myMusicId", musicType);
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			if (jsonVOM.getData() != null) {
				String str1 = jsonVOM.getData().toString();
				try {
					list = JSON.parseArray(str1, MicDetail.class);
				} catch (Exception e) {
					e.printStackTrace();
					list = null;
				}
			}
		}
		return list == null ? new ArrayList<MicDetail>() : list;

	}

	/**
	 * 查询我的卡片
	 * 
	 * @return
	 */
	public Object getMyCard(String userid, String type) {
		// Returns the raw response body, possibly null, typed as Object. Nothing is parsed, so the
		// caller decodes it.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userid", userid);
		params.put("flag", type);
		String result = HttpUtil.post(Const.SERVERIP + "/getMyCard", params);
		return result;
	}

	/**
	 * 查询我的咨询列表
	 * 
	 * @return
	 */
	public List<ZxInfo> getMyConsultingList(String token, int pageNo, int pageSize) {
		// Uses the common list pattern with ZxInfo elements for the user's own consultations.
		JsonVOM jsonVOM = new JsonVOM();
		List<ZxInfo> list = new ArrayList<ZxInfo>();
		String url = Const.GET_MY_CONSULTING_LIST;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		// 调用post提交方法提交相关参数
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			if (jsonVOM.getData() != null) {
				String str1 = jsonVOM.getData().toString();
				try {
					list = JSON.parseArray(str1, ZxInfo.class);
				} catch (Exception e) {
					e.printStackTrace();
					list = null;
				}
			}
		}
		return list == null ? new ArrayList<ZxInfo>() : list;
	}

	/**
	 * 查询自己的客服信息
	 * 
	 * @return
	 */
	public MyServiceInfo getMyCustService(String token) {
		// data is bound to one MyServiceInfo; a missing or unbindable reply gives an empty object.
		JsonVOM jsonVOM = new JsonVOM();
		MyServiceInfo service = new MyServiceInfo();
		String url = Const.GET_MY_CUST_SERVICE;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		// 调用post提交方法提交相关参数
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			if (jsonVOM.getData() != null) {
				String str1 = jsonVOM.getData().toString();
				try {
					service = JSON.parseObject(str1, MyServiceInfo.class);
				} catch (Exception e) {
					e.printStackTrace();
					service = null;
				}
			}
		}
		return service == null ? new MyServiceInfo() : service;
	}

	/**
	 * 查询已购列表
	 * 
	 * @return
	 */
	public MicShowInfo getMyMusicList(String token, int pageNo, int pageSize) {
		// The page of purchased items arrives as one MicShowInfo object wrapping the list, not as
		// a bare list.
		JsonVOM jsonVOM = new JsonVOM();
		MicShowInfo mic = new MicShowInfo();
		String url = Const.GET_MY_MUSIC_LIST;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		// 调用post提交方法提交相关参数
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			if (jsonVOM.getData() != null) {
				String str1 = jsonVOM.getData().toString();
				try {
					mic = JSON.parseObject(str1, MicShowInfo.class);
				} catch (Exception e) {
					e.printStackTrace();
					mic = null;
				}
			}
		}

		return mic == null ? new MicShowInfo() : mic;
	}

	/**
	 * 查询我购买的耳鸣库中未下载的列表
	 * 
	 * @return
	 */
	public List<MicInfo> getMyMusicListForUnDownload(String token, int pageNo, int pageSize) {
		// The reply is bound as a MicInfo list using the common list pattern.
		JsonVOM jsonVOM = new JsonVOM();
		List<MicInfo> list = new ArrayList<MicInfo>();
		String url = Const.GET_MY_MUSIC_LIST_FOR_UNDOWNLOAD;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		// 调用post提交方法提交相关参数
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			if (jsonVOM.getData() != null) {
				String str1 = jsonVOM.getData().toString();
				try {
					list = JSON.parseArray(str1, MicInfo.class);
				} catch (Exception e) {
					e.printStackTrace();
					list = null;
				}
			}
		}
		return list == null ? new ArrayList<MicInfo>() : list;
	}

	/**
	 * 获取我的订单列表
	 * 
	 * @return
	 */
	public List<DdInfo> getMyOrderList(String token, int pageNo, int pageSize) {
		// Uses the common list pattern with DdInfo elements and page parameters.
		JsonVOM jsonVOM = new JsonVOM();
		List<DdInfo> list = new ArrayList<DdInfo>();
		String url = Const.GET_MY_ORDER_LIST;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		// 调用post提交方法提交相关参数
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			if (jsonVOM.getData() != null) {
				String str1 = jsonVOM.getData().toString();
				try {
					list = JSON.parseArray(str1, DdInfo.class);
				} catch (Exception e) {
					e.printStackTrace();
					list = null;
				}
			}
		}
		return list == null ? new ArrayList<DdInfo>() : list;
	}

	/**
	 * 获取我的二维码
	 * 
	 * @return
	 */
	public EwmInfo getMyQrcodeForDoctor(String token) {
		// data is bound to one EwmInfo; any failure yields an empty EwmInfo.
		JsonVOM jsonVOM = new JsonVOM();
		EwmInfo ewmInfo = new EwmInfo();
		String url = Const.GET_MY_QRCODE_FOR_DOCTOR;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			if (jsonVOM.getData() != null) {
				String str1 = jsonVOM.getData().toString();
				try {
					ewmInfo = JSON.parseObject(str1, EwmInfo.class);
				} catch (Exception e) {
					e.printStackTrace();
					ewmInfo = null;
				}
			}
		}
		return ewmInfo == null ? new EwmInfo() : ewmInfo;
	}

	/**
	 * 查询我的评分表单列表
	 * 
	 * @return
	 */
	public JsonVOM getMySurvey(String token, String orderId) {
		// Returns the envelope itself, with data replaced by the parsed MySurvey list, so result,
		// code and msg stay available. If binding fails, data becomes null; if no body came back,
		// the empty envelope is returned.
		JsonVOM jsonVOM = new JsonVOM();
		List<MySurvey> list = new ArrayList<MySurvey>();
		String url = Const.GET_TINNITUS_ASSESS_LIST;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		params.put("orderId", orderId);
		// 调用post提交方法提交相关参数
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			if (jsonVOM.getData() != null) {
				String str1 = jsonVOM.getData().toString();
				try {
					list = JSON.parseArray(str1, MySurvey.class);
				} catch (Exception e) {
					e.printStackTrace();
					list = null;
				}
				jsonVOM.setData(list);
			}
		}
		return jsonVOM;
	}

	/**
	 * 查询我未完成的评分表单列表
	 * 
	 * @param token
	 * @param orderId
	 * @return
	 */
	public Object getMySurveyForUnfinished(String token, String orderId) {
		// Same envelope-with-replaced-data shape as getMySurvey, against the unfinished-survey
		// endpoint, typed as Object.
		JsonVOM jsonVOM = new JsonVOM();
		List<MySurvey> list = new ArrayList<MySurvey>();
		String url = Const.GET_MY_SURVEY_LIST_FOR_UNFINISHED;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		params.put("orderId", orderId);
		// 调用post提交方法提交相关参数
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			if (jsonVOM.getData() != null) {
				String str1 = jsonVOM.getData().toString();
				try {
					list = JSON.parseArray(str1, MySurvey.class);
				} catch (Exception e) {
					e.printStackTrace();
					list = null;
				}
				jsonVOM.setData(list);
			}
		}
		return jsonVOM;
	}

	/**
	 * 查询表单作答历史记录
	 * 
	 * @param token
	 * @param orderId
	 * @return
	 */
	public List<KfhisInfo> getMySurveyListForHistory(String token, String orderId) {
		// Uses the common list pattern with KfhisInfo elements for the given order.
		JsonVOM jsonVOM = new JsonVOM();
		List<KfhisInfo> list = new ArrayList<KfhisInfo>();
		String url = Const.GET_MY_SURVEY_LIST_FOR_HISTORY;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		params.put("orderId", orderId);
		// 调用post提交方法提交相关参数
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			if (jsonVOM.getData() != null) {
				String str1 = jsonVOM.getData().toString();
				try {
					list = JSON.parseArray(str1, KfhisInfo.class);
				} catch (Exception e) {
					e.printStackTrace();
					list = null;
				}
			}
		}
		return list == null ? new ArrayList<KfhisInfo>() : list;
	}


	/**
	 * 查询我的回访问卷列表（不分)
	 * 
	 * @param token
	 * @return
	 */
	public List<HfwjInfo> getMySurveyListForUn(String token) {
		// Uses the common list pattern with HfwjInfo elements; only the token is sent.
		JsonVOM jsonVOM = new JsonVOM();
		List<HfwjInfo> list = new ArrayList<HfwjInfo>();
		String url = Const.GET_MY_SURVEY_LIST_FOR_UN;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		// 调用post提交方法提交相关参数
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			if (jsonVOM.getData() != null) {
				String str1 = jsonVOM.getData().toString();
				try {
					list = JSON.parseArray(str1, HfwjInfo.class);
				} catch (Exception e) {
					e.printStackTrace();
					list = null;
				}
			}
		}
		return list == null ? new ArrayList<HfwjInfo>() : list;
	}

	/**
	 * 查询我已支付待处理订单数量
	 * 
	 * @return
	 */
	public DaibanInfo getMyTakenCount(String token) {
		// The counts arrive as one DaibanInfo object; any failure yields an empty one.
		JsonVOM jsonVOM = new JsonVOM();
		DaibanInfo daibanInfo = new DaibanInfo();
		String url = Const.GET_MY_TAKEN_COUNT;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			if (jsonVOM.getData() != null) {
				String str1 = jsonVOM.getData().toString();
				try {
					daibanInfo = JSON.parseObject(str1, DaibanInfo.class);
				} catch (Exception e) {
					e.printStackTrace();
					daibanInfo = null;
				}
			}
		}
		return daibanInfo == null ? new DaibanInfo() : daibanInfo;
	}

	/**
	 * 查询我未处理咨询数量
	 * 
	 * @return
	 */
	public Object getMyTakenNum(String token) {
		// Same text-count contract as getConsultingListForNoReplyCount: String.valueOf of data, or
		// "" when it is missing.
		JsonVOM jsonVOM = new JsonVOM();
		String url = Const.GET_MY_TAKEN_NUM;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			if (jsonVOM != null && !"".equals(jsonVOM) && jsonVOM.getData() != null) {
				return String.valueOf(jsonVOM.getData());
			} else {
				return "";
			}
		} else {
			return "";
		}
	}

	/**
	 * 获取未使用的优惠券列表
	 * 
	 * @param token
	 * @return
	 */
	public List<YhjDetail> getNoCouponList(String token) {
		// Uses the common list pattern with YhjDetail elements.
		JsonVOM jsonVOM = new JsonVOM();
		List<YhjDetail> list = new ArrayList<YhjDetail>();
		String url = Const.GET_NO_COUPON_LIST;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			if (jsonVOM.getData() != null) {
				String str1 = jsonVOM.getData().toString();
				try {
					list = JSON.parseArray(str1, YhjDetail.class);
				} catch (Exception e) {
					e.printStackTrace();
					list = null;
				}
			}
		}
		return list == null ? new ArrayList<YhjDetail>() : list;
	}

	/**
	 * 效果测试列表
	 * 
	 * @param token
	 * @return
	 */
	public List<OlBuy> getOlBuy(String token, String type) {
		// type is sent under the key style. The reply is bound as an OlBuy list.
		JsonVOM jsonVOM = new JsonVOM();
		List<OlBuy> list = new ArrayList<OlBuy>();
		String url = Const.ONLINE_BUY;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		params.put("style", type);
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			if (jsonVOM.getData() != null) {
				String str1 = jsonVOM.getData().toString();
				try {
					list = JSON.parseArray(str1, OlBuy.class);
				} catch (Exception e) {
					e.printStackTrace();
					list = null;
				}
			}
		}
		return list == null ? new ArrayList<OlBuy>() : list;
	}

	/**
	 * 通过订单id查询订单
	 * 
	 * @param token
	 * @param orderId
	 * @return
	 */
	public DdInfo getOrderInfo(String token, String orderId) {
		// data is bound to one DdInfo; an empty DdInfo stands for any failure.
		JsonVOM jsonVOM = new JsonVOM();
		DdInfo orderInfo = new DdInfo();
		String url = Const.GET_ORDER_INFO;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		params.put("orderId", orderId);
		// 调用post提交方法提交相关参数
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			if (jsonVOM.getData() != null) {
				String str1 = jsonVOM.getData().toString();
				try {
					orderInfo = JSON.parseObject(str1, DdInfo.class);
				} catch (Exception e) {
					e.printStackTrace();
					orderInfo = null;
				}
			}
		}
		return orderInfo == null ? new DdInfo() : orderInfo;
	}

	/**
	 * 获取我的报告订单
	 * 
	 * @param token
	 * @return
	 */
	@SuppressLint("SuspiciousIndentation")
	public List<DdInfo> getOrderListForMyReport(String token) {
		// Uses the common list pattern with DdInfo elements for report orders.
		JsonVOM jsonVOM = new JsonVOM();
		List<DdInfo> list = new ArrayList<DdInfo>();
		String url = Const.GET_ORDER_LIST_FOR_MY_REPORT;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		// 调用post提交方法提交相关参数
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			if (jsonVOM.getData() != null) {
				String str1 = jsonVOM.getData().toString();
				try {
					list = JSON.parseArray(str1, DdInfo.class);
				} catch (Exception e) {
					e.printStackTrace();
					list = null;
				}
			}
		}
		return list == null ? new ArrayList<DdInfo>() : list;
	}

	/**
	 * 获取我的在线订单
	 * 
	 * @param token
	 * @return
	 */
	public List<DdInfo> getOrderListForMyTracking(String token) {
		// Same shape as getOrderListForMyReport, against the tracking endpoint.
		JsonVOM jsonVOM = new JsonVOM();
		List<DdInfo> list = new ArrayList<DdInfo>();
		String url = Const.GET_ORDER_LIST_FOR_MY_TRACKING;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		// 调用post提交方法提交相关参数
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			if (jsonVOM.getData() != null) {
				String str1 = jsonVOM.getData().toString();
				try {
					list = JSON.parseArray(str1, DdInfo.class);
				} catch (Exception e) {
					e.printStackTrace();
					list = null;
				}
			}
		}
		return list == null ? new ArrayList<DdInfo>() : list;
	}

	/**
	 * 获取我的跟踪订单
	 * 
	 * @param token
	 * @return
	 */
	public EmkfInfo getOrderListForStyle(String token) {
		// data is bound to a single EmkfInfo object rather than a list; any failure yields an
		// empty EmkfInfo.
		JsonVOM jsonVOM = new JsonVOM();
		EmkfInfo list = new EmkfInfo();
		String url = Const.GET_ORDER_LIST_FOR_STYLE;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		// 调用post提交方法提交相关参数
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			if (jsonVOM.getData() != null) {
				String str1 = jsonVOM.getData().toString();
				try {
					list = JSON.parseObject(str1, EmkfInfo.class);
				} catch (Exception e) {
					e.printStackTrace();
					list = null;
				}
			}
		}
		return list == null ? new EmkfInfo() : list;
	}

	/**
	 * 获取待支付订单列表
	 * 
	 * @param token
	 * @return
	 */
	public List<DdInfo> getOrderListForUnpay(String token, int pageNo, int pageSize) {
		// Uses the common list pattern with DdInfo elements for unpaid orders.
		JsonVOM jsonVOM = new JsonVOM();
		List<DdInfo> list = new ArrayList<DdInfo>();
		String url = Const.GET_ORDER_LIST_FOR_UNPAY;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		// 调用post提交方法提交相关参数
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			if (jsonVOM.getData() != null) {
				String str1 = jsonVOM.getData().toString();
				try {
					list = JSON.parseArray(str1, DdInfo.class);
				} catch (Exception e) {
					e.printStackTrace();
					list = null;
				}
			}
		}
		return list == null ? new ArrayList<DdInfo>() : list;

	}

	/**
	 * 获取页面
	 * 
	 * @param token
	 * @param pageId
	 * @return
	 */
	public PageContentInfo getPage(String token, String pageId) {
		// data is bound to one PageContentInfo for the requested pageId.
		JsonVOM jsonVOM = new JsonVOM();
		PageContentInfo info = new PageContentInfo();
		String url = Const.GET_PAGE;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		params.put("pageId", pageId);
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			if (jsonVOM.getData() != null) {
				String str1 = jsonVOM.getData().toString();
				try {
					info = JSON.parseObject(str1, PageContentInfo.class);
				} catch (Exception e) {
					e.printStackTrace();
					info = null;
				}
			}
		}
		return info == null ? new PageContentInfo() : info;
	}


	/**
	 * 获取服务器的系统参数
	 * 
	 * @return
	 */
	public List<ParamBean> getParam(String code, String parentId, String flag) {
		// Bare-array endpoint: code, parentId (sent as parentid) and flag select the ParamBean
		// rows; a null response or parse error gives an empty list.
		List<ParamBean> list = new ArrayList<ParamBean>();
		String url = Const.SERVERIP + "/getSysParamList";
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("code", code);
		params.put("parentid", parentId);
		params.put("flag", flag);
		String result = HttpUtil.post(url, params);
		if (result != null) {
			try {
				list = JSON.parseArray(result, ParamBean.class);
			} catch (Exception e) {
				e.printStackTrace();
				list = null;
			}
		}
		return list == null ? new ArrayList<ParamBean>() : list;
	}

	/**
	 * 查询商品详情
	 * 
	 * @param token
	 * @param id
	 * @return
	 */
	public ProductInfo getProductInfo(String token, String id) {
		// data is bound to one ProductInfo; an empty ProductInfo stands for any failure.
		JsonVOM jsonVOM = new JsonVOM();
		ProductInfo productInfo = new ProductInfo();
		String url = Const.PRODUCT_INFO;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		params.put("id", id);
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			if (jsonVOM.getData() != null) {
				String str1 = jsonVOM.getData().toString();
				try {
					productInfo = JSON.parseObject(str1, ProductInfo.class);
				} catch (Exception e) {
					e.printStackTrace();
					productInfo = null;
				}
			}
		}
		return productInfo == null ? new ProductInfo() : productInfo;
	}

	/**
	 * 获取渠道员
	 * 
	 * @return
	 */
	public Object getQdy(String token) {
		// Reads Const.GET_SITE and binds data to one Qdy, returned as Object; an empty Qdy stands
		// for any failure.
		JsonVOM jsonVOM = new JsonVOM();
		Qdy info = new Qdy();
		String url = Const.GET_SITE;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			if (jsonVOM.getData() != null) {
				String str1 = jsonVOM.getData().toString();
				try {
					info = JSON.parseObject(str1, Qdy.class);
				} catch (Exception e) {
					e.printStackTrace();
					info = null;
				}
			}
		}
		return info == null ? new Qdy() : info;
	}

	/**
	 * 获取表单答案列表
	 * 
	 * @param token
	 * @param mySurveyId
	 * @return
	 */
	public JsonVOM getQuestion(String token, Long mySurveyId) {
		// Returns the envelope untouched, so the caller binds the form from data itself.
		JsonVOM jsonVOM = new JsonVOM();
		String url = Const.GET_TINNITUS_ASSESS_FORM;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		params.put("mySurveyId", mySurveyId);
		// 调用post提交方法提交相关参数
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
		}
		return jsonVOM == null ? new JsonVOM() : jsonVOM;
	}

	/**
	 * 查询收货地址
	 * 
	 * @return
	 */
	public ShAddress getReceiptAddr(String token, Long addrId) {
		// data is bound to one ShAddress; an empty ShAddress stands for any failure.
		JsonVOM jsonVOM = new JsonVOM();
		ShAddress address = new ShAddress();
		String url = Const.GET_RECEIPT_ADDR;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		params.put("addrId", addrId);
		// 调用post提交方法提交相关参数
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			if (jsonVOM.getData() != null) {
				String str1 = jsonVOM.getData().toString();
				try {
					address = JSON.parseObject(str1, ShAddress.class);
				} catch (Exception e) {
					e.printStackTrace();
					address = null;
				}
			}
		}

		return address == null ? new ShAddress() : address;
	}

	/**
	 * 查询实训用户
	 * 
	 * @return
	 */
	public List<ConfigCache> getRecommendUser(String token, String startDate, String endDate) {
		JsonVOM jsonVOM = new JsonVOM();
		List<ConfigCache> list = new ArrayList<ConfigCache>();
		StringBuilder url = new StringBuilder();
		// The query string is built by plain concatenation. token and the dates are not encoded,
		// so they must not contain '&', '=', '#' or spaces. The result has the form
		// "...?token=T&registerDate.start=S&registerDate.end=E".
		url.append(Const.GET_TRAINING_recommendUser).append("?token=").append(token).append("&registerDate.start=").append(startDate).append("&registerDate.end=").append(endDate);
		// The GET reply is an envelope whose data is bound as a ConfigCache list.
		String result = HttpUtil.get(url.toString());
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			if (jsonVOM.getData() != null) {
				String str1 = jsonVOM.getData().toString();
				try {
					list = JSON.parseArray(str1, ConfigCache.class);
				} catch (Exception e) {
					e.printStackTrace();
					list = null;
				}
			}
		}
		return list == null ? new ArrayList<ConfigCache>() : list;
	}

	/**
	 * 查询会员推荐用户数量
	 * 
	 * @param token
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	public OrderCountInfo getRecommendUserCount(String token, String startDate, String endDate) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		params.put("registerDate.start", startDate);
		params.put("registerDate.end", endDate);
		OrderCountInfo countInfo = new OrderCountInfo();
		StringBuilder url = new StringBuilder();
		// Sent as GET with the same unencoded query pattern as getRecommendUser, and data is bound
		// to one OrderCountInfo.
		url.append(Const.GET_TRAINING_recommendUser_count).append("?token=").append(token).append("&registerDate.start=").append(startDate).append("&registerDate.end=").append(endDate);
		String result = HttpUtil.get(url.toString());
		if (result != null) {
			JsonVOM jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			if (jsonVOM.getData() != null) {
				String str1 = jsonVOM.getData().toString();
				try {
					countInfo = JSON.parseObject(str1, OrderCountInfo.class);
				} catch (Exception e) {
					e.printStackTrace();
					countInfo = null;
				}
			}
		}
		return countInfo == null ? new OrderCountInfo() : countInfo;
	}

	/**
	 * 获取富文本列表
	 * 
	 * @return
	 */
	public List<RichText> getRichText(int page, int rows, String kind, String tagid) {
		// Bare-array endpoint. kind and tagid are passed through as given, together with page and
		// rows.
		List<RichText> list = new ArrayList<RichText>();
		String url = Const.SERVERIP + "/getRichTextList";
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("page", page);
		params.put("rows", rows);
		params.put("tagid", tagid);
		params.put("kind", kind);
		String result = HttpUtil.post(url, params);
		if (result != null) {
			try {
				list = JSON.parseArray(result, RichText.class);
			} catch (Exception e) {
				e.printStackTrace();
				list = null;
			}
		}
		return list == null ? new ArrayList<RichText>() : list;
	}

	/**
	 * 获取耳鸣音资讯列表
	 * 
	 * @param token
	 * @param type
	 * @param permission
	 * @param size
	 * @param number
	 * @return
	 */
	public KePuBean getScios(String token, String type, String permission, int size, int number) {
		JsonVOM jsonVOM = new JsonVOM();
		KePuBean kePuBean = new KePuBean();
		StringBuilder url = new StringBuilder();
		// Builds an unencoded GET query. Token T, type a, permission p, size 10 and number 1 give
		// GET_SCICOLS followed by "?token=T&type=a&permission=p&size=10&number=1".
		url.append(Const.GET_SCICOLS).append("?token=").append(token).append("&type=").append(type).append("&permission=").append(permission).append("&size=").append(size).append("&number=").append(number);
		String result = HttpUtil.get(url.toString());
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			if (jsonVOM.getData() != null) {
				String str1 = jsonVOM.getData().toString();
				try {
					kePuBean = JSON.parseObject(str1, KePuBean.class);
				} catch (Exception e) {
					e.printStackTrace();
					kePuBean = null;
				}
			}
		}
		return kePuBean == null ? new KePuBean() : kePuBean;
	}

	/**
	 * 查询订单数量
	 * 
	 * @param token
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	public OrderCountInfo getSolutionOrderCount(String token, String startDate, String endDate) {
		OrderCountInfo countInfo = new OrderCountInfo();
		StringBuilder url = new StringBuilder();
		// Same unencoded date-range query as getRecommendUser; data is bound to one
		// OrderCountInfo.
		url.append(Const.GET_TRAINING_solutionOrder_count).append("?token=").append(token).append("&registerDate.start=").append(startDate).append("&registerDate.end=").append(endDate);
		String result = HttpUtil.get(url.toString());
		if (result != null) {
			JsonVOM jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			if (jsonVOM.getData() != null) {
				String str1 = jsonVOM.getData().toString();
				try {
					countInfo = JSON.parseObject(str1, OrderCountInfo.class);
				} catch (Exception e) {
					e.printStackTrace();
					countInfo = null;
				}
			}
		}
		return countInfo == null ? new OrderCountInfo() : countInfo;
	}

	/**
	 * 查询订单列表
	 * 
	 * @param token
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	public List<DdInfo> getSolutionOrders(String token, String startDate, String endDate) {
		List<DdInfo> list = new ArrayList<DdInfo>();
		StringBuilder url = new StringBuilder();
		// Same date-range query, with data bound as a DdInfo list.
		url.append(Const.GET_TRAINING_solutionOrder).append("?token=").append(token).append("&registerDate.start=").append(startDate).append("&registerDate.end=").append(endDate);
		String result = HttpUtil.get(url.toString());
		if (result != null) {
			JsonVOM jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			if (jsonVOM.getData() != null) {
				String str1 = jsonVOM.getData().toString();
				try {
					list = JSON.parseArray(str1, DdInfo.class);
				} catch (Exception e) {
					e.printStackTrace();
					list = null;
				}
			}
		}
		return list == null ? new ArrayList<DdInfo>() : list;
	}

	/**
	 * 试听音乐列表
	 * 
	 * @param token
	 * @return
	 */
	public List<MusicInfo> getStMusic(String token) {
		// Uses the common list pattern with MusicInfo elements.
		JsonVOM jsonVOM = new JsonVOM();
		List<MusicInfo> list = new ArrayList<MusicInfo>();
		String url = Const.GET_AUDITION_MUSIC_LIST;
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("token", token);
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			if (jsonVOM.getData() != null) {
				String str1 = jsonVOM.getData().toString();
				try {
					list = JSON.parseArray(str1, MusicInfo.class);
				} catch (Exception e) {
					e.printStackTrace();
					list = null;
				}
			}
		}
		return list == null ? new ArrayList<MusicInfo>() : list;
	}

	/**
	 * 查询图表统计饼状图
	 * 
	 * @param token
	 * @param orderId
	 * @return
	 */
	public List<MyKfStatus> getSurveyListForGraph(String token, String orderId) {
		// Uses the common list pattern with MyKfStatus elements for the chart of the given order.
		JsonVOM jsonVOM = new JsonVOM();
		List<MyKfStatus> list = new ArrayList<MyKfStatus>();
		String url = Const.GET_SURVEY_LIST_FOR_GRAPH;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		params.put("orderId", orderId);
		// 调用post提交方法提交相关参数
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			if (jsonVOM.getData() != null) {
				String str1 = jsonVOM.getData().toString();
				try {
					list = JSON.parseArray(str1, MyKfStatus.class);
				} catch (Exception e) {
					e.printStackTrace();
					list = null;
				}
			}
		}
		return list == null ? new ArrayList<MyKfStatus>() : list;
	}

	/**
	 * 查询耳鸣测试评估问卷详情
	 * 
	 * @param token
	 * @param orderId
	 * @return
	 */
	public Object getTinnitusAssessList(String token, String orderId) {
		// Same request and result shape as getMySurvey, returned as Object.
		JsonVOM jsonVOM = new JsonVOM();
		List<MySurvey> list = new ArrayList<MySurvey>();
		String url = Const.GET_TINNITUS_ASSESS_LIST;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		params.put("orderId", orderId);
		// 调用post提交方法提交相关参数
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			if (jsonVOM.getData() != null) {
				String str1 = jsonVOM.getData().toString();
				try {
					list = JSON.parseArray(str1, MySurvey.class);
				} catch (Exception e) {
					e.printStackTrace();
					list = null;
				}
				jsonVOM.setData(list);
			}
		}
		return jsonVOM;
	}

	/**
	 * 查询耳鸣信息历史
	 * 
	 * @param token
	 * @param orderId
	 * @return
	 */
	public Object getTinnitusForStatus(String token, String orderId) {
		List<TinStatus> list = new ArrayList<TinStatus>();
		String result = null;
		String str1 = null;
		String url = Const.GET_TINNITUS_FOR_STATUS;
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("token", token);
		params.put("orderId", orderId);
		result = HttpUtil.post(url, params);
		if (result != null) {
			JsonVOM jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			// "[]" is substituted for missing data, so the parse below gives an empty TinStatus
			// list instead of skipping. A null response skips parsing and returns the initial
			// empty list.
			if (jsonVOM.getData() == null) {
				str1 = "[]";
			} else {
				str1 = jsonVOM.getData().toString();
			}
			try {
				list = JSON.parseArray(str1, TinStatus.class);
			} catch (Exception e) {
				e.printStackTrace();
				list = null;
			}
		}
		return list == null ? new ArrayList<TinStatus>() : list;
	}


	/**
	 * 查询信息
	 * 
	 * @param token
	 * @return
	 */
	public List<EmzdInfo> getTinnitusForUnfinished(String token) {
		// Uses the common list pattern with EmzdInfo elements.
		JsonVOM jsonVOM = new JsonVOM();
		List<EmzdInfo> list = new ArrayList<EmzdInfo>();
		String url = Const.GET_TINNITUS_FOR_UNFINISHED;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			if (jsonVOM.getData() != null) {
				String str1 = jsonVOM.getData().toString();
				try {
					list = JSON.parseArray(str1, EmzdInfo.class);
				} catch (Exception e) {
					e.printStackTrace();
					list = null;
				}
			}
		}
		return list == null ? new ArrayList<EmzdInfo>() : list;
	}


	/**
	 * 获取耳鸣的关联信息
	 * 
	 * @param token
	 * @param parentId
	 * @return
	 */
	public List<EmyInfo> getTinnitusList(String token, String parentId) {
		// parentId selects the related entries; the reply is bound as an EmyInfo list.
		JsonVOM jsonVOM = new JsonVOM();
		List<EmyInfo> list = new ArrayList<EmyInfo>();
		String url = Const.GET_TINNITUS_LIST;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		params.put("parentId", parentId);
		// 调用post提交方法提交相关参数
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			if (jsonVOM.getData() != null) {
				String str1 = jsonVOM.getData().toString();
				try {
					list = JSON.parseArray(str1, EmyInfo.class);
				} catch (Exception e) {
					e.printStackTrace();
					list = null;
				}
			}
		}
		return list == null ? new ArrayList<EmyInfo>() : list;
	}

	/**
	 * 查询耳鸣匹配结果
	 * 
	 * @param token
	 * @param orderId
	 * @return
	 */
	public List<EmcsInfo> getTinnitusMatchingList(String token, String orderId) {
		// Uses the common list pattern with EmcsInfo elements for the given order.
		JsonVOM jsonVOM = new JsonVOM();
		List<EmcsInfo> list = new ArrayList<EmcsInfo>();
		String url = Const.GET_TINNITUS_MATCH_LIST;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		params.put("orderId", orderId);
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			if (jsonVOM.getData() != null) {
				String str1 = jsonVOM.getData().toString();
				try {
					list = JSON.parseArray(str1, EmcsInfo.class);
				} catch (Exception e) {
					e.printStackTrace();
					list = null;
				}
			}
		}
		return list == null ? new ArrayList<EmcsInfo>() : list;
	}

	/**
	 * 查询耳鸣匹配状态
	 * 
	 * @param token
	 * @param orderId
	 * @return
	 */
	public IsEmcsInfo getTinnitusMatchingListForTinnitus(String token, String orderId) {
		// data is bound to a single IsEmcsInfo holding the matching status; any failure yields an
		// empty one.
		JsonVOM jsonVOM = new JsonVOM();
		IsEmcsInfo list = new IsEmcsInfo();
		String url = Const.GET_TINNITUS_MATCH_LIST_FOR_TINNITUS;
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("token", token);
		params.put("orderId", orderId);
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			if (jsonVOM.getData() != null) {
				String str1 = jsonVOM.getData().toString();
				try {
					list = JSON.parseObject(str1, IsEmcsInfo.class);
				} catch (Exception e) {
					e.printStackTrace();
					list = null;
				}
			}
		}
		return list == null ? new IsEmcsInfo() : list;
	}

	/**
	 * 查询耳鸣测试结果
	 * 
	 * @param token
	 * @param orderId
	 * @return
	 */
	public EmtlcsInfo getTinnitusTest(String token, String orderId) {
		// data is bound to one EmtlcsInfo, the same type addTinnitusTestForInput sends.
		JsonVOM jsonVOM = new JsonVOM();
		EmtlcsInfo info = new EmtlcsInfo();
		String url = Const.GET_TINNITUS_TEST;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		params.put("orderId", orderId);
		// 调用post提交方法提交相关参数
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			if (jsonVOM.getData() != null) {
				String str1 = jsonVOM.getData().toString();
				try {
					info = JSON.parseObject(str1, EmtlcsInfo.class);
				} catch (Exception e) {
					e.printStackTrace();
					info = null;
				}
			}
		}
		return info == null ? new EmtlcsInfo() : info;
	}

	/**
	 * 查询耳鸣测试状态
	 * 
	 * @param token
	 * @param orderId
	 * @return
	 */
	public IstlcsInfo getTinnitusTestForTinnitus(String token, String orderId) {
		// data is bound to a single IstlcsInfo status object; any failure yields an empty one.
		JsonVOM jsonVOM = new JsonVOM();
		IstlcsInfo info = new IstlcsInfo();
		String url = Const.GET_TINNITUS_TEST_FOR_TINNITUS;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		params.put("orderId", orderId);
		// 调用post提交方法提交相关参数
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			if (jsonVOM.getData() != null) {
				String str1 = jsonVOM.getData().toString();
				try {
					info = JSON.parseObject(str1, IstlcsInfo.class);
				} catch (Exception e) {
					e.printStackTrace();
					info = null;
				}
			}
		}
		return info == null ? new IstlcsInfo() : info;
	}

	/**
	 * Returns whatever TokenStore.getOrFetchSync returns. The request methods of this class do not
	 * call it and expect the token as an argument.
	 */
	public String getToken() {
		return TokenStore.getOrFetchSync();
	}

	/**
	 * 获取我的可用优惠券列表
	 * 
	 * @param token
	 * @return
	 */
	public List<YhjInfo> getUseMyCouponList(String token) {
		// Same shape as getDisableMyCouponList, against the usable-coupon endpoint.
		JsonVOM jsonVOM = new JsonVOM();
		List<YhjInfo> list = new ArrayList<YhjInfo>();
		String url = Const.GET_USE_MY_COUPON_LIST;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			if (jsonVOM.getData() != null) {
				String str1 = jsonVOM.getData().toString();
				try {
					list = JSON.parseArray(str1, YhjInfo.class);
				} catch (Exception e) {
					e.printStackTrace();
					list = null;
				}
			}
		}
		return list == null ? new ArrayList<YhjInfo>() : list;
	}

	/**
	 * 获取用户信息
	 * 
	 * @param token
	 * @return
	 */
	public UserBean getUserInfo(String token) {
		// data is bound to UserBean. A code -1 reply also triggers the token refresh inside
		// parseObject, and an empty UserBean comes back when data is missing.
		JsonVOM jsonVOM = new JsonVOM();
		UserBean userBean = new UserBean();
		String url = Const.GET_USER_INFO;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			if (jsonVOM.getData() != null) {
				String str1 = jsonVOM.getData().toString();
				try {
					userBean = JSON.parseObject(str1, UserBean.class);
				} catch (Exception e) {
					e.printStackTrace();
					userBean = null;
				}
			}
		}
		return userBean == null ? new UserBean() : userBean;
	}

	/**
	 * 查询当前商品可用的优惠券列表
	 * 
	 * @param token
	 * @param productId
	 * @return
	 */
	public List<YhqInfo> getUserableCouponListForProduct(String token, String productId) {
		// Uses the common list pattern with YhqInfo elements for the product.
		JsonVOM jsonVOM = new JsonVOM();
		List<YhqInfo> list = new ArrayList<YhqInfo>();
		String url = Const.GET_USERABLE_COUPONLIST_FOR_PRODUCT;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		params.put("productId", productId);
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			if (jsonVOM.getData() != null) {
				String str1 = jsonVOM.getData().toString();
				try {
					list = JSON.parseArray(str1, YhqInfo.class);
				} catch (Exception e) {
					e.printStackTrace();
					list = null;
				}
			}
		}
		return list == null ? new ArrayList<YhqInfo>() : list;
	}

	/**
	 * 获取问券
	 * 
	 * @param wid
	 * @return
	 */
	public List<WenjuanDetail> getWebQuanDetail(String wid) {
		// Bare-array endpoint queried by wid; the reply is bound as a WenjuanDetail list.
		List<WenjuanDetail> list = new ArrayList<WenjuanDetail>();
		String url = Const.SERVERIP + "/getWebQuanDetail";
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("wid", wid);
		String result = HttpUtil.post(url, params);
		if (result != null) {
			try {
				list = JSON.parseArray(result, WenjuanDetail.class);
			} catch (Exception e) {
				e.printStackTrace();
				list = null;
			}
		}
		return list == null ? new ArrayList<WenjuanDetail>() : list;
	}

	/**
	 * 获取问券列表
	 * 
	 * @return
	 */
	public List<WenjuanInfo> getWebQuanList(final String cid, final int page, int rows) {
		// cid is sent under the key kind. The reply is a bare WenjuanInfo array.
		List<WenjuanInfo> list = new ArrayList<>();
		String url = Const.SERVERIP + "/getWebQuanList";
		HashMap<String, Object> params = new HashMap<>();
		params.put("page", page);
		params.put("rows", rows);
		params.put("kind", cid);
		String result = HttpUtil.post(url, params);
		if (result != null) {
			try {
				list = JSON.parseArray(result, WenjuanInfo.class);
			} catch (Exception e) {
				e.printStackTrace();
				list = null;
			}
		}
		return list == null ? new ArrayList<WenjuanInfo>() : list;
	}

	/**
	 * 调用银联接口获取TN
	 * 
	 * @param token
	 * @param orderId
	 * @return
	 */
	public Object getYinLian(String token, String orderId) {
		// Returns the envelope typed as Object; the caller reads the payment data from it.
		JsonVOM jsonVOM = new JsonVOM();
		String url = Const.UNION_PAY;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		params.put("orderId", orderId);
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
		}
		return jsonVOM == null ? new JsonVOM() : jsonVOM;
	}

	/**
	 * 获取我的在线咨询信息
	 * 
	 * @return
	 */
	public List<ZiXunInfo> getZiXunList(int page, int rows, String userid, String flag) {
		// flag is sent under the key status. The reply is a bare ZiXunInfo array.
		List<ZiXunInfo> list = new ArrayList<ZiXunInfo>();
		String url = Const.SERVERIP + "/getZiXunList";
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("page", page);
		params.put("rows", rows);
		params.put("userid", userid);
		params.put("status", flag);
		String result = HttpUtil.post(url, params);
		if (result != null) {
			try {
				list = JSON.parseArray(result, ZiXunInfo.class);
			} catch (Exception e) {
				e.printStackTrace();
				list = null;
			}
		}
		return list == null ? new ArrayList<ZiXunInfo>() : list;
	}

	/**
	 * 服务是否启用
	 * 
	 * @param token
	 * @return
	 */
	public boolean isMemberService(String token) {
		// data is re-serialised and parsed as a Boolean, so a JSON true and a JSON string "true"
		// both become the text true here. Null data, a null parse result or a parse error all give
		// false.
		JsonVOM jsonVOM = new JsonVOM();
		String url = Const.IS_MEMBER_SERVICE;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		// 调用post提交方法提交相关参数
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			if (jsonVOM != null && !"".equals(jsonVOM) && jsonVOM.getData() != null) {
				String str1 = jsonVOM.getData().toString();
				try {
					Boolean flag = JSON.parseObject(str1, Boolean.class);
					return flag != null && flag;
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * 快速登录
	 * 
	 * @param token
	 * @return
	 */
	public Object loginForQuick(String token, String openId, String name, String googName, String type) {
		// openId is sent under unionid and googName under sex. The envelope is returned typed as
		// Object.
		JsonVOM jsonVOM = new JsonVOM();
		String url = Const.LOGIN_FOR_QUICK;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		params.put("unionid", openId);
		params.put("name", name);
		params.put("sex", googName);
		params.put("unionid", openId);
		params.put("type", type);
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
		}
		return jsonVOM == null ? new JsonVOM() : jsonVOM;
	}



	/**
	 * 用户退出
	 */
	public JsonVOM logout(String token) {
		// Sends only the token; the caller reads the outcome from the envelope.
		JsonVOM jsonVOM = new JsonVOM();
		String url = Const.SERVERIP + "/portal/logout.shtml";
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
		}
		// 如果数据不存在则返回一个可以解析的对象
		return jsonVOM == null ? new JsonVOM() : jsonVOM;
	}


	/**
	 * Starts from null rather than an empty envelope, but the return still substitutes an empty
	 * JsonVOM, so callers get an object either way. The map is sized for its four entries.
	 */
	public JsonVOM postCancelCode (String token,String mobile,String time,String sign) {
		JsonVOM jsonVOM=null;
		String url=Const.CANCELUSERAUTHCODE;
		HashMap<String,Object> params=new HashMap<>(4);
		params.put("token",token);
		params.put("mobile",mobile);
		params.put("time",time);
		params.put("sign",sign);
		String result=HttpUtil.post(url,params);
		if (result!=null) {
			jsonVOM=(JsonVOM) parseObject(result,JsonVOM.class);
		}

		return jsonVOM==null ? new JsonVOM() : jsonVOM;
	}

	/**
	 * Sends only the token to CANCELUSER; postCancelUser2 calls the same endpoint with an SMS code
	 * added.
	 */
	public JsonVOM postCancelUser(String token ) {
		JsonVOM jsonVOM=null;
		String url=Const.CANCELUSER;
		HashMap<String,Object> params=new HashMap<>(1);
		params.put("token",token);
		String result=HttpUtil.post(url,params);
		if (result!=null) {
			jsonVOM=(JsonVOM) parseObject(result,JsonVOM.class);
		}

		return jsonVOM==null ? new JsonVOM() : jsonVOM;
	}

	/**
	 * Same endpoint as postCancelUser, with smsAuthCode as the second field.
	 */
	public JsonVOM postCancelUser2(String token ,String smsAuthCode) {
		JsonVOM jsonVOM=null;
		String url=Const.CANCELUSER;
		HashMap<String,Object> params=new HashMap<>(2);
		params.put("token",token);
		params.put("smsAuthCode",smsAuthCode);
		String result=HttpUtil.post(url,params);
		if (result!=null) {
			jsonVOM=(JsonVOM) parseObject(result,JsonVOM.class);
		}

		return jsonVOM==null ? new JsonVOM() : jsonVOM;
	}


	/**
	 * appSection is sent as an int, together with the token, to SWITCH_MODULE.
	 */
	public JsonVOM postModuleSelect (int appSection, String token) {
		JsonVOM jsonVOM=null;
		HashMap<String,Object> params=new HashMap<>();
		params.put("appSection",appSection);
		params.put("token",token);
		String result=HttpUtil.post(Const.SWITCH_MODULE,params);
		if (result!=null) {
			jsonVOM=(JsonVOM) parseObject(result,JsonVOM.class);
		}

		return jsonVOM==null ? new JsonVOM() : jsonVOM;
	}



	/**
	 * 注册
	 * 
	 * @param token
	 * @param mobile
	 * @param password
	 * @param code
	 * @param edit
	 * @return
	 */
	public JsonVOM regist(String token, String mobile, String password, String code, String edit) {
		// The form fixes tinnitus to true and dizziness to false for each registration, and edit
		// is sent under sourceId.
		JsonVOM jsonVOM = new JsonVOM();
		String url = Const.REGISTER;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("sourceId", edit);
		params.put("captcha", code);
		params.put("mobile", mobile);
		params.put("password", password);
		params.put("tinnitus", true);
		params.put("dizziness", false);
		params.put("token", token);
		// 调用post提交方法提交相关参数
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
		}
		// 如果数据不存在则返回一个可以解析的对象
		return jsonVOM == null ? new JsonVOM() : jsonVOM;
	}

	/**
	 * 验证用户是否是会员
	 * 
	 * @param token
	 * @return
	 */
	public Object remindMember(String token) {
		// Returns the envelope typed as Object; callers cast it to read result and data.
		JsonVOM jsonVOM = new JsonVOM();
		String url = Const.REMIND_MEMBER;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		// 调用post提交方法提交相关参数
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
		}
		// 如果数据不存在则返回一个可以解析的对象
		return jsonVOM == null ? new JsonVOM() : jsonVOM;
	}

	/**
	 * 验证短信
	 * 
	 * @param token
	 * @return
	 */
	public Object remindSms(String token) {
		// Same envelope-as-Object contract as remindMember, against REMIND_SMS.
		JsonVOM jsonVOM = new JsonVOM();
		String url = Const.REMIND_SMS;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		// 调用post提交方法提交相关参数
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
		}
		// 如果数据不存在则返回一个可以解析的对象
		return jsonVOM == null ? new JsonVOM() : jsonVOM;
	}

	/**
	 * 忘记密码
	 * 
	 * @param mobile
	 * @param password
	 * @return
	 */
	public boolean resetPwd(String mobile, String password) {
		// Plain-text reply like checkMobile: only a body of exactly true counts as success. mobile
		// goes as phone and password as newpwd.
		String url =Const.SERVERIP+"/resetPwd";
		HashMap<String, Object> params = new HashMap<>();
		params.put("phone", mobile);
		params.put("newpwd", password);
		String result = HttpUtil.post(url, params);
		boolean flag= "true".equals(result);
		return flag;
	}

	/**
	 * 修改咨询信息
	 * 
	 * @param token
	 * @param consultingId
	 * @param answer
	 * @return
	 */
	public JsonVOM saveDoctorConsulting(String token, String consultingId, String answer) {
		// This three-argument overload posts the answer for consultingId to
		// UPDATE_CONSULTING_FOR_NOREPLY. The four-argument overload of the same name posts to
		// SAVE_DOCTOR_CONSULTING, and the two are told apart only by their argument count.
		JsonVOM jsonVOM = new JsonVOM();
		String url = Const.UPDATE_CONSULTING_FOR_NOREPLY;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		params.put("consultingId", consultingId);
		params.put("answer", answer);
		// 调用post提交方法提交相关参数
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
		}

		return jsonVOM == null ? new JsonVOM() : jsonVOM;
	}

	/**
	 * 保存我的优惠券
	 * 
	 * @param token
	 * @param couponId
	 * @param appointId
	 * @return
	 */
	public JsonVOM saveMyCoupon(String token, String couponId, String appointId) {
		// Sends the coupon and appoint ids; the caller reads the outcome from the envelope.
		JsonVOM jsonVOM = new JsonVOM();
		String url = Const.SAVE_MY_COUPON;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		params.put("couponId", couponId);
		params.put("appointId", appointId);
		// 调用post提交方法提交相关参数
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
		}
		return jsonVOM == null ? new JsonVOM() : jsonVOM;
	}

	/**
	 * 提交表单答案列表
	 * 
	 * @param token
	 * @param mySurveyId
	 * @param answerJson
	 * @return
	 */
	public Object saveMySurveyAnswerList(String token, Long mySurveyId, String answerJson, String orderId) {
		// answerJson is sent as a prebuilt string under paramsJson and is not checked here. The
		// envelope is returned as Object.
		JsonVOM jsonVOM = new JsonVOM();
		String url = Const.SAVE_MY_SURVEY_ANSWER_LIST;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		params.put("mySurveyId", mySurveyId);
		params.put("paramsJson", answerJson);
		params.put("orderId", orderId);
		// 调用post提交方法提交相关参数
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
		}
		return jsonVOM == null ? new JsonVOM() : jsonVOM;
	}

	/**
	 * 提交耳鸣测试评估答案列表
	 * 
	 * @param token
	 * @param mySurveyId
	 * @param answerJson
	 * @return
	 */
	public Object saveTinnitusAssessAnswerList(String token, Long mySurveyId, String answerJson, String orderId) {
		// Same fields as saveMySurveyAnswerList, posted to SAVE_TINNITUS_ASSESS_ANSWER_LIST.
		JsonVOM jsonVOM = new JsonVOM();
		String url = Const.SAVE_TINNITUS_ASSESS_ANSWER_LIST;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		params.put("mySurveyId", mySurveyId);
		params.put("paramsJson", answerJson);
		params.put("orderId", orderId);
		// 调用post提交方法提交相关参数
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
		}
		return jsonVOM == null ? new JsonVOM() : jsonVOM;
	}

	/**
	 * 提交建议或反馈
	 * 
	 * @param cid
	 * @param kind
	 * @param content
	 * @return
	 */
	public boolean subSuggest(String cid, String kind, String content) {
		// kind is sent under type. Success means a body of exactly true.
		String url = Const.SERVERIP + "/saveSuggest";
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("cid", cid);
		params.put("type", kind);
		params.put("content", content);
		String result = HttpUtil.post(url, params);
		boolean flag= "true".equals(result);
		return flag;
	}

	/**
	 * 提交问券结果
	 * 
	 * @param result
	 * @param cid
	 * @return
	 */
	public boolean subWenQuanResult(String result, String cid) {
		// Plain-text reply again: str is compared to true, so a null response gives false.
		String str = null;
		String url =Const.SERVERIP+"/saveWenQuanResult";
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("result", result);
		params.put("cid", cid);
		str = HttpUtil.post(url, params);
		boolean flag= "true".equals(str);
		return flag;
	}
	/**
	 * 查询未完成订单列表
	 * 
	 * @param token
	 * @return
	 */
	public List<DdInfo> unFinishOrderList(String token) {
		// Uses the common list pattern with DdInfo elements for unfinished orders.
		JsonVOM jsonVOM = new JsonVOM();
		List<DdInfo> list = new ArrayList<DdInfo>();
		String url = Const.UNFINISH_ORDER_LIST;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		// 调用post提交方法提交相关参数
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			if (jsonVOM.getData() != null) {
				String str1 = jsonVOM.getData().toString();
				try {
					list = JSON.parseArray(str1, DdInfo.class);
				} catch (Exception e) {
					e.printStackTrace();
					list = null;
				}
			}
		}
		return list == null ? new ArrayList<DdInfo>() : list;
	}

	/**
	 * 修改手机号
	 * 
	 * @param token
	 * @param mobile
	 * @param captcha
	 * @return
	 */
	public Object updateMobile(String token, String mobile, String captcha) {
		// Sends the new mobile with its captcha; the envelope is returned as Object.
		JsonVOM jsonVOM = new JsonVOM();
		String url = Const.UPDATE_MOBILE;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		params.put("mobile", mobile);
		params.put("captcha", captcha);
		// 调用post提交方法提交相关参数
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
		}
		return jsonVOM == null ? new JsonVOM() : jsonVOM;
	}

	/**
	 * 更新头像
	 * 
	 * @param cid
	 * @param urlpath
	 * @return
	 */
	public boolean updateTouXiang(String cid, String urlpath) {
		// urlpath is sent under the key touxiang. Only a body of exactly true counts as success.
		String url =Const.SERVERIP+"/updateTouXiang";
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("cid", cid);
		params.put("touxiang", urlpath);
		String result = HttpUtil.post(url, params);

		boolean flag= "true".equals(result);
		return flag;
	}

	/**
	 * 修改用户信息
	 * 
	 * @param token
	 * @param name
	 * @param sex
	 * @param birth
	 * @param tinnitusAge
	 * @return
	 */
	public JsonVOM updateUserInfo(String token, String name, String sex, String birth, String tinnitusAge) {
		// Five-argument overload: tinnitusAge is sent as passed, under its own key.
		JsonVOM jsonVOM = new JsonVOM();
		String url = Const.UPDATE_USER_INFO;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		params.put("name", name);
		params.put("sex", sex);
		params.put("birth", birth);
		params.put("tinnitusAge", tinnitusAge);
		// 调用post提交方法提交相关参数
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
		}
		return jsonVOM == null ? new JsonVOM() : jsonVOM;
	}

	/**
	 * 获取下单时可用的优惠券列表
	 * 
	 * @param token
	 * @param productId
	 * @return
	 */
	public List<Useyhq> useMyCouponList(String token, String productId) {
		// Uses the common list pattern with Useyhq elements for the product.
		JsonVOM jsonVOM = new JsonVOM();
		List<Useyhq> list = new ArrayList<>();
		String url = Const.USE_MY_COUPON_LIST;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		params.put("productId", productId);
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
			if (jsonVOM.getData() != null) {
				String str1 = jsonVOM.getData().toString();
				try {
					list = JSON.parseArray(str1, Useyhq.class);
				} catch (Exception e) {
					e.printStackTrace();
					list = null;
				}
			}
		}
		return list == null ? new ArrayList<>() : list;
	}

	/**
	 * consultingType is sent under the key question, together with doctorId and isFree, to
	 * SAVE_DOCTOR_CONSULTING.
	 */
	public JsonVOM saveDoctorConsulting(String token, String doctorId, String isFree,String consultingType) {
		JsonVOM jsonVOM = new JsonVOM();
		String url = Const.SAVE_DOCTOR_CONSULTING;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		params.put("doctorId", doctorId);
		params.put("isFree", isFree);
		params.put("question", consultingType);

		// 调用post提交方法提交相关参数
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
		}

		return jsonVOM == null ? new JsonVOM() : jsonVOM;
	}

	/**
	 * 修改用户信息
	 * 
	 * @param token
	 * @param name
	 * @param sex
	 * @param birth
	 * @param tinnitusAge
	 * @return
	 */
	public JsonVOM updateUserInfo(String token, String name, String sex, String birth, String tinnitusAge,String nTinnitusAge) {
		// Six-argument overload of updateUserInfo, posting to the same UPDATE_USER_INFO endpoint.
		JsonVOM jsonVOM = new JsonVOM();
		String url = Const.UPDATE_USER_INFO;
		// 创建一个HashMap对象
		HashMap<String, Object> params = new HashMap<String, Object>();
		// 将请求所需要的参数加入该HashMap中
		params.put("token", token);
		params.put("name", name);
		params.put("sex", sex);
		params.put("birth", birth);
		// The server receives an empty tinnitusAge from this overload; the age value travels in
		// nTinnitusAge instead.
		params.put("tinnitusAge", "");
		params.put("nTinnitusAge", nTinnitusAge);
		// 调用post提交方法提交相关参数
		String result = HttpUtil.post(url, params);
		if (result != null) {
			jsonVOM = (JsonVOM) parseObject(result, JsonVOM.class);
		}
		return jsonVOM == null ? new JsonVOM() : jsonVOM;
	}
}
