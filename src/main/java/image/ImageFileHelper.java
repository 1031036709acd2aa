package image;

import android.os.Build;
import android.os.Environment;

import com.ralterix.sdos.common.Const;

import java.io.File;

public class ImageFileHelper {

    /**
     * A new image file name, in the folder DeviceUtils.saveBitmapToStorage writes to: Pictures
     * from API 30, Const.CACHE before.
     */
    public static String createImagePath() {
        String folder = Build.VERSION.SDK_INT >= 30
                ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator
                : Const.CACHE;
        return folder + System.currentTimeMillis() + ".jpg";
    }
}
