/*
 * Shows a fixed help page of three common problems: each numbered question goes into tip1 to tip3
 * and its answer into tipdesc1 to tipdesc3. All text is set once in onCreate from literals in the
 * code, and no data is loaded. The header's back icon is made visible and closes the screen.
 */
package com.ralterix.sdos.kepuview;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ralterix.sdos.R;

/**
 * 遇到问题
 */
public class EmErrorActivity extends FragmentActivity {
    private TextView tvTitle;
    private ImageView ivBack;
    //面板
    private TextView tvTip1;
    private TextView tvTip2;
    private TextView tvTip3;
    private TextView tvTipdesc1;
    private TextView tvTipdesc2;
    private TextView tvTipdesc3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m_activity_em_error);
        // The views are looked up after setContentView, because findViewById searches the layout
        // inflated there; called earlier, each lookup would return null.
        tvTitle = (TextView) findViewById(R.id.name);
        ivBack = (ImageView) findViewById(R.id.allback);
        tvTip1 = (TextView) findViewById(R.id.tip1);
        tvTip2 = (TextView) findViewById(R.id.tip2);
        tvTip3 = (TextView) findViewById(R.id.tip3);
        tvTipdesc1 = (TextView) findViewById(R.id.tipdesc1);
        tvTipdesc2 = (TextView) findViewById(R.id.tipdesc2);
        tvTipdesc3 = (TextView) findViewById(R.id.tipdesc3);
        // The back icon is made visible here, and the click listener set below ends the activity
        // with finish(), returning to the screen that opened it.
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("遇到问题");

        tvTip1.setText("1、文件损坏无法播放？");
        tvTip2.setText("2、如何下载音乐？");
        tvTip3.setText("3、遇到其他问题？");


        tvTipdesc1.setText("由于部分手机会不定时清理文件，导致下载到手机上的文件无法播放，只需要把小助手上“训练场”中“下载进度”下的音乐文件删除后 再到“我的” “我的音乐”里重新下载，下载了后再返回“训练场“ 点开”下载进度“，把下载进度到100%的音乐 添加到播放列表就能重新播放，");
        tvTipdesc2.setText("用户购买对应方案后，点到底部 ”我的“ ->”我的音乐“->找到对应方案”下载“ ->显示了可下载的音乐列表，点击绿色的下载箭头后，返回到训练场里，点开“下载进度”，对下载进度100% 的音乐添加到播放列表，再点开“播放列表”即可播放 ");
        tvTipdesc3.setText("如果有遇到其他问题，不会操作，可以联系小助手，因为有时候咨询人较多或者不在小助手正常工作时间段内，未能及时回复，可以通过微信留言，小助手看到后会逐一回复，感谢理解");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }
}
