/*
 * Shows a list of OlBuy items and turns a chosen one into an order confirmation. The list is
 * handed in through setFwData, and onViewCreated binds it to a ComboAdapter. It shows at most two
 * items when the flag argument is "0" and all of them otherwise. Purchase goes through the
 * DataCallback methods: request 5 calls confirmProduct for currentolbean. onSuccess then either
 * opens SdosQrddActivity with price, id, style, name and type, or shows the returned text in a
 * confirm dialog. TabFwDialogListener instances, told apart by an integer mode, handle the adapter
 * rows and the dialog buttons.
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
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ui.shop.ComboAdapter;
import callback.DataCallback;
import com.ralterix.sdos.bean.OlBuy;
import com.ralterix.sdos.buy.SdosQrddActivity;
import com.ralterix.sdos.weblogic.DataLogic;
import dialog.ConfirmDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import com.ralterix.sdos.R;

public class TabFwListFragment extends Fragment implements DataCallback {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private ConfirmDialog checkTipDialog;
    private OlBuy currentolbean;
    private String flag;
    private boolean islogin;
    private ComboAdapter mAdapter;
    private FragmentListener mListener;
    private String mParam2;
    private ListView mView;
    private ConfirmDialog showKangFuDialog;
    private String token;
    private String type;
    private List<OlBuy> tclist = new ArrayList();
    private List<OlBuy> showTcData = new ArrayList();
    
    /**
     * These static accessors expose private fields to code outside the class, taking the fragment
     * as an explicit argument.
     */
    public static ConfirmDialog getCheckTipDialog(TabFwListFragment fragment) {
        return fragment.checkTipDialog;
    }
    
    public static OlBuy getCurrentolbean(TabFwListFragment fragment) {
        return fragment.currentolbean;
    }
    
    public static boolean isIslogin(TabFwListFragment fragment) {
        return fragment.islogin;
    }
    
    public static ComboAdapter getAdapter(TabFwListFragment fragment) {
        return fragment.mAdapter;
    }
    
    public static ConfirmDialog getShowKangFuDialog(TabFwListFragment fragment) {
        return fragment.showKangFuDialog;
    }
    
    public static String getType(TabFwListFragment fragment) {
        return fragment.type;
    }
    
    public static void setCurrentolbean(TabFwListFragment fragment, OlBuy mcurrentolbean) {
        fragment.currentolbean = mcurrentolbean;
    }
    
    /**
     * This is the only place in the class that assigns type. Until it runs, type is null and
     * onSuccess adds no price extra.
     */
    public static void setTypeToOne(TabFwListFragment fragment) {
        fragment.type = "1";
    }
    
    /**
     * The flag argument (param1) must be non-null whenever a non-empty list was supplied, because
     * initTabData then calls flag.equals.
     */
    public static TabFwListFragment newInstance(String param1, String param2) {
        TabFwListFragment fragment = new  TabFwListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.flag = getArguments().getString(ARG_PARAM1);
            this.mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }
    
    public void onButtonPressed(Uri uri) {
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_fw_list, container, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.mView = view.findViewById(R.id.lv_fw_list);
        FragmentActivity activity = getActivity();
        // The adapter starts bound to the empty showTcData list; initTabData replaces its items
        // once tclist is known.
        List<OlBuy> showTcData = this.showTcData;
        ComboAdapter comboAdapter = new ComboAdapter();
        comboAdapter.context = activity;
        comboAdapter.items = showTcData;
        comboAdapter.inflater = LayoutInflater.from(activity);
        this.mAdapter = comboAdapter;
        this.mView.setAdapter(comboAdapter);
        // Mode 0 is private storage. The token and login state are read once here and reused by
        // later requests.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("sdosCache", 0);
        this.token = sharedPreferences.getString("token", "");
        this.islogin = sharedPreferences.getBoolean("islogin", false);
        initTabData();
        // TabFwDialogListener mode 0 serves the adapter rows; modes 1 and 2 serve the prompt
        // dialog, and modes 3 and 4 serve the check dialog.
        this.mAdapter.callback = new TabFwDialogListener(this, 0);
    }
    
    private void initTabData() {
        // A null or empty tclist leaves the adapter on its empty list. A list passed to setFwData
        // after this point is not shown until onViewCreated runs again.
        if (this.tclist != null && this.tclist.size() > 0) {
            if (this.tclist.size() >= 2) {
                // subList is a view over tclist, so five items give a preview of the first two;
                // shorter lists are used whole.
                this.showTcData = this.tclist.subList(0, 2);
            } else {
                this.showTcData = this.tclist;
            }
            if (this.flag.equals("0")) {
                ComboAdapter comboAdapter = this.mAdapter;
                comboAdapter.items = this.showTcData;
                comboAdapter.notifyDataSetChanged();
            } else {
                ComboAdapter comboAdapter2 = this.mAdapter;
                comboAdapter2.items = this.tclist;
                comboAdapter2.notifyDataSetChanged();
            }
            this.mAdapter.notifyDataSetChanged();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onDetach() {
        super.onDetach();
    }

    @Override // callback.DataCallback
    public Object getData(int requestType) {
        // Request 1 calls getOlBuy with type "1" and request 5 calls confirmProduct for the
        // current item; every other code returns null.
        if (requestType != 1) {
            if (requestType == 2) {
                return null;
            }
            if (requestType == 5) {
                // This reads currentolbean, so setCurrentolbean must have run before request 5 is
                // issued.
                return DataLogic.getInstance().confirmProduct(this.token, this.currentolbean.getId());
            }
            return null;
        }
        return DataLogic.getInstance().getOlBuy(this.token, "1");
    }

    @Override // callback.DataCallback
    public void onSuccess(int requestType, Object response) {
        if (requestType != 5) {
            return;
        }
        // A null or empty order id leads straight to the confirm-order screen; any other value
        // becomes the message of the check dialog.
        String orderid = (String) response;
        if (orderid == null || "".equals(orderid)) {
            Intent intent = new Intent();
            if ("0".equals(this.type)) {
                // For type "0", the price is the unit price times getMemberValid, both parsed as
                // BigDecimal. For example, "99.00" and "12" give "1188.00", and non-numeric text
                // throws NumberFormatException.
                intent.putExtra("price", "" + new BigDecimal(this.currentolbean.getPrice()).multiply(new BigDecimal(this.currentolbean.getMemberValid())));
                intent.setClass(getActivity(), SdosQrddActivity.class);
            } else if ("1".equals(this.type)) {
                // Types "1" to "3" pass the unit price unchanged; any other type, including null,
                // adds no price extra.
                intent.putExtra("price", this.currentolbean.getPrice());
            } else if ("2".equals(this.type)) {
                intent.putExtra("price", this.currentolbean.getPrice());
            } else if ("3".equals(this.type)) {
                intent.putExtra("price", this.currentolbean.getPrice());
            }
            intent.putExtra("id", this.currentolbean.getId());
            intent.putExtra("style", this.currentolbean.getStyle());
            intent.putExtra("name", this.currentolbean.getName());
            intent.putExtra("type", this.type);
            intent.setClass(getActivity(), SdosQrddActivity.class);
            startActivity(intent);
            return;
        }
        checktips(orderid);
    }
    
    public void setFwData(List<OlBuy> tc) {
        this.tclist = tc;
    }

    /**
     * Each call builds a new dialog and keeps only the latest one in showKangFuDialog, which the
     * static getter returns.
     */
    public void showPrompt(String str) {
        this.showKangFuDialog = new ConfirmDialog(getActivity(), R.style.ConfirmDialogTheme);
        this.showKangFuDialog.message = str;
        this.showKangFuDialog.setPositiveButton("", new TabFwDialogListener(this, 1));
        this.showKangFuDialog.setNegativeButton("", new TabFwDialogListener(this, 2));
        this.showKangFuDialog.show();
    }
    
    /**
     * This follows the same pattern as showPrompt with modes 3 and 4, and each call replaces the
     * previous checkTipDialog reference.
     */
    public void checktips(String str) {
        this.checkTipDialog = new ConfirmDialog(getActivity(), R.style.ConfirmDialogTheme);
        this.checkTipDialog.message = str;
        this.checkTipDialog.setPositiveButton("", new TabFwDialogListener(this, 3));
        this.checkTipDialog.setNegativeButton("", new TabFwDialogListener(this, 4));
        this.checkTipDialog.show();
    }
}
