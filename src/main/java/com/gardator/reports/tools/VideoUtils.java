package com.gardator.reports.tools;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class VideoUtils {
    /**
     * Computed once when the class loads. The trailing slash lets saveFile append a bare file
     * name.
     */
    public static String saveDir = Environment.getExternalStorageDirectory() + "/download_img/";
    /**
     * Returns null if the source cannot be read or has no frame. The retriever is always released.
     */
    public static Bitmap getVideoThumbnail(String videoPath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        try
        {
            retriever.setDataSource(videoPath);
            // With no time argument, the retriever picks a representative frame of its own
            // choosing.
            bitmap = retriever.getFrameAtTime();
        }
        catch(IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        catch (RuntimeException ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            try
            {
                retriever.release();
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }

        return bitmap;
    }

    public static String getDuration(String videoPath){
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);

            // The duration is in milliseconds as a string. It is null when the metadata is absent
            // or the source cannot be read. The retriever is always released.
            return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (RuntimeException ex) {
            ex.printStackTrace();
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public static void saveFile(Bitmap bm, String fileName) {
        File dirFile = new File(saveDir);
        if(!dirFile.exists()){
            // mkdir creates only the last directory level.
            dirFile.mkdir();
        }
        File myCaptureFile = new File(saveDir+fileName);
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile))) {
            // JPEG at quality 80. Any failure, including a null bitmap, is printed and swallowed;
            // the stream is closed either way.
            bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
