/*
 * Receives music row actions; ActionClickListener calls onDownloadClick with the row's MicInfo and
 * parsed order.
 */
package app.adapter;

import com.ralterix.sdos.bean.DdInfo;
import com.ralterix.sdos.bean.MicInfo;

public interface MusicActionListener {
    void onDownloadClick(MicInfo micInfo, DdInfo order);
    void onStatisticsClick(MicInfo micInfo);
}
