/*
 * Shows the online-purchase screen as four product sections and turns a chosen product into an
 * order screen. Each section is filled by its own server query. onActivityCreated reads the token
 * and starts queries 1 to 4. getData maps each id to a DataLogic call, and onSuccess stores the
 * returned list and rebuilds the matching section. Row buttons pass the fragment, the item and an
 * action code to BuyClickListener, which reads and writes fragment state through the static
 * accessors. Query 5 confirms the product held in olbean, then either shows a tip dialog or opens
 * SdosQrddActivity, and the header labels toggle each section's visibility and check icon.
 */
package com.ralterix.sdos;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralterix.sdos.bean.OlBuy;
import com.ralterix.sdos.buy.SdosQrddActivity;
import com.ralterix.sdos.common.Const;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import callback.DataCallback;
import task.ImageLoadTask;
import dialog.ConfirmDialog;

public class SdosBuyFragment extends Fragment implements DataCallback, View.OnClickListener {
    /**
     * Login token read from the sdosCache preferences in onActivityCreated. It is an empty string
     * when none is stored, and getData passes it to every DataLogic call.
     */
    private String token;
    private Activity activity;
    /**
     * Purchase type code that decides how query 5's handler builds the price extra. In this class
     * it is written only through setType, and "0" to "3" are the values that handler checks.
     */
    private String type;
    private boolean islogin;
    /**
     * Product chosen for purchase: query 5 sends its id, and the order intent copies its id,
     * style, name and price. It starts as an empty OlBuy and is replaced through setOlbean.
     */
    private OlBuy olbean = new OlBuy();
    /**
     * Row data for the four sections, one list per query 1 to 4. The lists start empty, so a show
     * method called before its result arrives renders nothing instead of failing.
     */
    private List<OlBuy> tclist = new ArrayList<OlBuy>();
    private List<OlBuy> hylist = new ArrayList<OlBuy>();
    private List<OlBuy> splist = new ArrayList<OlBuy>();
    private List<OlBuy> kanfulist = new ArrayList<OlBuy>();
    /**
     * Latest dialogs built by showPrompt and checktips. Each call replaces the field, and the
     * fetch accessors expose it to BuyDialogCallback.
     */
    private ConfirmDialog showKangFuDialog;
    private ConfirmDialog checkTipDialog;
    private TextView tvTitle;
    private TextView tv_yygm;
    private TextView tv_hykt;
    private TextView tv_ptcp;
    private TextView tv_kfsf;
    /**
     * Per-section visibility toggles flipped by the header labels in onClick. All start true, so
     * every non-empty section is shown at first.
     */
    private boolean isTc = true;
    private boolean isHy = true;
    private boolean isSp = true;
    private boolean isKanfu = true;
    /**
     * Cleared in onPause and set in onResume. Results that arrive in between are held in
     * pendingResults and delivered on resume.
     */
    private boolean showflag = true;
    /**
     * Each entry is {queryId as Integer, result} in arrival order, ready for onResume to pass back
     * through onSuccess.
     */
    private ArrayList<Object[]> pendingResults = new ArrayList<>();

    // Accessors for BuyClickListener, BuyDialogCallback and SdosNavClickListener
    public static Activity fetchActivity(SdosBuyFragment fragment) {
        return fragment.activity;
    }

    public static String fetchType(SdosBuyFragment fragment) {
        return fragment.type;
    }

    public static void setType(SdosBuyFragment fragment, String type) {
        fragment.type = type;
    }

    public static OlBuy fetchOlbean(SdosBuyFragment fragment) {
        return fragment.olbean;
    }

    public static void setOlbean(SdosBuyFragment fragment, OlBuy olbean) {
        fragment.olbean = olbean;
    }

    public static boolean fetchIslogin(SdosBuyFragment fragment) {
        return fragment.islogin;
    }

