// Stands in for a carrier operator's one-tap SDK as a host plugs it into passport (an SsoPlugin with its
// operator): at start it asks the carrier stand-in (OneTapCarrier) for the phone's number and, when
// confirmed, holds the one-use token the carrier gave; the operator page hands it its observer, which gets
// that token (once) or a failure.
package carrier;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meituan.passport.handler.LoginHandler;
import com.meituan.passport.plugins.MobileOperator;
import com.meituan.passport.plugins.SsoPlugin;

public class OperatorSsoPlugin implements SsoPlugin, MobileOperator {

    /** The operator types the passport pages know: "0" telecom, "1" mobile. */
    private final String operatorType;
    private final int iconResId;
    private volatile String token;
    private volatile Observer observer;

    public OperatorSsoPlugin(Context context, String operatorType, int iconResId) {
        this.operatorType = operatorType;
        this.iconResId = iconResId;
        new OneTapCarrier(context).login(new LoginHandler.Callback() {
            @Override
            public void onSuccess(LoginHandler.LoginResult result) {
                token = result.token;
            }

            @Override
            public void onFail(int code, String message) {
                token = null;
            }
        });
    }

    @Override
    public String getName() {
        return "operator_" + operatorType;
    }

    @Override
    public ButtonInfo getButtonInfo() {
        return null;
    }

    @Override
    public void setObserver(Observer observer) {
        this.observer = observer;
        String given = token;
        token = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (given != null) {
                observer.onSuccess(given);
            } else {
                observer.onFail(OneTapCarrier.NO_NUMBER, "The carrier could not confirm this phone's number");
            }
        });
    }

    /** The observer the operator page handed over last, or null. */
    public Observer getObserver() {
        return observer;
    }

    @Override
    public OperatorInfo getOperatorInfo() {
        return () -> token;
    }

    @Override
    public String getOperatorName() {
        return "1".equals(operatorType) ? "China Mobile" : "0".equals(operatorType) ? "China Telecom" : "";
    }

    @Override
    public String getOperatorType() {
        return operatorType;
    }

    @Override
    public UiConfig getUiConfig() {
        return () -> iconResId;
    }
}
