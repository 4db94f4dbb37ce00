// Stand-in for the Robust hot-patch runtime (com.meituan.robust): nothing installs a patch here, so every method runs its own body.
package com.meituan.robust;

/** One intercepted call, as handed to a {@link RobustExtension}. */
public class RobustArguments {
    public final Object[] paramsArray;
    public final Object current;
    public final boolean isStatic;
    public final String methodNumber;
    public final long methodValue;
    public final Class[] paramsClassTypes;
    public final Class returnType;

    public RobustArguments(Object[] paramsArray, Object current, boolean isStatic, String methodNumber,
            long methodValue, Class[] paramsClassTypes, Class returnType) {
        this.paramsArray = paramsArray;
        this.current = current;
        this.isStatic = isStatic;
        this.methodNumber = methodNumber;
        this.methodValue = methodValue;
        this.paramsClassTypes = paramsClassTypes;
        this.returnType = returnType;
    }
}
