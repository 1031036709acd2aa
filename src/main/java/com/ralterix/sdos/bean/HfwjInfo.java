package com.ralterix.sdos.bean;

import java.util.List;

/**
 * An order with its pushed questionnaires. order holds the JSON text of a DdInfo.
 */
public class HfwjInfo {

    private String order;
    private List<MySurvey> mySurveyList;

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public List<MySurvey> getMySurveyList() {
        return mySurveyList;
    }

    public void setMySurveyList(List<MySurvey> mySurveyList) {
        this.mySurveyList = mySurveyList;
    }
}
