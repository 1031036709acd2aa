/*
 * Shows an online purchase screen with four toggleable product sections and drives the order flow
 * from a product click to the order screen. As a DataCallback, QueryData calls getData(flag) to
 * fetch from DataLogic with the cached token and hands the result to onSuccess(flag, data). Flags
 * 1-4 fill the section lists and rebuild their rows, and flag 5 confirms the chosen product.
 * ActionClickListener writes type and olbean through the static accessors before starting flag 5,
 * so onSuccess can build the SdosQrddActivity intent from them. The section containers and header
 * views live in the host activity's layout, so they are found only after onActivityCreated has
 * stored the activity.
 */
package com.ralterix.sdos.fragmentx;

import listener.TabSelectListener;

import handler.FragmentClickListener;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.ralterix.sdos.R;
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
import dialog.ConfirmDialogListener;
import dialog.DialogCancelListener;

public class SdosBuyEmFragment extends Fragment implements DataCallback, View.OnClickListener {
    /**
     * False between onPause and onResume; onSuccess drops any result that arrives in that window,
     * and nothing retries it.
     */
    private boolean showflag = true;
    /**
     * Read from the "sdosCache" preferences, empty string when absent, and passed to every
     * DataLogic call in getData.
     */
    private String token;
    private TabLayout tb_goods;
    /**
     * Set in onActivityCreated and null before it, so readActivity and the show methods depend on
     * that step having run.
     */
    private Activity activity;
    private TextView tvTitle;
    private ListView vp_goods;
    private ConfirmDialog showKangFuDialog;
    private ConfirmDialog checkTipDialog;
    AlertDialog dialog;
    private boolean islogin;
    /**
     * Purchase code "0"-"3" written by ActionClickListener and null until the first buy click;
     * onSuccess adds a price extra only when it matches one of those codes.
     */
    private String type;
    /**
     * The product being bought, replaced by setOlbean on each buy click; getData(5) sends its id.
     */
    private OlBuy olbean = new OlBuy();
    private List<OlBuy> tclist = new ArrayList<OlBuy>();
    private List<OlBuy> hylist = new ArrayList<OlBuy>();
    private List<OlBuy> splist = new ArrayList<OlBuy>();
    private List<OlBuy> kanfulist = new ArrayList<OlBuy>();
    /**
     * Expanded state of each section, all starting expanded; onClick flips one, and the show and
     * check methods read it.
     */
    private boolean isTc = true;
    private boolean isHy = true;
    private boolean isSp = true;
    private boolean isKanfu = true;
    /**
     * Header views of the four sections, looked up in the activity rather than in this fragment's
     * view.
     */
    private TextView tv_yygm,tv_hykt,tv_ptcp,tv_kfsf;
    private TextListAdapter adapter;

    // Accessors used by the listener classes outside this fragment
    public static Activity readActivity(SdosBuyEmFragment fragment) {
        return fragment.activity;
    }

    public static TextListAdapter readAdapter(SdosBuyEmFragment fragment) {
        return fragment.adapter;
    }

    public static ConfirmDialog readCheckTipDialog(SdosBuyEmFragment fragment) {
        return fragment.checkTipDialog;
    }

    public static boolean isLogin(SdosBuyEmFragment fragment) {
        return fragment.islogin;
    }

    public static OlBuy readOlbean(SdosBuyEmFragment fragment) {
        return fragment.olbean;
    }

    public static ConfirmDialog readShowKangFuDialog(SdosBuyEmFragment fragment) {
        return fragment.showKangFuDialog;
    }

    public static String readType(SdosBuyEmFragment fragment) {
        return fragment.type;
    }

    public static void setOlbean(SdosBuyEmFragment fragment, OlBuy olbean) {
        fragment.olbean = olbean;
    }

