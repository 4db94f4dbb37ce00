// Stand-in for the pay SDK's request callback interface under its "I" name
// (com.meituan.android.paybase.retrofit): the same start / success / exception / final calls as
// RetrofitCallback, heard by cashiers and pay screens from the pay request manager.
package com.meituan.android.paybase.retrofit;

public interface IRequestCallback extends RetrofitCallback, RequestCallback {
}
