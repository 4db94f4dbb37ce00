// Stands in for the carrier's (China Mobile) one-tap sign-in SDK and its backend: confirms the SIM's
// own number (the phone's line 1 number, read with READ_PHONE_STATE) and gives a one-use token
// for it; the sign-in server asks the carrier which number a token stands for.
package carrier;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.meituan.passport.handler.LoginHandler;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class OneTapCarrier implements LoginHandler {

    /** The carrier's answer when the phone has no number it can confirm. */
    public static final int NO_NUMBER = 103000;

    private static final Map<String, String> ISSUED = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Context context;
    private final String sessionToken = Long.toHexString(RANDOM.nextLong());

    public OneTapCarrier(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The phone's number the carrier confirms, or null (no SIM number, or no permission). */
    @Override
    public String getPhoneNumber() {
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String number = telephony == null ? null : telephony.getLine1Number();
            return TextUtils.isEmpty(number) ? null : number.replaceAll("^\\+86", "").replaceAll("\\D", "");
        } catch (SecurityException e) {
            return null;
        }
    }

    @Override
    public void login(Callback callback) {
        String number = getPhoneNumber();
        Handler main = new Handler(Looper.getMainLooper());
        if (number == null) {
            main.post(() -> callback.onFail(NO_NUMBER, "The carrier could not confirm this phone's number"));
            return;
        }
        String token = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
        synchronized (ISSUED) {
            ISSUED.put(token, number);
        }
        String userId = "cm" + Integer.toHexString(number.hashCode());
        main.post(() -> callback.onSuccess(new LoginResult(token, userId)));
    }

    @Override
    public Config getConfig() {
        return () -> sessionToken;
    }

    /** The carrier backend's answer for a token: the number it was given for (once), or null. */
    public static String numberOf(String token) {
        synchronized (ISSUED) {
            return token == null ? null : ISSUED.remove(token);
        }
    }
}
