package mt.protect;

public class MtProtectException extends Exception {

	MtProtectException(String tag)
	{
		super(tag);
	}
	
	public static MtProtectException buildException(String tag)
	{
		return new MtProtectException(tag);
	}
	
    /**
     * Reports tag through ExceptionHandlerManager.notify, found by reflection, so this class has
     * no compile-time dependency on it. If the class or method is missing, the error is only
     * printed.
     */
    public static void storeExceptionByMtCrash(String tag)
    {
        try{
        	Class exceptionHandlerManager = FRefInvoke.getClass(MtProtectException.class.getClassLoader(), "com.meituan.snare.ExceptionHandlerManager");
        	Throwable e = buildException(tag);
            // Arguments are the int 1, the current thread, and a new exception carrying tag.
            FRefInvoke.invokeMethod(exceptionHandlerManager, "notify", null, new Class[]{int.class, Thread.class, Throwable.class}, new Object[]{1, Thread.currentThread(), e});
        }catch (Throwable ex){
            ex.printStackTrace();
        }
    }

}
