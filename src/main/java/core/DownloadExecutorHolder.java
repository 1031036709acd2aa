package core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The threads music downloads and listening-time uploads run on. */
public class DownloadExecutorHolder {

    public static final ExecutorService executor = Executors.newFixedThreadPool(3);
}