    public static void setType(SdosBuyEmFragment fragment, String type) {
        fragment.type = type;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.sdos_buy_fragment, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tb_goods = (TabLayout) view.findViewById(R.id.tl_goods);
        vp_goods = (ListView) view.findViewById(R.id.lv_goods);
        // Three placeholder strings; items is set before setAdapter because the adapter's getCount
        // calls items.size() and would fail on null.
        List<String> list = new ArrayList<>();
        list.add("Item 1");
        list.add("Item 2");
        list.add("Item 3");
        adapter=new TextListAdapter();
        adapter.items=list;
        vp_goods.setAdapter(adapter);
        TabLayout.Tab tab = tb_goods.newTab();
        tab.setText("定制鸣舒服务");
        tb_goods.addTab(tab);
        tab = tb_goods.newTab();
        tab.setText("耳鸣学员服务");
        tb_goods.addTab(tab);
        tab = tb_goods.newTab();
        tab.setText("其他配件");
        tb_goods.addTab(tab);
        tab = tb_goods.newTab();
        tab.setText("随访服务");
        tb_goods.addTab(tab);
        tb_goods.addOnTabSelectedListener(new TabSelectListener(this, 2));
        tvTitle.setText("在线购买");
        // Token and login flag are read once per view creation; a missing "islogin" defaults to
        // false, so buy clicks then lead to the login screen.
        SharedPreferences sp = getActivity().getSharedPreferences("sdosCache", Context.MODE_PRIVATE);
        token = sp.getString("token", "");
        islogin = sp.getBoolean("islogin", false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The header views are searched in the whole activity; if an id is absent, findViewById
        // returns null and the check methods throw.
        activity = this.getActivity();
        tv_yygm = (TextView) activity.findViewById(R.id.tv_yygm);
        tv_hykt = (TextView) activity.findViewById(R.id.tv_hykt);
        tv_ptcp = (TextView) activity.findViewById(R.id.tv_ptcp);
        tv_kfsf = (TextView) activity.findViewById(R.id.tv_kfsf);
    }




    @Override
    public void onPause() {
        showflag = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        showflag = true;
        super.onResume();
    }

    public void checkTc() {
        // Left icon stays fixed; the right icon is a20 while the section is expanded and a17 while
        // collapsed, with 0 meaning no top or bottom drawable.
        tv_yygm.setCompoundDrawablesWithIntrinsicBounds(R.drawable.a9, 0, isTc ? R.drawable.a20 : R.drawable.a17, 0);
    }

    public void checkHy() {
        tv_hykt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.a10, 0, isHy ? R.drawable.a20 : R.drawable.a17, 0);
    }

    public void checkSp() {
        tv_ptcp.setCompoundDrawablesWithIntrinsicBounds(R.drawable.a21, 0, isSp ? R.drawable.a20 : R.drawable.a17, 0);
    }

    public void checkKanfu() {
        tv_kfsf.setCompoundDrawablesWithIntrinsicBounds(R.drawable.a10, 0, isKanfu ? R.drawable.a20 : R.drawable.a17, 0);
    }


    @Override
    public void onSuccess(int flag, Object data) {
        try {
            // Results delivered while paused are discarded, so a list loaded in the background
            // leaves its section as it was.
            if (!showflag)
                return;
            switch (flag) {
                case 1:
                    // Unchecked cast; wrong data throws ClassCastException, which the catch below
                    // only prints.
                    tclist = (List<OlBuy>) data;
                    showTc();
                    break;
                case 2:
                    hylist = (List<OlBuy>) data;
                    showHy();
                    break;
                case 3:
                    splist = (List<OlBuy>) data;
                    showSp();
                    break;
                case 4:
                    kanfulist = (List<OlBuy>) data;
                    showKanFu();
                    break;
                case 5:
                    // A null or empty reply means the product is confirmed and the order screen
                    // opens; any other text is shown as a message in checktips.
                    String siginid = (String) data;
                    if (siginid == null || "".equals(siginid)) {
                        Intent intent = new Intent();
                        if ("0".equals(type)) {//鸣舒会员卡
                            // Member card total is unit price times months, done in BigDecimal;
                            // for example price 30 and memberValid 12 give the extra "360". A
                            // value BigDecimal cannot parse throws, and the catch below stops the
                            // order screen from opening.
                            intent.putExtra("price", "" + new BigDecimal(olbean.getPrice()).multiply(new BigDecimal(olbean.getMemberValid())));
                            intent.setClass(activity, SdosQrddActivity.class);
                        } else if ("1".equals(type)) {//音乐套餐
                            intent.putExtra("price", olbean.getPrice());
                        } else if ("2".equals(type)) {//配件商品
                            intent.putExtra("price", olbean.getPrice());
                        } else if ("3".equals(type)) {//随访服务
                            intent.putExtra("price", olbean.getPrice());
                        }
                        intent.putExtra("id", olbean.getId());
                        intent.putExtra("style", olbean.getStyle());
                        intent.putExtra("name", olbean.getName());
                        intent.putExtra("type", type);//0-鸣舒会员卡，1-音乐套餐，2-配件商品，3-随访服务
                        intent.setClass(activity, SdosQrddActivity.class);
                        startActivity(intent);
                    } else {
                        checktips(siginid);
                    }
                    break;
            }
        } catch (Exception e) {
            // Every failure in this method is only printed; the user sees no error.
            e.printStackTrace();
        }
    }


