package com.ralterix.sdos;

import android.os.Handler;
import android.os.Message;

import com.ralterix.sdos.common.GetStatusBean;
import com.ralterix.sdos.common.GetTimeIsCloseJson;

import java.util.List;

/**
 * Receives GetTimeIsCloseJson's list, keeps it on the main screen and shows the warning of the
 * first entry whose status is "1" (the service is closed at this time).
 */
public final class TimeHandler extends Handler {
    public final SdosMainActivity activity;

    public TimeHandler(SdosMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == GetTimeIsCloseJson.PARSESUCCWSS && !activity.isFinishing()) {
            SdosMainActivity.setListNews(activity, (List<GetStatusBean>) msg.obj);
            for (GetStatusBean bean : SdosMainActivity.getListNews(activity)) {
                if ("1".equals(bean.getStatus())) {
                    activity.showWaringDialog(bean.getMsg());
                    return;
                }
            }
        }
    }
}
