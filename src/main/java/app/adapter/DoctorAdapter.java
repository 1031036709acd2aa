/*
 * Shows DoctorInfo records as grid cells with name, sex, department, title and photo, plus two
 * click targets. The context, items and inflater fields must be set before use. Each bind first
 * puts a bundled placeholder bitmap in the photo, then starts an ImageLoadTask for the server
 * photo address. It also attaches DoctorItemClickListener instances holding this adapter and the
 * position: kind 0 on the name, kind 1 on the button.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import task.ImageLoadTask;

import com.ralterix.sdos.bean.DoctorInfo;
import com.ralterix.sdos.common.Const;

import java.util.List;
import com.ralterix.sdos.R;

public final class DoctorAdapter extends BaseAdapter {
	public Context context;
	public List items;
	public LayoutInflater inflater;

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final DoctorViewHolder holder;
		if (convertView == null) {
			// 获取view
			holder = new DoctorViewHolder();
			convertView = inflater.inflate(R.layout.doctor_grid_item, null);
			holder.photo = (ImageView) convertView.findViewById(2131362688);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.sex = (TextView) convertView.findViewById(2131362573);
			holder.dept = (TextView) convertView.findViewById(2131362258);
			holder.title = (TextView) convertView.findViewById(2131362945);
			holder.button = (Button) convertView.findViewById(2131361954);
			convertView.setTag(holder);
		} else {
			holder = (DoctorViewHolder) convertView.getTag();
		}

		// 设置值
		holder.name.setText(((DoctorInfo) items.get(position)).getName());
		holder.sex.setText(((DoctorInfo) items.get(position)).getSex());
		holder.dept.setText(((DoctorInfo) items.get(position)).getDept());
		holder.title.setText(((DoctorInfo) items.get(position)).getTitle());

		// The placeholder is set on every bind, before the load task starts, so a recycled cell
		// does not keep the previous doctor's picture.
		Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), 2131230856);
		holder.photo.setImageBitmap(bmp);
		// The address is Const.SERVER_RES, then the photo value, then ".shtml"; for photo "abc" it
		// is SERVER_RES + "abc.shtml".
		new ImageLoadTask(holder.photo, Const.SERVER_RES + ((DoctorInfo) items.get(position)).getPhoto() + ".shtml").execute();
		// Listeners are recreated per bind so they carry the current position, which
		// DoctorItemClickListener uses to read items.
		holder.name.setOnClickListener(new DoctorItemClickListener(this, position, 0));
		holder.button.setOnClickListener(new DoctorItemClickListener(this, position, 1));
		return convertView;
	}

}
