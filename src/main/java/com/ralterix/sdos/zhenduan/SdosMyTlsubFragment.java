/*
 * Shows the screen confirming that the hearing-level test was submitted: it sets the header and
 * message text. Its single button asks the host SdosZhenDuanMain to switch views through
 * changeTlsub.
 */
package com.ralterix.sdos.zhenduan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralterix.sdos.R;

public class SdosMyTlsubFragment extends Fragment implements
		OnClickListener {

	/**
	 * Set in onActivityCreated; the lookups need the host activity to hold the header, message and
	 * button views.
	 */
	private Activity activity;

	@SuppressLint("InlinedApi") 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View view = inflater.inflate(
				R.layout.act_myts_zero, container, false);
		return view;
	}

	@SuppressLint("InlinedApi")
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		this.activity = getActivity();
		((TextView) activity.findViewById(R.id.zdm_head_title))
				.setText("听力水平测试");
		this.activity.findViewById(R.id.myts_zero_btn).setOnClickListener(this);
		((TextView)activity.findViewById(R.id.ysza_title_txt))
		.setText("您的听力水平测试已成功提交");
	}

	@Override
	public void onClick(View v)
	{
		// Taps on any other view id are ignored.
		switch (v.getId())
		{
		case R.id.myts_zero_btn:
			((SdosZhenDuanMain) getActivity()).changeTlsub();
			break;
		}
	}

}
