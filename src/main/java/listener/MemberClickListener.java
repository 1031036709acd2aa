package listener;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebView;

import com.ralterix.sdos.MainTipsActivity;
import com.ralterix.sdos.SdosMusicFragment;

import app.adapter.MusicActionListener;
import app.adapter.OrderAdapter;
import app.adapter.OrderListAdapter;

import com.ralterix.sdos.bean.MemberInfo;
import com.ralterix.sdos.bean.MicInfo;
import com.ralterix.sdos.bean.ProductInfo;
import com.ralterix.sdos.buy.SdosYyxqActivity;

import util.ToastUtil;

/**
 * A click listener for several screens; kind says which, owner is the screen or adapter and data
 * what the click acts on.
 */
public final class MemberClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;
    public final Object data;

    public MemberClickListener(Object owner, int kind, Object data) {
        this.owner = owner;
        this.kind = kind;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 3: {
                // MainTipsActivity "Next": with the agreement ticked, result 3 (terms accepted);
                // otherwise the checkbox plays the scale animation to point at it.
                MainTipsActivity activity = (MainTipsActivity) owner;
                if (MainTipsActivity.getAgreeCheckBox(activity).isChecked()) {
                    activity.setResult(3);
                    activity.finish();
                } else {
                    MainTipsActivity.getAgreeCheckBox(activity).startAnimation((Animation) data);
                }
                break;
            }
            case 4:
                // SdosMusicFragment's audio-mix switch; data is the sdosCache preferences.
                SdosMusicFragment.toggleMixOf((SdosMusicFragment) owner, (SharedPreferences) data);
                break;
            case 1: {
                // OrderAdapter (SdosDdList): the row's product opens its detail page.
                ProductInfo product = (ProductInfo) data;
                Intent intent = new Intent();
                intent.putExtra("id", product.getId());
                intent.putExtra("tittle", product.getName());
                intent.putExtra("type", product.getStyle());
                intent.setClass(((OrderAdapter) owner).context, SdosYyxqActivity.class);
                ((OrderAdapter) owner).context.startActivity(intent);
                break;
            }
            case 2: {
                // OrderListAdapter (SdosMicList): the row's statistics link.
                MusicActionListener l = ((OrderListAdapter) owner).listener;
                if (l != null) {
                    l.onStatisticsClick((MicInfo) data);
                }
                break;
            }
            case 6:
            case 8:
                // A membership benefit row (buy.MemberAdapter 6, MemberListAdapter 8): its text
                // in full.
                MemberInfo member = (MemberInfo) data;
                ToastUtil.show(member.getTitle() + "：" + member.getDescription());
                break;
            case 7:
                // BaseFragmentActivity header back on a web page: back in the page's history,
                // else leave the screen.
                WebView webView = (WebView) data;
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    ((Activity) owner).finish();
                }
                break;
        }
    }
}
