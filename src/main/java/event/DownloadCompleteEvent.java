package event;

/**
 * EventBus event posted by DownLoadMusic when a track has finished downloading.
 */
public class DownloadCompleteEvent {
}
