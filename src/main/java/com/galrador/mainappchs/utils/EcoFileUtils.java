/*
 * Measures a file, or a folder recursively, in bytes and returns the size either as a number in a
 * chosen unit or as a text with an automatic unit. Both public entry points walk the path through
 * getFileSize and getFileSizes and then hand the byte count to one of the two FormetFileSize
 * overloads. Measuring has a side effect: a path that does not exist is created as an empty file.
 * Any exception during the walk is logged and the size is reported as zero.
 */
package com.galrador.mainappchs.utils;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class EcoFileUtils {
    public static final int SIZETYPE_B = 1;//获取文件大小单位为B的double值
    public static final int SIZETYPE_KB = 2;//获取文件大小单位为KB的double值
    public static final int SIZETYPE_MB = 3;//获取文件大小单位为MB的double值
    public static final int SIZETYPE_GB = 4;//获取文件大小单位为GB的double值

    /**
     * 判断视频大小是否超过50MB
     */
    public static boolean isNotRationalVideoSize(String path){
        // The size is rounded to two decimals before the comparison. A file whose megabyte size
        // rounds to 50.00, such as 52,430,000 bytes (about 50.001 MB), therefore counts as not
        // over the limit.
        double size = EcoFileUtils.getFileOrFilesSize(path, EcoFileUtils.SIZETYPE_MB);
        if(size > 50){
            return true;
        }
        return false;
    }

    /**
     * 调用此方法自动计算指定文件或指定文件夹的大小
     *
     * @param filePath 文件路径
     * @param sizeType 获取大小的类型1为B、2为KB、3为MB、4为GB
     * @return double值的大小
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        // blockSize is assigned only after the whole walk succeeds. A throw from any single file
        // in a folder therefore makes the entire result 0.
        File file = new File(filePath);
        long blockSize = 0;
        try {
            if (file.isDirectory()) {
                blockSize = getFileSizes(file);
            } else {
                blockSize = getFileSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("获取文件大小", "获取失败!");
        }
        return FormetFileSize(blockSize, sizeType);
    }

    /**
     * 调用此方法自动计算指定文件或指定文件夹的大小
     *
     * @return 计算好的带B、KB、MB、GB的字符串
     */
    public static String getAutoFileOrFilesSize(String filePath) {
        // Same walk as getFileOrFilesSize, but the result is formatted with a unit picked from the
        // byte count.
        File file = new File(filePath);
        long blockSize = 0;
        try {
            if (file.isDirectory()) {
                blockSize = getFileSizes(file);
            } else {
                blockSize = getFileSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("获取文件大小", "获取失败!");
        }
        return FormetFileSize(blockSize);
    }

    /**
     * 获取指定文件大小，文件不存在时创建空文件
     */
    private static long getFileSize(File file) throws Exception {
        long size = 0;
        if (file.exists()) {
            // The stream is opened and closed only, so a file that exists but cannot be opened
            // throws here and aborts the measurement.
            try (FileInputStream fis = new FileInputStream(file)) {
                // length() gives the full size as a long, so large files are measured exactly.
                size = file.length();
            }
        } else {
            // Creating the missing file can itself throw, for example when its parent folder is
            // absent. The caller then logs the failure and reports 0.
            file.createNewFile();
            Log.e("获取文件大小", "文件不存在!");
        }
        return size;
    }

    /**
     * 获取指定文件夹
     */
    private static long getFileSizes(File f) throws Exception {
        long size = 0;
        // listFiles returns null for an unreadable folder; such a folder counts as size 0.
        File flist[] = f.listFiles();
        if (flist == null) {
            return size;
        }
        // Adds sizes depth-first: subfolders through recursion and plain files through
        // getFileSize, so all files at every depth are summed.
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getFileSizes(flist[i]);
            } else {
                size = size + getFileSize(flist[i]);
            }
        }
        return size;
    }

    /**
     * 转换文件大小
     */
    private static String FormetFileSize(long fileS) {
        // This overload formats with the default locale, so the decimal separator may be a comma.
        // The pattern always prints two decimals, e.g. 5 bytes becomes "5.00B".
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (fileS == 0) {
            fileSizeString = "0B";
        } else {
            // Units step at powers of 1024. For example, 1536 bytes is under 1048576 and gives
            // 1536 / 1024 = 1.5, shown as "1.50KB".
            if (fileS < 1024) {
                fileSizeString = df.format((double) fileS) + "B";
            } else if (fileS < 1048576) {
                fileSizeString = df.format((double) fileS / 1024) + "KB";
            } else if (fileS < 1073741824) {
                fileSizeString = df.format((double) fileS / 1048576) + "MB";
            } else {
                fileSizeString = df.format((double) fileS / 1073741824) + "GB";
            }
        }
        return fileSizeString;
    }

    /**
     * 转换文件大小,指定转换的类型
     */
    private static double FormetFileSize(long fileS, int sizeType) {
        // The US locale keeps the separator a dot, which Double.valueOf needs to parse the
        // formatted text back. For example, 1572864 bytes in MB formats to "1.50" and returns 1.5.
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        double fileSizeLong = 0;
        switch (sizeType) {
            case SIZETYPE_B:
                fileSizeLong = Double.valueOf(df.format((double) fileS));
                break;
            case SIZETYPE_KB:
                fileSizeLong = Double.valueOf(df.format((double) fileS / 1024));
                break;
            case SIZETYPE_MB:
                fileSizeLong = Double.valueOf(df.format((double) fileS / 1048576));
                break;
            case SIZETYPE_GB:
                fileSizeLong = Double.valueOf(df.format((double) fileS / 1073741824));
                break;
            // An unknown size type leaves the result at 0.
            default:
                break;
        }
        return fileSizeLong;
    }


}
