package com.meituan.android.mrn.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a zip file (a bundle, a log archive) into a folder.
 */
public final class ZipUtils {

    private ZipUtils() {
    }

    /**
     * Unpacks every entry of {@code zipFile} under {@code directory}. Returns false when the file is
     * missing or holds an entry that would land outside the folder.
     */
    public static boolean unzip(File zipFile, File directory) throws IOException {
        if (zipFile == null || !zipFile.isFile() || directory == null) {
            return false;
        }
        String root = directory.getCanonicalPath() + File.separator;
        ZipInputStream input = new ZipInputStream(new FileInputStream(zipFile));
        try {
            ZipEntry entry;
            while ((entry = input.getNextEntry()) != null) {
                File target = new File(directory, entry.getName());
                if (!target.getCanonicalPath().startsWith(root)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else if (!StreamUtils.copyToFile(new UncloseableStream(input), target)) {
                    return false;
                }
            }
            return true;
        } finally {
            StreamUtils.closeQuietly(input);
        }
    }

    /** Keeps the zip stream open when copyToFile closes what it was given. */
    private static class UncloseableStream extends java.io.FilterInputStream {
        UncloseableStream(ZipInputStream input) {
            super(input);
        }

        @Override
        public void close() {
        }
    }

    /** Packs a folder (or a file) into {@code zipFile}, its entries relative to the folder. */
    public static boolean zip(File source, File zipFile) {
        if (source == null || !source.exists() || zipFile == null) {
            return false;
        }
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(zipFile))) {
            add(out, source, source.isDirectory() ? "" : source.getName());
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void add(java.util.zip.ZipOutputStream out, File file, String name) throws IOException {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    add(out, child, name.isEmpty() ? child.getName() : name + "/" + child.getName());
                }
            }
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        java.nio.file.Files.copy(file.toPath(), out);
        out.closeEntry();
    }
}
