/*
 * Builds paths for captured images, creates their folder, copies files and writes an image into
 * the shared Pictures collection. createImageFilePath picks the folder by Android version and
 * names the file with createFileName. Below Q it uses a folder under the external storage root;
 * from Q on it uses a folder inside the app's private files directory. saveToGallery then copies
 * such a file into MediaStore, and it does so only from Q on. PathHelper holds the path formulas
 * the other methods share.
 */
package app.hair;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class FileManager {
    private static FileManager instance = null;

    public static FileManager getInstance() {
        if (instance == null)
            instance = new FileManager();
        return instance;
    }

    /**
     * From Q on the name is fixed, so every capture gets the same path and replaces the previous
     * file. Below Q a yyMMddHHmmss stamp gives one name per second.
     */
    private String createFileName() {
        String fileName;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            fileName = "hairfitCapture.jpg";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss", Locale.KOREA);
            Date currentTime = new Date();
            String dateString = sdf.format(currentTime);
            fileName = dateString + ".jpg";
        }

        return fileName;
    }

    public void createDirectory(String path) {
        Log.d("FileManager", path);

        File dir = new File(path);
        if (dir.exists())
            return;

        // mkdir creates only the last path segment, so the parent must already exist; a false
        // result is only left unlogged and is not reported to the caller.
        boolean result = dir.mkdir();
        if (result)
            Log.d("FileManager", "mkdir : " + path);
    }

    public static class PathHelper {

        /**
         * Read once, when PathHelper is first used.
         */
        private static final String externalDir = Environment.getExternalStorageDirectory().getAbsolutePath();

        public static String getFilesDirPath(Context context) {
            return context.getFilesDir().getAbsolutePath();
        }

        public static String getHairfitDirPath(Context context) {
            return getFilesDirPath(context) + "/hairfitcolor";
        }

        /**
         * The folder sits directly under the external storage root, not inside app storage.
         */
        public static String getHairfitAlbumPath(Context context) {
            return new File(externalDir, "hairfitcolor").getAbsolutePath();
        }

        public static String getTempCameraPath(Context context) {
            return getFilesDirPath(context) + "/tempCameraImageFile.jpg";
        }

        public static String getTempOrgPath(Context context) {
            return getFilesDirPath(context) + "/tempOrgImage.jpg";
        }
    }

    /**
     * Returns true only if opening, every chunk and both closes ran without throwing.
     */
    public static boolean copyFile(String source, String destination) {
        boolean result = false;
        try {
            FileInputStream inputStream = new FileInputStream(new File(source));
            FileOutputStream outputStream = new FileOutputStream(new File(destination));
            int read = 0;
            int bufferSize = 4096;
            while (true) {
                // The loop stops as soon as available() reports 0. With 10000 bytes available, the
                // first chunk is min(10000, 4096) = 4096 bytes.
                read = inputStream.available();
                if (read <= 0)
                    break;
                // chunk sized to what is available, at most bufferSize
                final byte[] buffers = new byte[Math.min(read, bufferSize)];
                inputStream.read(buffers);
                outputStream.write(buffers);
            }
            inputStream.close();
            outputStream.close();
            result = true;
        } catch (Exception e) {
            Log.e("FileManager", "copy file error !!", e);
        }
        return result;
    }

    /**
     * The directory is created before the path is returned, so the caller can write there at once;
     * no file is written here.
     */
    public String createImageFilePath(Context context) {
        String dirPath = PathHelper.getHairfitAlbumPath(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            dirPath = PathHelper.getHairfitDirPath(context);
        FileManager.getInstance().createDirectory(dirPath);
        File saveFile = new File(dirPath, createFileName());
        Log.d("FileManager", "saved hairfit image file path : " + saveFile.getAbsolutePath());
        return saveFile.getAbsolutePath();
    }

    public boolean saveToGallery(Context context, String path) {
        // Below Q nothing is saved and false is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                ContentResolver resolver = context.getContentResolver();

                ContentValues values = new ContentValues();
                // Every saved copy gets this same display name and goes into the Pictures
                // directory.
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, "hairfitColorCapture.jpg");
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg");
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);

                // insert returns null when the row cannot be created; requireNonNull turns that
                // into an exception, caught below, so the method returns false.
                OutputStream os = resolver.openOutputStream(Objects.requireNonNull(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)));
                FileInputStream fis = new FileInputStream(new File(path));
                byte[] buf = new byte[1024];
                int readBytes;

                // Copies in 1 KB chunks and writes only the bytes actually read in each pass.
                while ((readBytes = fis.read(buf)) > 0) {
                    os.write(buf, 0, readBytes);
                }

                fis.close();
                Objects.requireNonNull(os).close();

                return true;
            } catch (Exception e) {
                // Any failure, including a missing source file, is logged at debug level and
                // reported as false.
                Log.d("FileManager", String.valueOf(e.getMessage()));
                return false;
            }
        }
        return false;
    }
}
