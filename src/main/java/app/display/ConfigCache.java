package app.display;

import com.ralterix.sdos.bean.UserBean;

/**
 * One user the doctor recommended, as the doctor's recommendUser list gives it: a user record.
 */
public class ConfigCache extends UserBean {
}
