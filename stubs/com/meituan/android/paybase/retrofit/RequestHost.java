// Stand-in for the pay SDK's request host (com.meituan.android.paybase.retrofit): the page (activity
// or fragment) a pay request belongs to, to which the request client hands server errors it handles itself.
package com.meituan.android.paybase.retrofit;

public interface RequestHost {
}