    public static ConfirmDialog fetchShowKangFuDialog(SdosBuyFragment fragment) {
        return fragment.showKangFuDialog;
    }

    public static ConfirmDialog fetchCheckTipDialog(SdosBuyFragment fragment) {
        return fragment.checkTipDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_buy, container, false);
        return view;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tv_hykt = (TextView) view.findViewById(R.id.tv_hykt);
        tv_yygm = (TextView) view.findViewById(R.id.tv_yygm);
        tv_kfsf = (TextView) view.findViewById(R.id.tv_kfsf);
        tv_ptcp = (TextView) view.findViewById(R.id.tv_ptcp);

        // The header labels double as section toggles, and the fragment itself handles their
        // clicks in onClick.
        tv_hykt.setOnClickListener(this);
        tv_yygm.setOnClickListener(this);
        tv_ptcp.setOnClickListener(this);
        tv_kfsf.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The show methods look up their containers through this activity, not through the
        // fragment's view, so it must be cached before any of them runs.
        activity = this.getActivity();
        tvTitle.setText("在线购买");
        // The token is read before the queries start because getData passes it to each DataLogic
        // call.
        SharedPreferences userCache = activity.getSharedPreferences("sdosCache", Activity.MODE_PRIVATE);
        token = userCache.getString("token", "");
        islogin = userCache.getBoolean("islogin", false);
        // 在需要查询的地方，创建QueryData对象实例，获取数据
        QueryData queryData1 = new QueryData(1, this);
        queryData1.getData();
        QueryData queryData2 = new QueryData(2, this);
        queryData2.getData();
        QueryData queryData3 = new QueryData(3, this);
        queryData3.getData();
        QueryData queryData4 = new QueryData(4, this);
        queryData4.getData();
    }
    @Override
    public Object getData(int queryId) {
        Object result = null;
        // Category codes differ from the query ids: query 2 requests "3" (stored in hylist) and
        // query 3 requests "2" (stored in splist). Any id outside 1 to 5 returns null.
        switch (queryId) {
            case 1:
                result = DataLogic.getInstance().getOlBuy(token, "1");
                break;
            case 2:
                result = DataLogic.getInstance().getOlBuy(token, "3");
                break;
            case 3:
                result = DataLogic.getInstance().getOlBuy(token, "2");
                break;
            case 4:
                result = DataLogic.getInstance().getOlBuy(token, "4");
                break;
            case 5:
                // Query 5 uses whatever olbean holds when getData runs, so olbean must be set
                // before this query is started.
                result = DataLogic.getInstance().confirmProduct(token, olbean.getId());
                break;
        }
        return result;
    }
    @Override
    public void onSuccess(int queryId, Object result) {
        try {
            // While paused, results are queued instead of rendered, and onResume replays them in
            // arrival order.
            if(!showflag) {
                pendingResults.add(new Object[]{queryId, result});
                return;
            }
            switch (queryId) {
                case 1:
                    // A null result becomes an empty list, so the section is cleared instead of
                    // failing on size().
                    tclist = result != null ? (List<OlBuy>) result : new ArrayList<OlBuy>();
                    showTc();
                    break;
                case 2:
                    hylist = result != null ? (List<OlBuy>) result : new ArrayList<OlBuy>();
                    showHy();
                    break;
                case 3:
                    splist = result != null ? (List<OlBuy>) result : new ArrayList<OlBuy>();
                    showSp();
                    break;
                case 4:
                    kanfulist = result != null ? (List<OlBuy>) result : new ArrayList<OlBuy>();
                    showKanFu();
                    break;
                case 5:
                    // A non-empty message from confirmProduct is shown in a confirm dialog. A null
                    // or empty result goes straight to the order screen.
                    String stips = (String) result;
                    if(stips != null && !"".equals(stips)) {
                        checktips(stips);
                    } else {
                        Intent inent2 = new Intent();
                        // Only type "0" computes a total: price times memberValid through
                        // BigDecimal, so price 30 and memberValid 12 give the extra "360". Types
                        // "1" to "3" pass the stored price, and any other type sets no price
                        // extra.
                        if("0".equals(type)) {
                            BigDecimal priceBd = new BigDecimal(olbean.getPrice());
                            String c = "" + priceBd.multiply(new BigDecimal(olbean.getMemberValid()));
                            inent2.putExtra("price", "" + c);
                            inent2.setClass(activity, SdosQrddActivity.class);
                        } else if("1".equals(type)) {
                            inent2.putExtra("price", olbean.getPrice());
                        } else if("2".equals(type)) {
                            inent2.putExtra("price", olbean.getPrice());
                        } else if("3".equals(type)) {
                            inent2.putExtra("price", olbean.getPrice());
                        }
                        // These extras and the target class are set for every type, so
                        // SdosQrddActivity opens whatever the type.
                        inent2.putExtra("id", olbean.getId());
                        inent2.putExtra("style", olbean.getStyle());
                        inent2.putExtra("name", olbean.getName());
                        inent2.putExtra("type", type);
                        inent2.setClass(activity, SdosQrddActivity.class);
                        startActivity(inent2);
                    }

                    break;
            }

        } catch (Exception ex) {
            // Any exception, such as a cast on an unexpected result type or a container absent
            // from the layout, is logged with the query id, and that result is dropped.
            Log.e("SdosBuyFragment", "onSuccess failed for query " + queryId, ex);
        }
    }
    @Override
    public void onResume() {
        // The flag is set before replaying so that onSuccess renders the queued results instead of
        // queuing them again. The loop walks a copy, so pendingResults can change during the
        // replay without disturbing it.
        showflag = true;
        ArrayList<Object[]> pending = new ArrayList<>(pendingResults);
        pendingResults.clear();
        for(Object[] r : pending){
            onSuccess((Integer) r[0], r[1]);
        }
        super.onResume();
    }
    @Override
    public void onPause() {
        // From here until onResume, onSuccess only queues results.
        showflag = false;
        super.onPause();
    }

    public void showTc() {
        LinearLayout llTc = (LinearLayout) activity.findViewById(R.id.ll_tc);
        // Rows are cleared first, so rebuilding after a toggle or a new result never duplicates
        // them. With an empty list the container stays empty and its visibility is left as it was.
        llTc.removeAllViews();
        if(tclist.size() > 0) {
            // A hidden section is set GONE and gets no rows, and turning it back on rebuilds them
            // from tclist.
            if(isTc) {
                llTc.setVisibility(View.VISIBLE);
            } else {
                llTc.setVisibility(View.GONE);
                return;
            }
            for(final OlBuy onebean : tclist) {
                // Package rows reuse the itemkanfu layout, so they share its view ids with the
                // rehabilitation section.
                LinearLayout layout_buy = (LinearLayout) LayoutInflater.from(activity)
                        .inflate(R.layout.itemkanfu, null);
                ((TextView)layout_buy.findViewById(R.id.tv_tcname)).setText(onebean.getName());
                ((TextView)layout_buy.findViewById(R.id.tv_tcjs)).setText(onebean.getSubName());
                ((TextView)layout_buy.findViewById(R.id.tv_tcjg)).setText("" + onebean.getPrice() + "元");

                ImageView imgBgImg = (ImageView) layout_buy.findViewById(R.id.img_bgimg);
                // The default image shows until ImageLoadTask fetches the item's picture from
                // SERVER_RES + file + ".shtml".
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_1);
                imgBgImg.setImageBitmap(bitmap);
                ImageLoadTask task = new ImageLoadTask(imgBgImg, Const.SERVER_RES + onebean.getFile() + ".shtml");
                task.execute();
                // Action codes 0 and 1 tell BuyClickListener which button of a package row was
                // pressed. The other sections use codes 2 to 6.
                layout_buy.findViewById(R.id.btn_tcgmfuwu).setOnClickListener(new BuyClickListener(SdosBuyFragment.this, onebean, 0));
                layout_buy.findViewById(R.id.btn_goto_shop).setOnClickListener(new BuyClickListener(SdosBuyFragment.this, onebean, 1));

                llTc.addView(layout_buy);
            }
        }
    }
    public void showHy() {
        LinearLayout llHy = (LinearLayout) activity.findViewById(R.id.ll_hy);
        llHy.removeAllViews();
        if(hylist.size() > 0) {
            if(isHy) {
                llHy.setVisibility(View.VISIBLE);
            } else {
                llHy.setVisibility(View.GONE);
                return;
            }
            for(final OlBuy onebean : hylist) {
                LinearLayout layout_buy = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.itemhy, null);
                ((TextView)layout_buy.findViewById(R.id.tv_hyname)).setText(onebean.getName());
                ((TextView)layout_buy.findViewById(R.id.tv_hyjg)).setText("(仅需" + onebean.getPrice() + "元/月)");
                // The first button of a member row goes to SdosNavClickListener with code 1
                // instead of a purchase action. The second passes action code 2.
                layout_buy.findViewById(R.id.btn_hygmfw).setOnClickListener(new SdosNavClickListener(this, 1));
                layout_buy.findViewById(R.id.btn_tanggou).setOnClickListener(new BuyClickListener(SdosBuyFragment.this, onebean, 2));

                llHy.addView(layout_buy);
            }
        }
    }
    public void showSp() {
        LinearLayout llSp = (LinearLayout) activity.findViewById(R.id.ll_sp);
        llSp.removeAllViews();
        if(splist.size() > 0) {
            if(isSp) {
                llSp.setVisibility(View.VISIBLE);
            } else {
                llSp.setVisibility(View.GONE);
                return;
            }
            for(final OlBuy onebean : splist) {
                LinearLayout layout_buy = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.itemsp, null);
                ((TextView)layout_buy.findViewById(R.id.tv_spname)).setText(onebean.getName());
                ((TextView)layout_buy.findViewById(R.id.tv_spjs)).setText(onebean.getSubName());
                ((TextView)layout_buy.findViewById(R.id.tv_spjg)).setText("" + onebean.getPrice() + "元");

                ImageView imgBgImg = (ImageView) layout_buy.findViewById(R.id.img_spimg);
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_1);
                imgBgImg.setImageBitmap(bitmap);
                ImageLoadTask task = new ImageLoadTask(imgBgImg, Const.SERVER_RES + onebean.getFile() + ".shtml");
                task.execute();
                // Product rows send action codes 3 and 4.
                layout_buy.findViewById(R.id.btn_spgmfuwu).setOnClickListener(new BuyClickListener(SdosBuyFragment.this, onebean, 3));
                layout_buy.findViewById(R.id.btn_shopspdp).setOnClickListener(new BuyClickListener(SdosBuyFragment.this, onebean, 4));

                llSp.addView(layout_buy);
            }
        }
    }
    //展示康复
    public void showKanFu() {
        // Built the same way as the package section, with action codes 5 and 6 for its two
        // buttons.
        LinearLayout llYlkf = (LinearLayout) activity.findViewById(R.id.ll_ylkf);
        llYlkf.removeAllViews();
        if(kanfulist.size() > 0) {
            if(isKanfu) {
                llYlkf.setVisibility(View.VISIBLE);
            } else {
                llYlkf.setVisibility(View.GONE);
                return;
            }
            for(final OlBuy onebean : kanfulist) {
                LinearLayout layout_buy = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.itemkanfu, null);
                ((TextView)layout_buy.findViewById(R.id.tv_tcname)).setText(onebean.getName());
                ((TextView)layout_buy.findViewById(R.id.tv_tcjs)).setText(onebean.getSubName());
                ((TextView)layout_buy.findViewById(R.id.tv_tcjg)).setText("" + onebean.getPrice() + "元");

                ImageView imgBgImg = (ImageView) layout_buy.findViewById(R.id.img_bgimg);
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_1);
                imgBgImg.setImageBitmap(bitmap);
                ImageLoadTask task = new ImageLoadTask(imgBgImg, Const.SERVER_RES + onebean.getFile() + ".shtml");
                task.execute();
                layout_buy.findViewById(R.id.btn_tcgmfuwu).setOnClickListener(new BuyClickListener(this, onebean, 5));
                layout_buy.findViewById(R.id.btn_goto_shop).setOnClickListener(new BuyClickListener(this, onebean, 6));
                llYlkf.addView(layout_buy);
            }
        }
    }

    public void checkTc() {
        int checkDraw;
        if(isTc) {
            checkDraw = R.drawable.ico_checked;
        } else {
            checkDraw = R.drawable.ico_uncheck;
        }
        // The left drawable is the section icon and the right is a box that mirrors isTc. The 0
        // values leave top and bottom empty.
        tv_yygm.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_buy, 0, checkDraw, 0);
    }
    public void checkHy() {
        int checkDraw;
        if(isHy) {
            checkDraw = R.drawable.ico_checked;
        } else {
            checkDraw = R.drawable.ico_uncheck;
        }
        tv_hykt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_vipclb, 0, checkDraw, 0);
    }
    public void checkSp() {
        int checkDraw;
        if(isSp) {
            checkDraw = R.drawable.ico_checked;
        } else {
            checkDraw = R.drawable.ico_uncheck;
        }
        tv_ptcp.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_healthy_chapin, 0, checkDraw, 0);
    }
    public void checkKanfu() {
        int checkDraw;
        if(isKanfu) {
            checkDraw = R.drawable.ico_checked;
        } else {
            checkDraw = R.drawable.ico_uncheck;
        }
        tv_kfsf.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_vipclb, 0, checkDraw, 0);
    }
    public void showPrompt(String promptMsg) {
        // A new dialog is built on each call and kept in showKangFuDialog, where BuyDialogCallback
        // can read it through fetchShowKangFuDialog. Cancel reports code 1 and confirm reports
        // code 2.
        showKangFuDialog = new ConfirmDialog(getActivity(), R.style.MyTheme_Dialog);
        showKangFuDialog.message = promptMsg;
        showKangFuDialog.setNegativeButton("取消", new BuyDialogCallback(this, 1));
        showKangFuDialog.setPositiveButton("确定", new BuyDialogCallback(this, 2));
        showKangFuDialog.show();
    }
    public void checktips(String promptMsg) {
        // Shown when query 5 returns a message. Cancel reports code 3 and confirm code 0, and the
        // dialog stays reachable through fetchCheckTipDialog.
        checkTipDialog = new ConfirmDialog(getActivity(), R.style.MyTheme_Dialog);
        checkTipDialog.message = promptMsg;
        checkTipDialog.setNegativeButton("取消", new BuyDialogCallback(this, 3));
        checkTipDialog.setPositiveButton("确定", new BuyDialogCallback(this, 0));
        checkTipDialog.show();
    }
    AlertDialog dialog;
    @Override
    public void onClick(View arg0) {
        // Each header label flips its section's flag, then rebuilds the section and updates the
        // label's check icon, so list and icon stay in step.
        switch(arg0.getId()) {
            case R.id.tv_hykt:
                isHy = !isHy;
                showHy();
                checkHy();
                break;
            case R.id.tv_yygm:
                isTc = !isTc;
                showTc();
                checkTc();
                break;
            case R.id.tv_ptcp:
                isSp = !isSp;
                showSp();
                checkSp();
                break;
            case R.id.tv_kfsf:
                isKanfu = !isKanfu;
                showKanFu();
                checkKanfu();
                break;
        }
    }
}
