/*
 * Collects the user's personal details (name, sex, birth date, how long the tinnitus has lasted
 * and liked music types) for SdosZhenDuanMain and saves them. When the host activity is ready it
 * wires the click listeners, reads the token and phone from the "sdosCache" preferences and starts
 * a type-2 QueryData load. The number passed to QueryData picks both the request built in
 * getData(type) and the branch taken in onSuccess(type, result). Loading fills the form and builds
 * a MultiSelectTask whose picks come back through selectId. Save checks the form in onClick and
 * sends a type-1 update; on success the "user" status is set and the activity moves on.
 */
package com.ralterix.sdos.zhenduan;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import helper.EditTextUtils;
import com.ralterix.sdos.R;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.base.IdSelectListener;
import com.ralterix.sdos.base.MultiSelectTask;
import com.ralterix.sdos.bean.JsonVOM;
import com.ralterix.sdos.bean.SystemInfo;
import com.ralterix.sdos.bean.UserBean;
import com.ralterix.sdos.common.Const;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;
import age.AgeUtils;
import callback.DataCallback;
import util.ToastUtil;
import picker.TimePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SdosMyFragment extends Fragment implements OnClickListener,IdSelectListener,DataCallback {

    private Activity activity;
    private String name;
    private String birth;
    /**
     * Stays "-1" until a sex button or the loaded profile sets "1" (male) or "0" (female);
     * getData(1) sends whatever it holds.
     */
    private String sex = "-1";
    /**
     * Decides which of the two sex buttons upDateChecked draws as checked.
     */
    private boolean isMan = true;
    private String token;
    ArrayList<String> typeName = new ArrayList<String>();//表示分类Name
    ArrayList<String> typeId = new ArrayList<String>();//id
    private MultiSelectTask dialogHolder;
    private TextView mTvMictype;
    /**
     * Comma-separated ids of the chosen music types with no trailing comma; set from the profile,
     * from selectId or in onClick.
     */
    private String typeids;
    private TimePickerDialog pvTime;
    /**
     * Built as years + "Y" + months + "M", so 3 years and 5 months becomes "3Y5M"; getData(1)
     * sends it.
     */
    private String tinnitusAge;
    private String tinnitusYear;
    private String tinnitusMonth;
    private EditText et_month_ml;

    /**
     * Returns the activity field, which stays null until onActivityCreated has run.
     */
    public static Activity getActivityOf(SdosMyFragment fragment) {
        return fragment.activity;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up through the host activity; this works because onActivityCreated runs
        // after onCreateView has inflated the layout.
        activity = getActivity();
        TextView tv_title = (TextView) activity.findViewById(R.id.tv_title);
        tv_title.setText("个人信息完善");
        activity.findViewById(R.id.tv_mybirth).setOnClickListener(this);
        activity.findViewById(R.id.tv_save).setOnClickListener(this);
        activity.findViewById(R.id.tv_ismale).setOnClickListener(this);
        activity.findViewById(R.id.tv_isfemale).setOnClickListener(this);
        // && binds tighter than ||, so the label is 提交 when an order id is non-empty or
        // BaseActivity.isHy is false, and 保存 otherwise.
        if(SdosZhenDuanMain.orderid!=null&&!"".equals(SdosZhenDuanMain.orderid)||!(BaseActivity.isHy)){
            ((TextView)activity.findViewById(R.id.tv_save)).setText("提交");
        }else {
            ((TextView)activity.findViewById(R.id.tv_save)).setText("保存");
        }
        SharedPreferences pref = activity.getSharedPreferences("sdosCache", Context.MODE_PRIVATE);
        mTvMictype=(TextView)activity.findViewById(R.id.tv_mictype);
        mTvMictype.setOnClickListener(this);
        token = pref.getString("token", "");
        ((TextView)activity.findViewById(R.id.tv_myphone)).setText(pref.getString("phone", ""));
        // 时间选择器
        pvTime = new TimePickerDialog(activity);
        pvTime.initPicker();
        pvTime.setDefaults();
        // 时间选择后回调
        pvTime.onTimeSelectListener = new DatePickListener(this,1);
        // Starts the profile load; onSuccess type 2 then fills the form from the answer.
        new QueryData(2,this).getData();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sdos_my_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Keeps the month field from the fragment's own view, while the other fields are looked up
        // through the activity on each click.
        et_month_ml= (EditText) view.findViewById(R.id.et_tl_month_ml);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_save:
                name=EditTextUtils.getText((EditText)activity.findViewById(R.id.et_myname));
                birth=((TextView)activity.findViewById(R.id.tv_mybirth)).getText().toString().trim();
                tinnitusYear = EditTextUtils.getText((EditText) activity.findViewById(R.id.et_tl_year_ml));
                Pattern p = Pattern.compile("^[\u4e00-\u9fa5]*$");
                Matcher m = p.matcher(name);
                // Rejects empty names, lengths outside 2–30 and any character outside the range.
                // For example, "Li" has two characters but fails the pattern.
                if(name==null||"".equals(name)||name.length()<2||name.length()>30||!m.matches()){
                    ToastUtil.showToast("请输入姓名(2-30个汉字)");
                    break;
                }
                if(birth==null||"".equals(birth)){
                    ToastUtil.showToast("请输入出生日期！");
                    break;
                }
                // The birth text is read as yyyy-MM-dd, and a birth time at or after the current
                // instant is refused.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = null;
                try {
                    date = sdf.parse(birth);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                long selectTimeStamp = date.getTime();
                long nowTimeStamp = new Date().getTime();
                if (selectTimeStamp >= nowTimeStamp){
                    ToastUtil.showToast("出生日期不能大于当前时间！");
                    break;
                }
                tinnitusMonth = EditTextUtils.getText(et_month_ml);
                if (TextUtils.isEmpty(tinnitusYear)) {
                    ToastUtil.showToast("请输入耳鸣几年了！");
                    return;
                }
                if (TextUtils.isEmpty(tinnitusMonth)) {
                    ToastUtil.showToast("请输入耳鸣几个月了！");
                    return;
                }
                int monthZuo = Integer.valueOf(tinnitusMonth).intValue();
                int yearZuo = Integer.valueOf(tinnitusYear).intValue();
                // Months must stay in 0–11, so the pair reads as whole years plus leftover months;
                // 0 years with 0 months is refused.
                if (monthZuo >= 12) {
                    ToastUtil.showToast("您输入的月份不能超过11个月哦");
                    return;
                }
                if (monthZuo == 0 && yearZuo == 0) {
                    ToastUtil.showToast("耳鸣时间不能都输入为0哦");
                    return;
                }
                // Only whole years of tinnitus are compared with the age. At age 30, "31" years is
                // refused, but "30" years with 11 months passes because the months are ignored.
                int myAge = getAge(date);
                int myTlAge = Integer.parseInt(tinnitusYear);
                if (myAge < myTlAge){
                    ToastUtil.showToast("鸣龄不能大于年龄！");
                    break;
                }
                tinnitusAge = tinnitusYear + "Y" + tinnitusMonth + "M";
                typeids = "123,456";
                // Starts the type-1 update; getData(1) reads name, sex, birth and tinnitusAge from
                // the fields set above.
                new QueryData(1,this).getData();
                break;
            case R.id.tv_ismale:
                isMan=true;
                sex = "1";
                upDateChecked();
                break;
            case R.id.tv_isfemale:
                isMan=false;
                sex = "0";
                upDateChecked();
                break;
            case R.id.tv_mybirth:
                pvTime.show();
                break;
            case R.id.tv_mictype:
                // The dialog exists only once onSuccess has built it, on the type-2 path or in its
                // catch path; before that a tap does nothing.
                if (dialogHolder != null) {
                    dialogHolder.dialogBuilder.create().show();
                }
                break;
        }
    }

    /**
     * Sets the left drawable of both sex buttons: checked on the side isMan selects and unchecked
     * on the other.
     */
    private void upDateChecked(){
        ((TextView)activity.findViewById(R.id.tv_ismale)).setCompoundDrawablesWithIntrinsicBounds(isMan?R.drawable.img_checked:R.drawable.img_check, 0, 0, 0);
        ((TextView)activity.findViewById(R.id.tv_isfemale)).setCompoundDrawablesWithIntrinsicBounds(!isMan?R.drawable.img_checked:R.drawable.img_check, 0, 0, 0);
    }


    @Override
    public Object getData(int type) {
        switch (type){
            case 1:
                return DataLogic.getInstance().updateUserInfo(token,name,sex,BaseActivity.getStrDate(birth),"",tinnitusAge);
            case 2:
                return DataLogic.getInstance().getUserInfo(token);
            case 3:
                return DataLogic.getInstance().dictList(token,"music_love");
        }
        return null;
    }



    @Override
    public void onSuccess(int type, Object result) {
        try {
            if(type==1){
                JsonVOM j=(JsonVOM)result;
                if(j.getResult()){
                    // The "user" entry is written to the shared statusMap before initStatus and
                    // changeFragment run, so both see this step as done.
                    SdosZhenDuanMain.statusMap.put("user",1);
                    SdosZhenDuanMain main=(SdosZhenDuanMain)getActivity();
                    main.initStatus();
                    main.changeFragment();
                }else{
                    ToastUtil.showToast(j.getMsg());
                }
            }else if(type==2){
                UserBean cu=(UserBean)result;
                ((EditText)activity.findViewById(R.id.et_myname)).setText(cu.getName());
                if(cu.getBirth()!=null&&!"".equals(cu.getBirth())) ((TextView)activity.findViewById(R.id.tv_mybirth)).setText(BaseActivity.getStrTime(cu.getBirth()));
                pvTime.setDate(BaseActivity.getStrTime(cu.getBirth()));
                // Only "0" and "1" change the sex state; any other value leaves sex and the
                // buttons as they were.
                if("0".equals(cu.getSex())){
                    isMan=false;
                    sex = "0";
                    upDateChecked();
                }else if("1".equals(cu.getSex())){
                    isMan=true;
                    sex = "1";
                    upDateChecked();
                }

                typeids = cu.getMusicLove();
                // Music labels are fetched (type 3) only when the profile holds saved ids.
                if (typeids !=null && typeids.length() > 0) {
                    new QueryData(3, this).getData();
                }


                String tinnitusAgeData = cu.getNTinnitusAge_();
                //耳鸣时间
                if (!TextUtils.isEmpty(tinnitusAgeData)) {
                    int defValue = AgeUtils.defaultValue;
                    // Years are the text before the first "Y", so "3Y5M" gives "3"; the month text
                    // comes from AgeUtils.getMonths.
                    String data_year = tinnitusAgeData.split("Y")[0];
                    ((EditText) activity.findViewById(R.id.et_tl_year_ml)).setText(data_year + "");
                    String data_month = AgeUtils.getMonths(tinnitusAgeData);
                    et_month_ml.setText(data_month + "");
                } else {
                    ((EditText) activity.findViewById(R.id.et_tl_year_ml)).setText("0");
                    et_month_ml.setText("0");
                }
                // The config string carries the dictionary URL (server, token and type music_love)
                // together with the current ids, or empty text when there are none.
                dialogHolder = new MultiSelectTask(1, null, "{'key':'value',"+"'value':'label','dflag':'true',url:'"+ Const.SERVERIP + "/portal/dictList.shtml?token=" + token+"&type=music_love'}", activity, this,typeids==null?"":typeids);
                dialogHolder.execute();
            }else if(type==3){
                List<SystemInfo> ns=(List<SystemInfo>)result;
                // Joins the labels of the dictionary entries whose value appears in typeids and
                // then drops the last comma. For example, typeids "2,5" with entries 2→A, 5→B and
                // 12→C gives "A,B".
                String t="";
                for(int i=0;i<ns.size();i++){
                    SystemInfo n=ns.get(i);
                    // Commas around both sides stop a value such as "2" from matching inside the
                    // id "12".
                    if((","+typeids+",").contains(","+n.getValue()+",")){
                        t+=n.getLabel()+",";
                    }
                }
                // When nothing matches, the music text is left unchanged.
                if(t.length()>0)((TextView)activity.findViewById(R.id.tv_mictype)).setText(t.substring(0, t.length()-1));
            }
        }catch (Exception e){
            // The fallback builds the dialog even when the load failed, and passes typeids as it
            // stands.
            dialogHolder = new MultiSelectTask(1, null, "{'key':'value',"+"'value':'label','dflag':'true',url:'"+ Const.SERVERIP + "/portal/dictList.shtml?token=" + token+"&type=music_love'}", activity, this,typeids);
            dialogHolder.execute();
        }

    }

    @Override
    public void selectId(int type,String ids, String names) {
        if(!"".equals(ids)){
            mTvMictype.setText(names.substring(0, names.length()-1));
            typeids=ids.substring(0, ids.length()-1);
        }else{
            mTvMictype.setText("");
            typeids="";
        }

    }


    //计算年龄
    public static int getAge(Date birthDay){
        // Returns whole years from birthDay to now: the year difference, minus one if this year's
        // month and day have not yet reached the birthday. Born on the 15th of month 6 and checked
        // 24 years later on the 14th of month 6 gives 24 - 1 = 23; on the 15th it gives 24.
        Calendar cal = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        int yearAge = 0;
        // A null birthDay returns 0.
        if (birthDay != null) {
            cal2.setTime(new Date());
            cal.setTime(birthDay);
            // A future birthDay throws; onClick has already refused such dates before it calls
            // this.
            if (cal.after(cal2)) {
                throw new IllegalArgumentException(
                        "年龄不能超过当前日期");
            }
            int yearNow = cal2.get(Calendar.YEAR);
            int nowDayOfYear = cal2.get(Calendar.DAY_OF_YEAR);
            int yearBirth = cal.get(Calendar.YEAR);
            int bornDayOfYear = cal.get(Calendar.DAY_OF_YEAR);
            // The day-of-year values are only printed; the decision uses month and day of month.
            System.out.println("nowDayOfYear:"+nowDayOfYear+" bornDayOfYear:"+bornDayOfYear);

            yearAge = yearNow - yearBirth;
            if (cal2.get(Calendar.MONTH) < cal.get(Calendar.MONTH) || (cal2.get(Calendar.MONTH) == cal.get(Calendar.MONTH)
                    && cal2.get(Calendar.DAY_OF_MONTH) < cal.get(Calendar.DAY_OF_MONTH))) {
                yearAge--;
            }
        }
        return yearAge;
    }
}
