/* Stand-in for the video compression library's controller: the width of a video from its metadata. */
package cn.tinylion.videocompress;

import android.media.MediaMetadataRetriever;

public class VideoController {

    /** The video's width as the platform's metadata gives it, or null when it gives none. */
    public static String GET_WIDTH(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
