package com.meituan.passport.service;

import android.support.v4.app.FragmentActivity;

import com.meituan.passport.UserCenter;
import com.meituan.passport.converter.ConverterChain;
import com.meituan.passport.pojo.Address;
import com.meituan.passport.pojo.request.AddressParams;
import com.meituan.passport.utils.PassportApi;

/**
 * Saves the address form for the signed-in user (adds it, or updates the address of its id); the
 * server's refusal is shown on the page.
 */
public class AddressTask extends BaseBindService<AddressParams, Address> implements NetWorkService<AddressParams, Address> {

    @Override
    public void executeRequest() {
        FragmentActivity activity = getActivity();
        if (activity == null || request == null || !UserCenter.getInstance(activity).isLogin()) {
            return;
        }
        String token = UserCenter.getInstance(activity).getUser().token;
        ConverterChain.create()
                .exceptionHandler(createRequestHandler(activity, 0))
                .fragmentManager(activity.getSupportFragmentManager())
                .observable(PassportApi.getUserApi().saveAddress(token, request.toFields()))
                .callback(getCallback())
                .start();
    }
}
