/*
 * Shows the sdos_myxx_sc layout and sets the host activity's title view, id txt, to the
 * personal-info heading. It registers no listeners, so onClick does nothing.
 */
package com.ralterix.sdos.myinfo;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ralterix.sdos.R;

/**
 * 补充完善手机
 *
 */
public class SdosMyxxScFragment extends Fragment implements View.OnClickListener {

	private Activity activity;

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The title view belongs to the host activity, so it is looked up there rather than in
		// this fragment's layout.
		activity = getActivity();
		TextView textView = activity.findViewById(R.id.txt);
		textView.setText("个人信息完善");

	}

	public void onClick(View v) {

	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.sdos_myxx_sc, container, false);
	}
}
