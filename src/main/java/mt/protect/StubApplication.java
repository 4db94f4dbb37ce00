package mt.protect;

import android.app.Application;
import android.content.Context;

@MTProtectSkip
public class StubApplication extends android.app.Application {
	public static String realAppName = null;
	private static Context context = null;
	Application realApp = null;

	@Override
    protected void attachBaseContext(Context base) {
		// The real application's name is read before the base context is attached. An empty or
		// null name leaves realApp unset.
		realAppName = getSourceAppName();
		super.attachBaseContext(base);
		context = base;
		// Native setup runs before attachApp so the native methods are available to it.
		Installer.install(base);
		if(realAppName != null && !realAppName.isEmpty())
    	{
    		realApp = attachApp(realAppName);
    	}
    }

    private static String getSourceAppName() {
        return "mt.protect.MyApplication";
    }

	@Override
    public void onCreate() {
		super.onCreate();
		// The real application's onCreate runs only after this class's onCreate, and only if
		// attachApp returned an instance.
		if(realApp != null)
    	{
    		createApp(realApp);
    	  	realApp.onCreate();
    	}
    }
    
    private native Application attachApp(String realAppName);
    private native void createApp(Application realApp);
}
