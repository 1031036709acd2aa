/*
 * Shows the confirmation screen after the tinnitus sound matching test is submitted, setting the
 * title and the completion message on the host activity's views. Its back button asks the host to
 * change screens through changeCxsub.
 */
package com.ralterix.sdos.zhenduan;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralterix.sdos.R;

public class SdosMyCxsubFragment extends Fragment implements View.OnClickListener {

	private Activity activity;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = this.getActivity();
		// 设置标题
		((TextView) activity.findViewById(R.id.tv_titletext_module)).setText("耳鸣音匹配测试");
		// 注册点击
		activity.findViewById(R.id.btn_titleleft_module).setOnClickListener(this);
		((TextView) activity.findViewById(R.id.tv_complete_msg)).setText("您的耳鸣音匹配测试已成功提交");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.btn_titleleft_module:
				((SdosZhenDuanMain) this.getActivity()).changeCxsub();
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_full_cxsub_info, container, false);
	}

}
