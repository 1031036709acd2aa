/*
 * Binds MySurvey records into surveyitem rows showing the survey title, a status label picked from
 * the status code, an optional score line, the content text and an avatar image. Views are cached
 * in a ConsultViewHolder tag. In that holder questionView is bound to the score view and timeView
 * to the status view, so the code writes the score and the status through those fields.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralterix.sdos.R;
import com.ralterix.sdos.bean.MySurvey;
import com.ralterix.sdos.common.Const;

import java.util.ArrayList;

import task.ImageLoadTask;

public final class SurveyAdapter extends BaseAdapter {
    public ArrayList surveys;
    public LayoutInflater inflater;

    @Override
    public int getCount() {
        return surveys.size();
    }

    @Override
    public Object getItem(int position) {
        return surveys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ConsultViewHolder holder;
        if (convertView == null) {
            holder = new ConsultViewHolder();
            convertView = inflater.inflate(R.layout.surveyitem, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.item_name);
            holder.questionView = (TextView) convertView.findViewById(R.id.score);
            holder.timeView = (TextView) convertView.findViewById(R.id.status);
            holder.statusView = (TextView) convertView.findViewById(R.id.content);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.avatar);
            convertView.setTag(holder);
        } else {
            holder = (ConsultViewHolder) convertView.getTag();
        }

        holder.nameView.setText(((MySurvey) surveys.get(position)).getSurvey().getTitle());
        // Status codes "0", "1" and "2" each pick a label; null or any other code clears the text
        // so a recycled row does not keep an old label.
        if("0".equals(((MySurvey) surveys.get(position)).getStatus()))
            holder.timeView.setText("\u672a\u5b8c\u6210");
        else if("1".equals(((MySurvey) surveys.get(position)).getStatus()))
            holder.timeView.setText("\u5df2\u5b8c\u6210");
        else if("2".equals(((MySurvey) surveys.get(position)).getStatus()))
            holder.timeView.setText("\u5df2\u5931\u6548");
        else
            holder.timeView.setText("");

        String score = ((MySurvey) surveys.get(position)).getScore();
        // A null score hides the score view. A score containing a comma shows its first two parts
        // under separate labels, for example "12,7" gives 12 then 7. A score without a comma is
        // shown whole after a single label.
        if(score!=null) {
            holder.questionView.setVisibility(View.VISIBLE);
            if (score.contains(",")) {
                holder.questionView.setText("\u5947\u6570\u5f97\u5206\uff1a" + score.split(",")[0] + "\uff0c\u5076\u6570\u5f97\u5206\uff1a" + score.split(",")[1]);
            } else {
                holder.questionView.setText("\u5f97\u5206\uff1a" + score);
            }
        } else holder.questionView.setVisibility(View.GONE);
        holder.nameView.setText(((MySurvey) surveys.get(position)).getSurvey().getTitle());
        holder.statusView.setText(((MySurvey) surveys.get(position)).getContent());
        // The address is Const.SERVER_RES, then the survey's file, then ".shtml". A new
        // ImageLoadTask is created and executed each time a row is bound, including when a
        // recycled row is reused while scrolling.
        new ImageLoadTask(holder.avatarView, Const.SERVER_RES+""+((MySurvey) surveys.get(position)).getSurvey().getFile()+".shtml").execute();
        return convertView;
    }

}
