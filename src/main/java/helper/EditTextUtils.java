package helper;

import android.widget.EditText;

import com.ralterix.sdos.bean.MySurvey;

public class EditTextUtils {

    /** The field's text without leading and trailing blanks. */
    public static String getText(EditText editText) {
        return editText.getText().toString().trim();
    }

    public static String getTrimmedText(EditText editText) {
        return getText(editText);
    }

    public static String getTextValue(EditText editText) {
        return getText(editText);
    }

    /** value from index start, without its last cut characters (a trailing separator). */
    public static String formatValues(int cut, int start, String value) {
        return value.substring(start, value.length() - cut);
    }

    public static int getQuestionCount(MySurvey survey) {
        return survey.getSurvey().getQuestionList().size();
    }
}
