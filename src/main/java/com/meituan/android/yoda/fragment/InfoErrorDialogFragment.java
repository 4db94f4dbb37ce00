/*
 * Shows a dialog with one message and two buttons. newInstance stores the three texts in the
 * arguments Bundle and the two click listeners in plain fields. onCreate applies
 * YodaAlertDialogStyle, onCreateView inflates the layout, and onViewCreated fills the message and
 * button labels through getArgumentString and attaches only the listeners that are non-null. Every
 * method first lets PatchProxy take over when it reports support.
 */
package com.meituan.android.yoda.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.android.yoda.YodaResources.ResStyle;
import com.meituan.android.yoda.YodaResources.YodaIdRes;
import com.meituan.android.yoda.YodaResources.YodaLayoutRes;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class InfoErrorDialogFragment extends DialogFragment {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Kept only in memory, not in the Bundle, so a fragment the system re-creates from saved state
     * has these set to null and its buttons get no click handler.
     */
    private View.OnClickListener leftListener;
    private View.OnClickListener rightListener;

    public static InfoErrorDialogFragment newInstance(String content, String leftButton, View.OnClickListener leftListener, String rightButton, View.OnClickListener rightListener) {
        if (PatchProxy.isSupport(new Object[]{content, leftButton, leftListener, rightButton, rightListener}, null, patchRedirect, true, "5a39e40c11cdff5f7c0bccd344352079", 4611686018427387904L)) {
            return (InfoErrorDialogFragment) PatchProxy.accessDispatch(new Object[]{content, leftButton, leftListener, rightButton, rightListener}, null, patchRedirect, true, "5a39e40c11cdff5f7c0bccd344352079");
        }
        InfoErrorDialogFragment fragment = new InfoErrorDialogFragment();
        Bundle bundle = new Bundle();
        // The keys written here must match the ones read in onViewCreated; a null text is stored
        // as null and is later shown as an empty string.
        bundle.putString("main_content", content);
        bundle.putString("left_content", leftButton);
        bundle.putString("right_content", rightButton);
        fragment.leftListener = leftListener;
        fragment.rightListener = rightListener;
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "146855aff7f93c9b45cbaad359318d9a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "146855aff7f93c9b45cbaad359318d9a");
            return;
        }
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate and before the view and dialog are built, so the style is
        // already in place when the dialog is created.
        setStyle(STYLE_NORMAL, ResStyle.YodaAlertDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "c1148bbf6db3bdc05652b29ddcefda2a", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "c1148bbf6db3bdc05652b29ddcefda2a");
        }
        // attachToRoot is false because the dialog attaches the returned view itself.
        return inflater.inflate(YodaLayoutRes.yoda_fragment_infoerrordialog, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "6c93233354a450161e61f297bc6db188", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "6c93233354a450161e61f297bc6db188");
            return;
        }
        super.onViewCreated(view, savedInstanceState);

        // findViewById results are cast and used without null checks, so the layout must contain
        // the content id and both button ids.
        TextView contentView = (TextView) view.findViewById(YodaIdRes.yoda_infoerror_content);
        contentView.setText(getArgumentString("main_content"));

        Button leftButton = (Button) view.findViewById(YodaIdRes.yoda_infoerror_button_left);
        leftButton.setText(getArgumentString("left_content"));
        // A button with no listener still shows its label, but nothing is attached to handle its
        // clicks.
        if (leftListener != null) {
            leftButton.setOnClickListener(leftListener);
        }

        Button rightButton = (Button) view.findViewById(YodaIdRes.yoda_infoerror_button_right);
        rightButton.setText(getArgumentString("right_content"));
        if (rightListener != null) {
            rightButton.setOnClickListener(rightListener);
        }
    }

    private String getArgumentString(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, patchRedirect, false, "782e892f48baf0ac3418754145d43721", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key}, this, patchRedirect, false, "782e892f48baf0ac3418754145d43721");
        }
        // Returns the empty string when there are no arguments or the key is missing or null, so
        // setText never gets null; for example, newInstance("msg", null, l, "OK", r) leaves the
        // left button's label blank.
        if (getArguments() != null) {
            String text = getArguments().getString(key);
            return text != null ? text : "";
        }
        return "";
    }
}
