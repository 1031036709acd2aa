package jsbridge;

/**
 * The page bridge's camera state: the file a photo taken for a web page goes to (request 1111 of
 * the screen that shows the page).
 */
public class WebViewJSInterface {
    public static String mCurrentPhotoPath;
}
