package app.display;

/**
 * One user the doctor recommended, as the doctor's recommendUser list gives it (the keys are those
 * of the user record).
 */
public class ConfigCache {
    private String name;
    private String mobile;
    private String createDate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
