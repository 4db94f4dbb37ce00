// Stand-in for the pay SDK's pay password page: the page texts, and a six-digit password box; six
// digits go to the host (a PasswordVerifyListener) with an error handler that shows a wrong
// password (pay server code 1003) on the page and clears the box.
package com.meituan.android.paybase.password.verifypassword;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paybase.common.fragment.PayBaseFragment;
import com.meituan.android.paybase.retrofit.PayException;

public class VerifyPasswordFragment extends PayBaseFragment {
    private static final int WRONG_PASSWORD = 1003;

    public static VerifyPasswordFragment newInstance(PasswordPageText pageText, int scene) {
        VerifyPasswordFragment fragment = new VerifyPasswordFragment();
        Bundle args = new Bundle();
        args.putSerializable("page_text", pageText);
        args.putInt("scene", scene);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout page = new LinearLayout(inflater.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        final TextView tip = new TextView(inflater.getContext());
        PasswordPageText text = getArguments() == null ? null : (PasswordPageText) getArguments().getSerializable("page_text");
        if (text != null) {
            tip.setText(text.getPageTip());
        }
        final EditText box = new EditText(inflater.getContext());
        box.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        box.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 6 && getActivity() instanceof PasswordVerifyListener) {
                    ((PasswordVerifyListener) getActivity()).onPasswordInput(s.toString(), e -> {
                        if (e instanceof PayException && ((PayException) e).getCode() == WRONG_PASSWORD) {
                            tip.setText(e.getMessage());
                            box.setText("");
                            return true;
                        }
                        return false;
                    });
                }
            }
        });
        page.addView(tip);
        page.addView(box);
        return page;
    }
}
