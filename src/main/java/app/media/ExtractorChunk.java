/*
 * A chunk that streams its whole data range into the output's rolling sample buffer and then
 * reports the total to the output at the chunk start time. load resumes from loadedBytes, so a
 * repeated call continues where earlier reads stopped. cancelLoad only sets a volatile flag, which
 * isLoadCanceled reports.
 */
package app.media;

import com.google.android.exoplayer.MediaFormat;

import java.io.IOException;

import app.drm.DrmInitData;
import app.extractor.RollingSampleBuffer;
import app.source.MediaDataSource;
import app.upstream.Allocation;
import app.upstream.DataSpec;
import app.util.Log2;

public final class ExtractorChunk extends Chunk {
   public volatile boolean canceled;
   public final DrmInitData drmInitData;
   public final MediaFormat mediaFormat;
   public volatile int loadedBytes;

   /**
    * Passes a fixed 1 and true to Chunk, and this chunk carries no DRM init data.
    */
   public ExtractorChunk(MediaDataSource dataSource, DataSpec dataSpec, WebViewCallback dataType, long startTimeUs, long endTimeUs, int chunkIndex, MediaFormat mediaFormat, int parentId) {
      super(dataSource, dataSpec, 1, dataType, startTimeUs, endTimeUs, chunkIndex, true, parentId);
      this.mediaFormat = mediaFormat;
      this.drmInitData = null;
   }

   @Override
   public final void cancelLoad() {
      this.canceled = true;
   }

   @Override
   public final boolean isLoadCanceled() {
      return this.canceled;
   }

   @Override
   public final MediaFormat getMediaFormat() {
      return this.mediaFormat;
   }

   @Override
   public final DrmInitData getDrmInitData() {
      return this.drmInitData;
   }

   @Override
   public final long getLoadedBytes() {
      return (long)this.loadedBytes;
   }

   @Override
   public final void load() throws IOException {
      DataSpec loadDataSpec = Log2.getRemainderDataSpec(this.dataSpec, this.loadedBytes);

      try {
         this.dataSource.open(loadDataSpec);
         int result = 0;

         // loadedBytes lags one read behind: each pass adds the previous read's count, starting
         // from 0. Reads of 4096, then 100, then -1 give 4196.
         while(result != -1) {
            this.loadedBytes += result;
            // Reads straight into the free space of the output's rolling buffer
            RollingSampleBuffer buffer = this.output.rollingBuffer;
            // Each read is capped at the space prepareForAppend reports in the buffer's current
            // allocation, and the write position then advances by the bytes actually read.
            int length = buffer.prepareForAppend(Integer.MAX_VALUE);
            Allocation allocation = buffer.lastAllocation;
            result = this.dataSource.read(allocation.data, allocation.offset + buffer.lastAllocationOffset, length);
            if (result == -1) {
               continue;
            }
            buffer.lastAllocationOffset += result;
            buffer.totalBytesWritten += result;
         }

         // Reached only after the source reports end of data; it passes startTimeUs, 1, the loaded
         // byte count, 0 and null.
         this.output.sampleMetadata(this.startTimeUs, 1, this.loadedBytes, 0, null);
      } finally {
         // The source is closed even when open or read throws.
         this.dataSource.close();
      }
   }
}
