/*
 * Shows a list of four help entries, each of which opens another screen. The first two open
 * ShowWebArticleActivity with a title and a pageId string, which that screen uses to fetch its
 * content. The last two open SdosXieYiNewActivity with only an integer "urlIndex".
 */
package com.ralterix.sdos.newstyleview.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import com.ralterix.sdos.R;
import com.ralterix.sdos.SdosXieYiNewActivity;

public class SdosAboutActivity extends BaseFragmentActivity{
    private TextView tvTitlte,tv_item1,tv_item2,tv_item3,tv_item4;
    private ImageView ivRight;

    @Override
    public void initBaseData() {

    }

    @Override
    public void initControlUI() {
        setContentView(R.layout.sdos_activity_about);
        tvTitlte = (TextView) findViewById(R.id.tv_head_title_content);
        // Despite its name, this field holds the left header icon, which acts as the back button.
        ivRight = (ImageView) findViewById(R.id.iv_head_title_left);
        tv_item1 = (TextView) findViewById(R.id.sdos_about_acticity_item1);
        tv_item2 = (TextView) findViewById(R.id.sdos_about_acticity_item2);
        tv_item3 = (TextView) findViewById(R.id.sdos_about_acticity_item3);
        tv_item4 = (TextView) findViewById(R.id.sdos_about_acticity_item4);
        tv_item1.setOnClickListener(this);
        tv_item2.setOnClickListener(this);
        tv_item3.setOnClickListener(this);
        tv_item4.setOnClickListener(this);

        ivRight.setOnClickListener(this);
        tvTitlte.setText("使用须知");
        ivRight.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the switch here adds per-view behaviour.
        super.onClick(v);
        switch(v.getId()){
            case R.id.iv_head_title_left:
                finish();
                break;
            case R.id.sdos_about_acticity_item1:
                Intent intent = new Intent();
                intent.putExtra("title","听音乐的方法");
                // The pageId is passed as a String, not an int, because ShowWebArticleActivity
                // reads it with getStringExtra.
                intent.putExtra("pageId","27");
                intent.setClass(this, ShowWebArticleActivity.class);
                startActivity(intent);
                break;
            case R.id.sdos_about_acticity_item2:
                Intent intent2 = new Intent();
                intent2.putExtra("title","使用须知");
                intent2.putExtra("pageId","93");
                intent2.setClass(this, ShowWebArticleActivity.class);
                startActivity(intent2);
                break;
            case R.id.sdos_about_acticity_item3:
                Intent intent3 = new Intent(this,SdosXieYiNewActivity.class);
                // Item 3 sends urlIndex 3 and item 4 sends urlIndex 1.
                intent3.putExtra("urlIndex",3);
                startActivity(intent3);
                break;
            case R.id.sdos_about_acticity_item4:
                Intent intent4 = new Intent(this,SdosXieYiNewActivity.class);
                intent4.putExtra("urlIndex",1);
                startActivity(intent4);
                break;
            default:
                break;
        }
    }

}
