/*
 * Click handler for a combo row that opens SdosYyxqActivity for one OlBuy item. It puts the item's
 * id, a fixed title under the key tittle and type "1" into the intent, adding promptcontent only
 * when getIsprompt returns "1", and starts the activity from the adapter's context.
 */
package ui.shop;

import android.content.Intent;
import android.view.View;

import com.ralterix.sdos.bean.OlBuy;
import com.ralterix.sdos.buy.SdosYyxqActivity;

public final class ComboClickListener implements View.OnClickListener {
    /**
     * Both branches below build the same intent, so 0 and 1 behave the same.
     */
    public final int type;
    public final ComboAdapter adapter;
    public final OlBuy combo;

    public ComboClickListener(ComboAdapter adapter, OlBuy combo, int type) {
        this.type = type;
        this.adapter = adapter;
        this.combo = combo;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                Intent intent2 = new Intent();
                intent2.putExtra("id", combo.getId());
                // The receiving screen must read the key spelled tittle.
                intent2.putExtra("tittle", "音乐套餐详情");
                intent2.putExtra("type", "1");
                // Calling equals on the literal means a null getIsprompt simply skips the extra.
                if ("1".equals(combo.getIsprompt())) {
                    intent2.putExtra("promptcontent", combo.getPromptcontent());
                }
                intent2.setClass(adapter.context, SdosYyxqActivity.class);
                adapter.context.startActivity(intent2);
                break;
            // Any type other than 0 lands here.
            default:
                Intent intent = new Intent();
                intent.putExtra("id", combo.getId());
                intent.putExtra("tittle", "音乐套餐详情");
                intent.putExtra("type", "1");
                if ("1".equals(combo.getIsprompt())) {
                    intent.putExtra("promptcontent", combo.getPromptcontent());
                }
                intent.setClass(adapter.context, SdosYyxqActivity.class);
                adapter.context.startActivity(intent);
                break;
        }
    }
}
