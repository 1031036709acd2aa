/*
 * Shows a fixed "learn more" page of four numbered notes about trial and custom music, written
 * into tip1 to tip4 from literals in onCreate. It loads no data and keeps no state beyond the view
 * references; its only interaction is the header's back icon, which finishes the activity.
 */
package com.ralterix.sdos.kepuview;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ralterix.sdos.R;

/**
 * 了解更多
 */
public class EmIntruduceActivity extends FragmentActivity {
    private TextView tvTitle;
    private ImageView ivBack;
    //面板
    private TextView tvTip1;
    private TextView tvTip2;
    private TextView tvTip3;
    private TextView tvTip4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m_activity_em_intruduce);
        tvTitle = (TextView) findViewById(R.id.name);
        ivBack = (ImageView) findViewById(R.id.allback);
        tvTip1 = (TextView) findViewById(R.id.tip1);
        tvTip2 = (TextView) findViewById(R.id.tip2);
        tvTip3 = (TextView) findViewById(R.id.tip3);
        tvTip4 = (TextView) findViewById(R.id.tip4);
        // This follows the same header pattern as EmErrorActivity: the back icon is shown here,
        // and the listener set after the texts closes the activity.
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("了解更多");

        tvTip1.setText("1、部分试听音乐是节选自平台已改善用户的音乐素材，因为每个人的耳鸣频率情况和听力水平有差异所以试听音乐不一定会适合每个用户。");
        tvTip2.setText("2、定制音乐是要结合用户的听力水平、耳鸣音和耳鸣频率相关量表等测评报告，用户完成相关测评后经过小助手系统数据分析后再结合相关文件去重新调整制作,听音乐的方法和时长也需联系小助手指导");
        tvTip3.setText("3、定制用户的音乐长期可用，试听音乐有时间期限。耳鸣用户情况比较特殊，所以听音乐的方法与时长也需要注意，如果耳鸣同时有声敏的情况，训练与普通用户不同，具体可联系小助手。");
        tvTip4.setText("4、可以添加小助手微信，在APP ”首页“-> ”我的客服“ 里有小助手微信，因为咨询用户较多，小助手不一定能立马回复，但是小助手看到留言后会逐一回复，谢谢您的理解。");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }
}
