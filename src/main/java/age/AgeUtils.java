package age;

/** Tinnitus age, stored as "<years>Y<months>M", e.g. "3Y5M". */
public class AgeUtils {

    public static int defaultValue = 0;

    /** The months part: "3Y5M" gives "5". */
    public static String getMonths(String age) {
        return age.substring(age.indexOf("Y") + 1, age.indexOf("M"));
    }

    public static String getAgeMonth(String age) {
        return getMonths(age);
    }
}
