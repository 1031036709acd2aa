/*
 * Runs the phone rebinding form. onActivityCreated reads the token and the current phone from the
 * "sdosCache" preferences. The code button checks the number's length, starts a SmsCountDownTimer
 * and sends request type 1. Submit requires a phone and a code and sends type 2. A successful
 * update cancels the timer, stores the new phone, renames the local database file from the old
 * number to the new one and makes the host switch fragments. onPause also cancels the timer.
 */
package com.ralterix.sdos.myinfo;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import callback.DataCallback;
import helper.EditTextUtils;
import util.ToastUtil;

import com.ralterix.sdos.R;
import com.ralterix.sdos.bean.JsonVOM;
import com.ralterix.sdos.common.Const;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;

import java.io.File;

/**
 * 重新绑定手机
 *
 */
public class SdosResetPhoneFragment extends Fragment implements
        DataCallback, View.OnClickListener {

	private EditText phone, code;
	private Activity activity;
	/**
	 * oldphone is read once here and names the database file that a successful update renames.
	 */
	private String oldphone, phoneno, volicode, token;
	/**
	 * Created on the first code request and reused afterwards, so every later request restarts the
	 * same timer.
	 */
	private SmsCountDownTimer countDownTimer;
	private TextView btnCode;

	/**
	 * Static accessor for the code button; the timer is constructed with this fragment.
	 */
	public static TextView getButtonCode(SdosResetPhoneFragment fragment) {
		return fragment.btnCode;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		activity.findViewById(R.id.submit).setOnClickListener(this);
		activity.findViewById(R.id.gaincode).setOnClickListener(this);
		phone = (EditText) activity.findViewById(R.id.phone);
		code = (EditText) activity.findViewById(R.id.code);
		btnCode = (TextView) activity.findViewById(R.id.gaincode);
		SharedPreferences info = activity.getSharedPreferences(
				"sdosCache", activity.MODE_PRIVATE);
		token = info.getString("token", "");
		oldphone = info.getString("phone", "");
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gaincode:
			phoneno = EditTextUtils.getText(phone);
			// Only the length is checked, so any 11 characters pass and 10 or 12 are rejected.
			if (phoneno.length() != 11) {
				ToastUtil.show("请输入正确的手机号");
				return;
			} else {
				if (null == countDownTimer) {
					countDownTimer = new SmsCountDownTimer(SdosResetPhoneFragment.this);
				}
				// The countdown starts before the request is sent, whatever its outcome.
				countDownTimer.start();
				new QueryData(1, SdosResetPhoneFragment.this).getData();
			}
			break;
		case R.id.submit:
			phoneno = EditTextUtils.getText(phone);
			volicode = EditTextUtils.getText(code);
			if ("".equals(phoneno)) {
				ToastUtil.show("请输入手机号");
				return;
			}
			if ("".equals(volicode)) {
				ToastUtil.show("请输入验证码");
				return;
			}
			new QueryData(2, SdosResetPhoneFragment.this).getData();
			break;
		}

	}

	@Override
	public Object getData(int type) {
		switch (type) {
        case 1:
            // 获取验证码
            return DataLogic.getInstance().getCode(token, phoneno);
        default:
            return DataLogic.getInstance().updateMobile(token, phoneno, volicode);
		}
	}

	@Override
	public void onSuccess(int type, Object data) {
        try
        {
            switch (type) {
                // The result of the code request is not used.
                case 1:
                    break;
                default:
                    JsonVOM msg = (JsonVOM) data;
                    if (msg.getResult()) {
                        if (null != countDownTimer) {
                            countDownTimer.cancel();
                        }
                        SharedPreferences sp = activity
                                .getSharedPreferences("sdosCache", activity.MODE_PRIVATE);
                        // commit writes synchronously, so the new number is stored before the file
                        // rename and fragment switch.
                        sp.edit().putString("phone", phoneno).commit();

                        String cachePath = Const.CACHE;
                        // 更新手机号后变更本地数据库名称
                        File DbFile = new File(cachePath + oldphone + ".db");
                        File newDbFile = new File(cachePath + phoneno + ".db");
                        DbFile.renameTo(newDbFile);

                        ((SdosSettingInfoMain) getActivity()).changeFragment2();
                    }
                    else {
                        ToastUtil.show(msg.getMsg());
                    }
                    break;

            }
        }
        catch (Exception e) {
            // Failures in handling the result are logged instead of being thrown from the
            // callback.
            Log.e("SdosResetPhoneFragment", "onSuccess failed", e);
        }
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.sdos_reset_phone, container, false);
	}


	@Override
	public void onPause() {
		super.onPause();
		// Stops the countdown when the fragment leaves the foreground, the same as after a
		// successful update.
		if (null != countDownTimer) {
			countDownTimer.cancel();
		}
	}
}
