// Stands in for the ad SDK's package file helpers: download (through the ad network client), MD5,
// unzip into a version folder, write a text file.
package com.soldedor.ad.util;

import com.soldedor.ad.network.NetworkManager;
import com.soldedor.ad.network.http.HttpRequest;
import com.soldedor.ad.network.http.HttpResponse2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class PackageFileUtils {

    private PackageFileUtils() {
    }

    /** The last path segment of the URL, without its query; null when there is none. */
    public static String getFileNameFromUrl(String url) {
        if (url == null) {
            return null;
        }
        String path = url.split("[?#]")[0];
        String name = path.substring(path.lastIndexOf('/') + 1);
        return name.isEmpty() ? null : name;
    }

    public static boolean downloadFile(String url, String path) throws IOException {
        HttpRequest request = new HttpRequest();
        request.setUrl(url);
        HttpResponse2 response = NetworkManager.getInstance().getHttpClient().execute(request, null);
        if (response.getStatusCode() != 200) {
            return false;
        }
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(response.getBytes());
        }
        return true;
    }

    /** The file's MD5 as lower-case hex; null when it cannot be read. */
    public static String getFileMd5(String path) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /** Unzips srcDir/fileName into destDir/version/; false on a bad archive or an entry leaving it. */
    public static boolean unzip(String srcDir, String destDir, String fileName, String version) {
        File target = new File(destDir + version);
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(srcDir + fileName))) {
            ZipEntry entry;
            boolean any = false;
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(target, entry.getName());
                if (!out.getCanonicalPath().startsWith(target.getCanonicalPath() + File.separator)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (FileOutputStream fos = new FileOutputStream(out)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = zip.read(buffer)) > 0) {
                        fos.write(buffer, 0, n);
                    }
                }
                any = true;
            }
            return any;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean writeFile(String path, String content) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