    @Override
    public Object getData(int flag) {
        Object returnO = null;
        switch (flag) {
            case 1:
                returnO = DataLogic.getInstance().getOlBuy(token, "1");
                break;
            case 2:
                returnO = DataLogic.getInstance().getOlBuy(token, "3");
                break;
            case 3:
                returnO = DataLogic.getInstance().getOlBuy(token, "2");
                break;
            case 4:
                returnO = DataLogic.getInstance().getOlBuy(token, "4");
                break;
            case 5:
                // Uses the id of the olbean stored by ActionClickListener, so setOlbean must run
                // before QueryData(5) starts.
                returnO = DataLogic.getInstance().confirmProduct(token, olbean.getId());
                break;
        }
        return returnO;
    }

    /**
     * Each call builds a new dialog and overwrites the field; both button listeners go through the
     * field and act on this newest dialog.
     */
    public void showPrompt(String msg) {
        showKangFuDialog = new ConfirmDialog(getActivity(), R.style.MyDialog);
        showKangFuDialog.message = (msg);
        showKangFuDialog.setNegativeButton("取消", new DialogCancelListener() {
            @Override
            public void onCancel() {
                showKangFuDialog.dismiss();
            }
        });
        showKangFuDialog.setPositiveButton("确定", new ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                // Relies on type and olbean already being set by the buy click that opened this
                // prompt.
                new QueryData(5, SdosBuyEmFragment.this).getData();
                showKangFuDialog.dismiss();
            }
        });
        showKangFuDialog.show();
    }

    /**
     * Shows the server's message when confirmation is refused; both buttons only dismiss, so no
     * order is placed.
     */
    public void checktips(String msg) {
        checkTipDialog = new ConfirmDialog(getActivity(), R.style.MyDialog);
        checkTipDialog.message = (msg);
        checkTipDialog.setNegativeButton("取消", new DialogCancelListener() {
            @Override
            public void onCancel() {
                checkTipDialog.dismiss();
            }
        });
        checkTipDialog.setPositiveButton("确定", new ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                checkTipDialog.dismiss();
            }
        });
        checkTipDialog.show();
    }


    @Override
    public void onClick(View v) {
        // For each header, flip its flag, rebuild the section so the visibility follows, then swap
        // the arrow icon; an unknown id does nothing.
        int id = v.getId();
        if (id == R.id.tv_yygm) {
            isTc = !isTc;
            showTc();
            checkTc();
        } else if (id == R.id.tv_hykt) {
            isHy = !isHy;
            showHy();
            checkHy();
        } else if (id == R.id.tv_ptcp) {
            isSp = !isSp;
            showSp();
            checkSp();
        } else if (id == R.id.tv_kfsf) {
            isKanfu = !isKanfu;
            showKanFu();
            checkKanfu();
        }
    }

    //音乐套餐
    public void showTc() {
        LinearLayout ll_item = (LinearLayout) activity.findViewById(R.id.ll_sp);
        // Rows are rebuilt from scratch on every call, so repeated loads or toggles never
        // duplicate them.
        ll_item.removeAllViews();
        // With an empty list the container is cleared but its visibility is left as it was.
        if (tclist.size() > 0) {
            if (isTc) {
                ll_item.setVisibility(View.VISIBLE);
                for (final OlBuy bean : tclist) {
                    LinearLayout content = (LinearLayout) LayoutInflater
                            .from(activity).inflate(R.layout.sdos_item_tx, null);
                    ((TextView) content.findViewById(R.id.tv_sp_name)).setText(bean.getName());
                    ((TextView) content.findViewById(R.id.tv_sp_desc)).setText(bean.getSubName());
                    ((TextView) content.findViewById(R.id.tv_sp_price)).setText(bean.getPrice() + "元");
                    ImageView iv_item = (ImageView) content.findViewById(R.id.iv_sp);
                    iv_item.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.sdos_img_default));
                    // The default image shows until the task loads the one at SERVER_RES + file +
                    // ".shtml".
                    new ImageLoadTask(iv_item, Const.SERVER_RES + bean.getFile() + ".shtml").execute();
                    // Action 0 opens the music package detail and action 1 starts its purchase
                    // with type "1".
                    content.findViewById(R.id.tv_sp_xq).setOnClickListener(new ActionClickListener(this,bean,0));
                    content.findViewById(R.id.tv_sp_buy).setOnClickListener(new ActionClickListener(this,bean,1));
                    ll_item.addView(content);
                }
            } else {
                ll_item.setVisibility(View.GONE);
            }
        }
    }

    //会员卡套餐
    public void showHy() {
        LinearLayout ll_item = (LinearLayout) activity.findViewById(R.id.ll_hy);
        ll_item.removeAllViews();
        if (hylist.size() > 0) {
            if (isHy) {
                for (final OlBuy bean : hylist) {
                    // Visibility is set inside the loop, so it only changes when the list has at
                    // least one item.
                    ll_item.setVisibility(View.VISIBLE);
                    LinearLayout content = (LinearLayout) LayoutInflater
                            .from(activity).inflate(R.layout.sdos_item_hy, null);
                    ((TextView) content.findViewById(R.id.tv_hy_name)).setText(bean.getName());
                    ((TextView) content.findViewById(R.id.tv_hy_price)).setText("(仅需" + bean.getPrice() + "元/月)");
                    content.findViewById(R.id.tv_hy_xg).setOnClickListener(new FragmentClickListener(this, 14));
                    // Action 2 starts a member card purchase with type "0", whose price is
                    // multiplied by memberValid in onSuccess.
                    content.findViewById(R.id.tv_hy_buy).setOnClickListener(new ActionClickListener(this,bean,2));
                    ll_item.addView(content);
                }
            } else {
                ll_item.setVisibility(View.GONE);
            }

        }
    }

    //配件商品
    public void showSp() {
        LinearLayout ll_item = (LinearLayout) activity.findViewById(R.id.ll_ptcp);
        ll_item.removeAllViews();
        if (splist.size() > 0) {
            if (isSp) {
                ll_item.setVisibility(View.VISIBLE);
                for (final OlBuy bean : splist) {
                    LinearLayout content = (LinearLayout) LayoutInflater
                            .from(activity).inflate(R.layout.sdos_item_ptcp, null);
                    ((TextView) content.findViewById(R.id.tv_ptcp_name)).setText(bean.getName());
                    ((TextView) content.findViewById(R.id.tv_ptcp_desc)).setText(bean.getSubName());
                    ((TextView) content.findViewById(R.id.tv_ptcp_price)).setText(bean.getPrice() + "元");
                    ImageView iv_item = (ImageView) content.findViewById(R.id.iv_ptcp);
                    iv_item.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.sdos_img_default));
                    new ImageLoadTask(iv_item, Const.SERVER_RES + bean.getFile() + ".shtml").execute();
                    // Action 3 opens the accessory detail and action 4 buys it with type "2".
                    content.findViewById(R.id.tv_ptcp_xq).setOnClickListener(new ActionClickListener(this,bean,3));
                    content.findViewById(R.id.tv_ptcp_buy).setOnClickListener(new ActionClickListener(this,bean,4));
                    ll_item.addView(content);
                }
            } else {
                ll_item.setVisibility(View.GONE);
            }
        }
    }

    //随访服务
    public void showKanFu() {
        LinearLayout ll_item = (LinearLayout) activity.findViewById(R.id.ll_kfsf);
        ll_item.removeAllViews();
        if (kanfulist.size() > 0) {
            if (isKanfu) {
                ll_item.setVisibility(View.VISIBLE);
                for (final OlBuy bean : kanfulist) {
                    // Reuses the music package row layout and its view ids for the follow-up
                    // service rows.
                    LinearLayout content = (LinearLayout) LayoutInflater
                            .from(activity).inflate(R.layout.sdos_item_tx, null);
                    ((TextView) content.findViewById(R.id.tv_sp_name)).setText(bean.getName());
                    ((TextView) content.findViewById(R.id.tv_sp_desc)).setText(bean.getSubName());
                    ((TextView) content.findViewById(R.id.tv_sp_price)).setText(bean.getPrice() + "元");
                    ImageView iv_item = (ImageView) content.findViewById(R.id.iv_sp);
                    iv_item.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.sdos_img_default));
                    new ImageLoadTask(iv_item, Const.SERVER_RES + bean.getFile() + ".shtml").execute();
                    content.findViewById(R.id.tv_sp_xq).setOnClickListener(new ActionClickListener(this,bean,5));
                    // Action 6 falls to ActionClickListener's default branch, which buys with type
                    // "3" and honours the item's prompt flag.
                    content.findViewById(R.id.tv_sp_buy).setOnClickListener(new ActionClickListener(this,bean,6));
                    ll_item.addView(content);
                }
            } else {
                ll_item.setVisibility(View.GONE);
            }
        }
    }
}
