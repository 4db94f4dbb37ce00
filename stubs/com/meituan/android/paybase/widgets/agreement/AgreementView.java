// Stand-in for the pay SDK's agreement line (com.meituan.android.paybase.widgets.agreement): shows
// "prefix name"; a tap opens the agreement's URL through the pay SDK's navigator.
package com.meituan.android.paybase.widgets.agreement;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.paybase.utils.UrlNavigator;

public class AgreementView extends TextView {
    private AgreementBean agreement;

    public AgreementView(Context context) {
        super(context);
    }

    public AgreementView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAgreement(final AgreementBean bean) {
        agreement = bean;
        if (bean == null) {
            setText(null);
            setOnClickListener(null);
            return;
        }
        String prefix = bean.getAgreementPrefix() == null ? "" : bean.getAgreementPrefix();
        setText(prefix + (bean.getName() == null ? "" : bean.getName()));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(bean.getUrl())) {
                    UrlNavigator.open(getContext(), bean.getUrl());
                }
            }
        });
    }

    public AgreementBean getAgreement() {
        return agreement;
    }
}
