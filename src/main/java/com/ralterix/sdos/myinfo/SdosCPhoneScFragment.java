/*
 * Shows the static sdos_cphone_sc layout and nothing more. It has no listeners or state, and the
 * layout is inflated without attaching to the container.
 */
package com.ralterix.sdos.myinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ralterix.sdos.R;

/**
 * 更换手机号成功
 */
public class SdosCPhoneScFragment extends Fragment {

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.sdos_cphone_sc, container, false);
	}
}
