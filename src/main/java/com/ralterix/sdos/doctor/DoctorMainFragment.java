/*
 * Inflates the doctor home layout and routes taps on its four section views to a single onClick,
 * which picks the target screen and starts it.
 */
package com.ralterix.sdos.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ralterix.sdos.R;

/**
 * Home tab of the doctor console (SdosZjMainActivity): the doctor's sections, each opening its
 * screen.
 */
public class DoctorMainFragment extends Fragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_doctor_main, container, false);
		// The fragment itself listens to all four views, so every section goes through onClick
		// below.
		view.findViewById(R.id.doctor_tinnitus).setOnClickListener(this);
		view.findViewById(R.id.doctor_vertigo).setOnClickListener(this);
		view.findViewById(R.id.doctor_introduction).setOnClickListener(this);
		view.findViewById(R.id.doctor_user_count).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// One intent is built per tap. Each case sets only its target class, plus a title extra
		// for the introduction screen.
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.doctor_tinnitus:// 耳鸣板块
				intent.setClass(getActivity(), DoctorTinnitusActivity.class);
				break;
			case R.id.doctor_vertigo:// 眩晕版块
				intent.setClass(getActivity(), DoctorVertigoActivity.class);
				break;
			case R.id.doctor_introduction:// 项目介绍
				intent.putExtra("title", "项目介绍");
				intent.setClass(getActivity(), ProjectIntroductionActivity.class);
				break;
			case R.id.doctor_user_count:// 用户数据统计
				intent.setClass(getActivity(), RecommonUserCountActivity.class);
				break;
			// A view without a case returns before startActivity, so an intent with no target is
			// never started.
			default:
				return;
		}
		startActivity(intent);
	}
}
