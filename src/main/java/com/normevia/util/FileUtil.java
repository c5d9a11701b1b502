/*
 * Copies one file's bytes into another, creating or overwriting the target; any failure is printed
 * and swallowed, so callers get no result to check.
 */
package com.normevia.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

    public static void copy(File src, File targe) {
        FileInputStream inputStream = null;
        FileOutputStream out = null;
        try {
            inputStream = new FileInputStream(src);
            out = new FileOutputStream(targe);
            byte[] data = new byte[1024];
            int len;
            // read returns -1 at end of file, which ends the loop; each pass writes only the len
            // bytes just read.
            while ((len = inputStream.read(data)) > 0) {
                out.write(data, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
