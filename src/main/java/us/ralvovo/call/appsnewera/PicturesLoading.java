package us.ralvovo.call.appsnewera;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * Turns a picture loaded from a file upright.
 */
public class PicturesLoading {

    /**
     * Returns bmp turned by the EXIF orientation of the file at path (90, 180 or 270 degrees), or
     * bmp as it is when the file asks for no turn or has no EXIF data to read.
     */
    public static Bitmap rotateBitmap(String path, Bitmap bmp) {
        int degrees;
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
                default:
                    return bmp;
            }
        } catch (IOException e) {
            return bmp;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
    }
}
