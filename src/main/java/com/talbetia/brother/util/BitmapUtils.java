package com.talbetia.brother.util;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.apache.commons.lang3.StringUtils;

public class BitmapUtils {



    /**
     * Quality 80 applies only to JPEG, since PNG is lossless and ignores it. Returns true once
     * compress has run and the stream is flushed and closed.
     */
    public static boolean saveBitmap(String path, Bitmap bitmap, boolean isPng) {
        boolean isSaveSuccess = false;

        if(bitmap != null && !StringUtils.isEmpty(path)) {
            try {
                File file = new File(path);
                if(!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }

                file = new File(path);
                try (BufferedOutputStream fos = new BufferedOutputStream(new FileOutputStream(file))) {
                    bitmap.compress(isPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 80, fos);

                    fos.flush();
                }
                isSaveSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return isSaveSuccess;
    }
}
