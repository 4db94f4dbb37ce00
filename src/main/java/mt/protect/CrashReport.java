package mt.protect;

import android.util.Base64;

import com.meituan.metrics.traffic.hook.UploadEntitiesAction;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@MTProtectSkip
public class CrashReport {
    /**
     * Mode 1 is ENCRYPT_MODE. The key bytes must be 16, 24 or 32 long and the IV bytes 16 long, or
     * init throws. Output is Base64 with flag 2 (NO_WRAP), so it has no line breaks.
     */
    public static String encrypt(String text, String charsetName, String key, String iv) throws Exception {
        Cipher instance = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] bytes = key.getBytes();
        instance.init(1, new SecretKeySpec(bytes, "AES"), new IvParameterSpec(iv.getBytes()));
        return Base64.encodeToString(instance.doFinal(text.getBytes(charsetName)), 2);
    }

    /**
     * Reverses encrypt with mode 2 (DECRYPT_MODE). Any failure, including a bad key, IV, padding
     * or Base64 text, returns null instead of throwing.
     */
    public static String decrypt(String text, String charsetName, String key, String iv) throws Exception {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes("ASCII"), "AES");
            Cipher instance = Cipher.getInstance("AES/CBC/PKCS5Padding");
            instance.init(2, secretKeySpec, new IvParameterSpec(iv.getBytes()));
            byte[] decrypted = instance.doFinal(Base64.decode(text, 2));
            return new String(decrypted, charsetName);
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Posts data on a new thread and returns at once; the caller never learns the result and
     * failures are only printed.
     */
    public static void reportInThread(final String uri, final String type, final String data) {
        new Thread(new Runnable() {
            public void run() {
                HttpURLConnection httpURLConnection = null;
                try {
                    URL url = new URL(uri);
                    // The connection goes through the traffic hook wrapper before any setup, so
                    // settings apply to the wrapped connection.
                    httpURLConnection = (HttpURLConnection) UploadEntitiesAction.wrapConnection(url.openConnection());
                    // Only the connect step has a 5 second limit; reads have none.
                    httpURLConnection.setConnectTimeout(5000);
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setRequestProperty("Content-Type", type);
                    httpURLConnection.setRequestProperty("Content-Length", "" + data.length());
                    httpURLConnection.setDoOutput(true);
                    httpURLConnection.getOutputStream().write(data.getBytes(Charset.defaultCharset()));
                    // The response body is read only on HTTP 200 and then discarded.
                    if (httpURLConnection.getResponseCode() == 200) {
                        InputStream inputStream = httpURLConnection.getInputStream();
                        StringBuilder sb = new StringBuilder();
                        byte[] buffer = new byte[1024];
                        while (true) {
                            int read = inputStream.read(buffer);
                            if (read <= 0) {
                                break;
                            }
                            sb.append(new String(buffer, 0, read, Charset.defaultCharset()));
                        }
                        sb.toString();
                    }
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                } catch (Throwable th) {
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                    throw th;
                }
            }
        }).start();
    }
}
