/*
 * Shows the first step of voice verification, a tips text and a start button, inside a parent
 * fragment that implements CaptchaActionHandler. newInstance packs the tips and an extra string
 * into the arguments, onCreate reads them back, and onViewCreated fills the tips view and wires
 * the buttons. onAttach must run before onViewCreated and onClick, because it stores the parent as
 * hostFragment and both of them use it. Tapping start checks the microphone permission. Once the
 * permission is held, either at once or after the permission result arrives, hostFragment's
 * switcher replaces this step with the next voice fragment.
 */
package com.meituan.android.yoda.fragment.voiceprint;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.fragment.CaptchaActionHandler;
import com.meituan.android.yoda.util.DialogUtils;
import com.meituan.android.yoda.util.DimenUtils;
import com.meituan.android.yoda.widget.view.BaseButton;
import com.meituan.android.yoda.widget.view.BaseTextView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@SuppressLint("NewApi")
public class VoicePrintSubFragment1 extends Fragment implements View.OnClickListener {

    /**
     * Patch hook read by every PatchProxy check in this class; while it holds no patch for a
     * method, the original body runs.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Tips from argument param1; when it is null or empty, onViewCreated falls back to the default
     * tips string.
     */
    private String tipsText;
    private String extraText;
    /**
     * Parent fragment cast in onAttach; a parent of any other type fails the cast there.
     */
    private CaptchaActionHandler hostFragment;
    private BaseButton startVerifyButton;
    private BaseTextView tipsView;

    public static VoicePrintSubFragment1 newInstance(String param1, String param2) {
        // If a patch is registered for this method, its result is returned and the body below is
        // skipped; each method here opens with the same pattern.
        if (PatchProxy.isSupport(new Object[]{param1, param2}, null, patchRedirect, true, "113907780aaf3b929496d799fc028e30", 4611686018427387904L)) {
            return (VoicePrintSubFragment1) PatchProxy.accessDispatch(new Object[]{param1, param2}, null, patchRedirect, true, "113907780aaf3b929496d799fc028e30");
        }

        VoicePrintSubFragment1 fragment = new VoicePrintSubFragment1();
        Bundle args = new Bundle();
        // These keys must match the ones read in onCreate: param1 becomes tipsText and param2
        // becomes extraText.
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "885ab15ec8abfd5834469b3bab0646f9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "885ab15ec8abfd5834469b3bab0646f9");
            return;
        }

        super.onCreate(savedInstanceState);
        // Without arguments, as when the fragment is built by the plain constructor, both fields
        // stay null and the default tips are used.
        if (getArguments() != null) {
            tipsText = getArguments().getString("param1");
            extraText = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "90bd8c2d4190973f13f6921c50a18291", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "90bd8c2d4190973f13f6921c50a18291");
        }

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_voice_print_sub_fragment1, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "53da424e604fd80c804e071ff1111c59", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "53da424e604fd80c804e071ff1111c59");
            return;
        }

        super.onViewCreated(view, savedInstanceState);
        startVerifyButton = (BaseButton) view.findViewById(R.id.btn_start_verify);
        tipsView = (BaseTextView) view.findViewById(R.id.tips);
        // Example: newInstance("Say the digits", null) shows that text, while an empty or null
        // first argument shows yoda_voice_verify_tips1 instead, but only while a context is
        // attached.
        if (!TextUtils.isEmpty(tipsText)) {
            tipsView.setText(tipsText);
        } else if (getContext() != null) {
            String tips = DimenUtils.getString(R.string.yoda_voice_verify_tips1);
            tipsView.setText(tips);
        }
        // Start is handled by onClick; choose-other-type is bound through the host with the shared
        // VoicePrintCallback, whose notifyLogEvent leads to logEvent.
        startVerifyButton.setOnClickListener(this);
        hostFragment.bindClickAction(view, R.id.yoda_voiceprint_choose_other_type, null, VoicePrintCallback.getInstance());
    }

    private static void logDebugEvent() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "fecb4603d49d2d7f93bb87a1450035ea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "fecb4603d49d2d7f93bb87a1450035ea");
            return;
        }
        Log.d("VoicePrintSubFragment1", "onEvent: ");
    }

    /**
     * Public entry used by VoicePrintCallback; it only forwards to the private logger, which
     * writes a debug line unless patched.
     */
    public static void logEvent() {
        logDebugEvent();
    }

    @Override
    public void onAttach(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "8d5599b898de0c3c193aa87dfe285e0e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "8d5599b898de0c3c193aa87dfe285e0e");
            return;
        }

        super.onAttach(context);
        // Stored here because onAttach runs before onViewCreated and onClick, and both of them
        // dereference this field.
        hostFragment = (CaptchaActionHandler) getParentFragment();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "dff01d024f24e26c08e10b617f7d961a", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "dff01d024f24e26c08e10b617f7d961a");
            return;
        }

        // With the permission granted, the flow moves straight to the recording step under tag
        // voice_fragment2; otherwise the system prompt is raised and its answer is handled in
        // onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            hostFragment.fragmentSwitcher.replaceFragment(new VoiceFragment2Provider(), "voice_fragment2");
        } else {
            // Request code 100 is the value onRequestPermissionsResult matches; it ignores any
            // other code.
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.RECORD_AUDIO}, 100);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{requestCode, permissions, grantResults}, this, patchRedirect, false, "ce0055a16efc3676d118476cd9983d3a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, permissions, grantResults}, this, patchRedirect, false, "ce0055a16efc3676d118476cd9983d3a");
            return;
        }

        if (requestCode == 100) {
            // Only the first result is read because onClick requests a single permission; an empty
            // array, as on a cancelled request, is ignored.
            if (grantResults.length == 0) {
                return;
            }
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // shouldShowRequestPermissionRationale is true after a plain denial and false once
                // the user has asked not to be asked again; each case shows the explanation
                // dialog.
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.RECORD_AUDIO)) {
                    try {
                        String title = DimenUtils.getString(R.string.yoda_face_verify_permission_request_title);
                        String msg = DimenUtils.getString(R.string.yoda_voice_verify_permission_request_message);
                        String positive = DimenUtils.getString(R.string.yoda_face_verify_permission_request_positive_text);
                        String negative = DimenUtils.getString(R.string.yoda_face_verify_permission_request_negative_text);
                        DialogUtils.showDialog(getActivity(), title, msg, positive, negative);
                    } catch (Exception e) {
                        // Fallback when building or showing the dialog throws: the same message,
                        // read through the activity's resources, goes to DimenUtils.showMessage.
                        String msg = getActivity().getString(R.string.yoda_voice_verify_permission_request_message);
                        DimenUtils.showMessage(getActivity(), msg);
                    }

                } else {
                    try {
                        String title = DimenUtils.getString(R.string.yoda_face_verify_permission_request_title);
                        String msg = DimenUtils.getString(R.string.yoda_voice_verify_permission_request_message);
                        String positive = DimenUtils.getString(R.string.yoda_face_verify_permission_request_positive_text);
                        String negative = DimenUtils.getString(R.string.yoda_face_verify_permission_request_negative_text);
                        DialogUtils.showDialog(getActivity(), title, msg, positive, negative);
                    } catch (Exception e) {
                        String msg = getActivity().getString(R.string.yoda_voice_verify_permission_request_message);
                        DimenUtils.showMessage(getActivity(), msg);
                    }
                }
            } else {
                // A grant leads to the same step that onClick takes when the permission is already
                // held.
                hostFragment.fragmentSwitcher.replaceFragment(new VoiceFragment2Provider(), "voice_fragment2");
            }
        }
    }
}
