package listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import app.adapter.ConsultAdapter2;
import app.adapter.MicDetailAdapter;
import app.adapter.MySurveyListAdapter;
import app.adapter.SurveyTrackListAdapter;
import com.ralterix.sdos.SdosLoginActivity;
import com.ralterix.sdos.bean.MySurvey;
import com.ralterix.sdos.bean.OlBuy;
import com.ralterix.sdos.bean.ZxInfo;
import com.ralterix.sdos.myinfo.SdosKfzzQuestionActivity;
import com.ralterix.sdos.myinfo.SdosMicDetailList;
import com.ralterix.sdos.myinfo.SdosZjhfAdd;
import com.ralterix.sdos.newstyleview.fragment.TabFwListFragment;
import com.ralterix.sdos.weblogic.QueryData;
import com.ralterix.sdos.zhenduan.SdosQuestionActivity;
import com.ralterix.sdos.zhenduan.SdosZhenDuanMain;

import ui.shop.ComboAdapter;

/**
 * A click listener for several screens; kind says which, owner is the screen or adapter and
 * position the row (or, for kind 7, a view id).
 */
public final class ClearTextListener implements View.OnClickListener {
    public final int position;
    public final Object owner;
    public final int kind;

    public ClearTextListener(int position, Object owner, int kind) {
        this.position = position;
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1:
                // MicDetailAdapter: the row's download button starts that track's download.
                ((SdosMicDetailList) ((MicDetailAdapter) owner).context).downMuslic(position);
                break;
            case 6: {
                // SurveyTrackListAdapter (SdosZzWenJuanList): the row's button opens the
                // questionnaire of that survey for the list's order.
                SurveyTrackListAdapter adapter = (SurveyTrackListAdapter) owner;
                MySurvey survey = (MySurvey) adapter.items.get(position);
                Intent intent = new Intent();
                intent.putExtra("title", survey.getSurvey().getTitle());
                intent.putExtra("orderid", adapter.label);
                intent.putExtra("id", survey.getId());
                intent.setClass(adapter.context, SdosKfzzQuestionActivity.class);
                adapter.context.startActivity(intent);
                break;
            }
            case 4: {
                // ConsultAdapter2: the doctor replies to the row's question.
                ConsultAdapter2 adapter = (ConsultAdapter2) owner;
                Intent intent = new Intent(adapter.context, SdosZjhfAdd.class);
                intent.putExtra("info", (ZxInfo) adapter.items.get(position));
                adapter.context.startActivity(intent);
                break;
            }
            case 5: {
                // MySurveyListAdapter: opens the row's questionnaire for the order in the wizard.
                MySurveyListAdapter adapter = (MySurveyListAdapter) owner;
                MySurvey survey = (MySurvey) adapter.items.get(position);
                Intent intent = new Intent(adapter.context, SdosQuestionActivity.class);
                intent.putExtra("title", survey.getSurvey().getTitle());
                intent.putExtra("id", survey.getId());
                intent.putExtra("orderid", SdosZhenDuanMain.orderid);
                adapter.context.startActivity(intent);
                break;
            }
            case 9: {
                // ComboAdapter (TabFwListFragment): buys the row's package, after its prompt if it
                // has one; logged out, the login screen opens.
                ComboAdapter adapter = (ComboAdapter) owner;
                TabFwListFragment fragment = adapter.callback.fragment;
                OlBuy item = (OlBuy) adapter.items.get(position);
                if (TabFwListFragment.isIslogin(fragment)) {
                    TabFwListFragment.setTypeToOne(fragment);
                    TabFwListFragment.setCurrentolbean(fragment, item);
                    if ("1".equals(item.getIsprompt())) {
                        fragment.showPrompt(item.getPromptcontent());
                    } else {
                        new QueryData(5, fragment).getData();
                    }
                } else {
                    fragment.startActivity(new Intent(adapter.context, SdosLoginActivity.class));
                }
                break;
            }
            case 7:
                // BaseActivity.clearEditText: the clear button empties the EditText.
                ((EditText) ((Activity) owner).findViewById(position)).setText("");
                break;
        }
    }
}
