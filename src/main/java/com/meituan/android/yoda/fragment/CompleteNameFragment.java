/*
 * Verification page that asks the user to fill in the hidden part of a masked name. Once the view
 * exists, initViews connects the button and input view to small listener classes, fetches the
 * prompt from the server and schedules focus on the input; the prompt's name is split into a
 * visible prefix and suffix around a run of empty cells. Typing is recorded as behavior, state
 * changes enable the next button, and completing the input clicks it. A click sends the full
 * string through verify, and its callbacks hide progress, forward to the listener and restore the
 * button. Every method first offers its arguments to PatchProxy and runs its own body only when no
 * patch takes the call.
 */
package com.meituan.android.yoda.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.yoda.YodaResources.YodaIdRes;
import com.meituan.android.yoda.YodaResources.YodaLayoutRes;
import com.meituan.android.yoda.YodaResources.YodaStringRes;
import com.meituan.android.yoda.bean.Prompt;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.interfaces.ActionCallback;
import com.meituan.android.yoda.interfaces.ResultCallback;
import com.meituan.android.yoda.model.behavior.BehaviorReporter;
import com.meituan.android.yoda.model.report.ErrorReporter;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.DimenUtils;
import com.meituan.android.yoda.widget.view.BaseButton;
import com.meituan.android.yoda.widget.view.TextSuccessInputView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.regex.Pattern;

public final class CompleteNameFragment extends BaseFragment {

    /**
     * Patch hook passed to PatchProxy by each method of this class; the anonymous callbacks below
     * carry their own hook.
     */
    public static ChangeQuickRedirect redirector;
    /**
     * Matches one or more consecutive '*', so a whole starred run acts as a single separator:
     * "A***B" splits into "A" and "B".
     */
    private static final Pattern starPattern = Pattern.compile("\\*+");

    /**
     * Disabled while a submission runs; each verify outcome decides whether it is enabled again.
     */
    private BaseButton nextButton;
    /**
     * Cell-based input that shows the known prefix and suffix of the name; getFullStr() supplies
     * the submitted value.
     */
    private TextSuccessInputView inputView;
    private TextView messageView;

    public CompleteNameFragment() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        Object[] args = new Object[]{bundle};
        ChangeQuickRedirect patch = redirector;
        if(PatchProxy.isSupport(args, this, patch, false, "e39d335074462c33a79302827d6109be", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, patch, false, "e39d335074462c33a79302827d6109be");
        } else {
            super.onCreate(bundle);
            // Arguments are required: a fragment created without them throws NullPointerException
            // on this read.
            this.requestCode = this.getArguments().getString("request_code");
            // Retention is turned on only for a top-level fragment, because Android refuses to
            // retain fragments nested inside another fragment.
            if(this.getParentFragment() == null) {
                this.setRetainInstance(true);
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Object[] args = new Object[]{inflater, container, savedInstanceState};
        ChangeQuickRedirect patch = redirector;
        // The view is inflated without attaching it to the container, because the fragment manager
        // adds the returned view itself.
        return PatchProxy.isSupport(args, this, patch, false, "4f9fd81880f8a5f8f43c8ced7833e34f", 4611686018427387904L)?(View) PatchProxy.accessDispatch(args, this, patch, false, "4f9fd81880f8a5f8f43c8ced7833e34f"):inflater.inflate(YodaLayoutRes.yoda_fragment_completename, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Object[] args = new Object[]{view, savedInstanceState};
        ChangeQuickRedirect patch = redirector;
        if(PatchProxy.isSupport(args, this, patch, false, "c088fecffbda2e65771912108222cb3d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, patch, false, "c088fecffbda2e65771912108222cb3d");
        } else {
            super.onViewCreated(view, savedInstanceState);
            // Views exist only after inflation, so they are wired here rather than in onCreate.
            this.initViews(view);
        }
    }

    private void initViews(View view) {
        Object[] args = new Object[]{view};
        ChangeQuickRedirect patch = redirector;
        if(PatchProxy.isSupport(args, this, patch, false, "8a39d917e13f2b072979254f13d8abfc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, patch, false, "8a39d917e13f2b072979254f13d8abfc");
        } else {
            this.nextButton = (BaseButton)view.findViewById(YodaIdRes.yoda_cName_btn_next);
            this.setBid(this.nextButton, "b_2zo66yoa");
            // All listeners are attached before requestPrompt, so the input is ready when the
            // prompt reply fills it.
            this.nextButton.setOnClickListener(NextClickListener2.create(this));
            this.inputView = (TextSuccessInputView)view.findViewById(YodaIdRes.yoda_cn_textSuccessInputView);
            this.setBid(this.inputView, "b_7t9qb9in");
            // Typed text goes to recordBehavior, state changes go to setNextEnabled and completion
            // goes to clickNext. Each route passes through a small listener class that holds this
            // fragment.
            this.inputView.setInputType(InputType.TYPE_CLASS_TEXT).setHideCursorOnInput(true).setTextListener(InputTextListener.create(this)).setStateListener(ButtonStateListener.create(this)).setCompleteListener(ConfirmListener.create(this));
            this.bindViewBid(view, YodaIdRes.yoda_cn_choose_other_type, "b_eidl1in8", null);
            this.messageView = (TextView)view.findViewById(YodaIdRes.yoda_cn_textView2);
            // Fetches the masked name asynchronously; the reply fills messageView and the input
            // cells.
            this.requestPrompt();
            // Focus is requested 200 ms later through FocusRunnable2, not immediately.
            this.postDelayed(FocusRunnable2.create(this), 200L);
        }
    }

    private void onNextClick(View view) {
        Object[] args = new Object[]{view};
        ChangeQuickRedirect patch = redirector;
        if(PatchProxy.isSupport(args, this, patch, false, "05bf4c2dfe96c83adef69bc54063d96a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, patch, false, "05bf4c2dfe96c83adef69bc54063d96a");
        } else {
            // A click goes straight to submission, without checking the input.
            this.submitName();
        }
    }

    private void recordBehavior(String str) {
        Object[] args = new Object[]{str};
        ChangeQuickRedirect patch = redirector;
        if(PatchProxy.isSupport(args, this, patch, false, "7248e856f84ab7428a953c5f41fba9b9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, patch, false, "7248e856f84ab7428a953c5f41fba9b9");
        } else {
            // Reports the text from the input callback together with the input view to the
            // behavior collector.
            BehaviorReporter.collectView(this.inputView, str);
        }
    }

    private void setNextEnabled(Boolean enable) {
        Object[] args = new Object[]{enable};
        ChangeQuickRedirect patch = redirector;
        if(PatchProxy.isSupport(args, this, patch, false, "f34c58d1c7746f0640fda685906e6bde", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, patch, false, "f34c58d1c7746f0640fda685906e6bde");
        } else {
            // A null value throws NullPointerException on unboxing. Focus moves to the button only
            // when it becomes enabled, and stays where it is when the button is disabled.
            this.setButtonEnabled(this.nextButton, enable.booleanValue());
            if(enable.booleanValue()) {
                this.nextButton.requestFocus();
            }

        }
    }

    private void clickNext() {
        Object[] args = new Object[0];
        ChangeQuickRedirect patch = redirector;
        if(PatchProxy.isSupport(args, this, patch, false, "7e4fa21639d3db2689ca32ec1a411a42", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, patch, false, "7e4fa21639d3db2689ca32ec1a411a42");
        } else {
            // performClick runs the same listener as a tap, so completing the input submits
            // exactly as pressing the button does.
            this.nextButton.performClick();
        }
    }

    private void focusInput() {
        Object[] args = new Object[0];
        ChangeQuickRedirect patch = redirector;
        if(PatchProxy.isSupport(args, this, patch, false, "02c4ce82572cf9724dfffff5e6a88ba5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, patch, false, "02c4ce82572cf9724dfffff5e6a88ba5");
        } else {
            this.inputView.requestFocus();
        }
    }

    private void requestPrompt() {
        Object[] args = new Object[0];
        ChangeQuickRedirect patch = redirector;
        if(PatchProxy.isSupport(args, this, patch, false, "f6baa805ea2c3cfe1c9e98ec28dbbd2b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, patch, false, "f6baa805ea2c3cfe1c9e98ec28dbbd2b");
        } else {
            // No extra parameters are sent; the callback runs once the reply arrives.
            this.requestInfo(null, new ResultCallback<YodaResult>() {
                public static ChangeQuickRedirect redirector;

                @Override
                public void onSuccess(String code, @NonNull YodaResult result) {
                    Object[] args = new Object[]{code, result};
                    ChangeQuickRedirect patch = redirector;
                    if(PatchProxy.isSupport(args, this, patch, false, "a0b5579acdb82feb73bd049febe5c175", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(args, this, patch, false, "a0b5579acdb82feb73bd049febe5c175");
                    } else {
                        CompleteNameFragment.this.hideProgress();

                        try {
                            // If result.data or its "prompt" entry is missing, toString throws,
                            // and the catch below sends control to the fallback instead of
                            // crashing.
                            Prompt prompt = CompleteNameFragment.this.parsePrompt(result.data.get("prompt").toString());
                            // Only a prompt with a non-empty name fills the page and returns
                            // early. A null prompt, which is what parsePrompt gives on bad JSON,
                            // or an empty name falls through.
                            if(prompt != null && !TextUtils.isEmpty(prompt.name)) {
                                CompleteNameFragment.this.messageView.setText(prompt.message);
                                CompleteNameFragment.this.showMaskedText(prompt.name);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Fallback: a status of 0 with an error object goes to handleError, and
                        // any other reply only shows the network-error toast.
                        if(result.status == 0 && result.error != null) {
                            CompleteNameFragment.this.handleError(code, result.error, false);
                        } else {
                            DimenUtils.showToast(CompleteNameFragment.this.getActivity(), YodaStringRes.yoda_error_net);
                        }

                    }
                }

                @Override
                public void onError(String code, @NonNull Error error) {
                    Object[] args = new Object[]{code, error};
                    ChangeQuickRedirect patch = redirector;
                    if(PatchProxy.isSupport(args, this, patch, false, "c482f680e764ba32c9dbf6f577f39ffb", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(args, this, patch, false, "c482f680e764ba32c9dbf6f577f39ffb");
                    } else {
                        CompleteNameFragment.this.hideProgress();
                        // Request failures go straight to handleError with the same false argument
                        // as the server-error branch in onSuccess.
                        CompleteNameFragment.this.handleError(code, error, false);
                    }
                }
            });
        }
    }

    // Splits the masked name at the runs of '*': the known parts are shown, the starred length is left for input.
    private void showMaskedText(String maskedText) {
        Object[] args = new Object[]{maskedText};
        ChangeQuickRedirect patch = redirector;
        if(PatchProxy.isSupport(args, this, patch, false, "bc3cbca4c0144021dff4fe3d2c938adb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, patch, false, "bc3cbca4c0144021dff4fe3d2c938adb");
        } else {
            // For "A**B" the pieces are "A" and "B", which gives 4 - 1 - 1 = 2 cells. For "A**"
            // split drops the trailing empty piece, so one piece remains and the prefix branch
            // gives 3 - 1 = 2 cells. An all-star string yields no pieces and leaves the input
            // unchanged.
            String[] nameList = starPattern.split(maskedText);
            if(nameList.length > 1) {
                // The cell count is the masked length minus the prefix and suffix lengths;
                // requestRefresh redraws the input with the new layout.
                this.inputView.setPrefixText(nameList[0]).setSuffixText(nameList[1]).setCellCount(maskedText.length() - nameList[0].length() - nameList[1].length()).requestRefresh();
            } else if(nameList.length > 0) {
                if(maskedText.startsWith("*")) {
                    this.inputView.setSuffixText(nameList[0]).setCellCount(maskedText.length() - nameList[0].length()).requestRefresh();
                } else {
                    this.inputView.setPrefixText(nameList[0]).setCellCount(maskedText.length() - nameList[0].length()).requestRefresh();
                }
            }

        }
    }

    private void submitName() {
        Object[] args = new Object[0];
        ChangeQuickRedirect patch = redirector;
        if(PatchProxy.isSupport(args, this, patch, false, "05f70b05b7cbd750999f88b2be66abbf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, patch, false, "05f70b05b7cbd750999f88b2be66abbf");
        } else {
            // Progress is shown and the button disabled for the whole request; each callback below
            // decides whether to enable it again.
            this.showProgress();
            this.setButtonEnabled(this.nextButton, false);
            HashMap<String, String> inputRecord = new HashMap<>();
            // The input view's full string is sent under the key "filledName".
            inputRecord.put("filledName", this.inputView.getFullStr());
            this.verify(inputRecord, new ActionCallback() {
                public static ChangeQuickRedirect redirector;

                @Override
                public void onNextStep(String code, int type, Bundle data) {
                    Object[] args = new Object[]{code, Integer.valueOf(type), data};
                    ChangeQuickRedirect patch = redirector;
                    if(PatchProxy.isSupport(args, this, patch, false, "02b3bea6b4abdae1592c9118d91b861a", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(args, this, patch, false, "02b3bea6b4abdae1592c9118d91b861a");
                    } else {
                        CompleteNameFragment.this.hideProgress();
                        // With no listener the step is not forwarded, but the button is still
                        // re-enabled.
                        if(CompleteNameFragment.this.listener != null) {
                            CompleteNameFragment.this.listener.onNextStep(code, type, data);
                        }

                        CompleteNameFragment.this.setButtonEnabled(CompleteNameFragment.this.nextButton, true);
                    }
                }

                @Override
                public void onSuccess(String code, String response) {
                    Object[] args = new Object[]{code, response};
                    ChangeQuickRedirect patch = redirector;
                    if(PatchProxy.isSupport(args, this, patch, false, "4615c1c71901a0c554b92e75ded2fdf8", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(args, this, patch, false, "4615c1c71901a0c554b92e75ded2fdf8");
                    } else {
                        // On success the result goes to the listener and the button is not
                        // re-enabled.
                        CompleteNameFragment.this.hideProgress();
                        if(CompleteNameFragment.this.listener != null) {
                            CompleteNameFragment.this.listener.onSuccess(code, response);
                        }

                    }
                }

                @Override
                public void onSwitchStep(String code, int type, Bundle data) {
                    Object[] args = new Object[]{code, Integer.valueOf(type), data};
                    ChangeQuickRedirect patch = redirector;
                    if(PatchProxy.isSupport(args, this, patch, false, "2d9363abbbe3ca01632a6ff7ff5c4bb3", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(args, this, patch, false, "2d9363abbbe3ca01632a6ff7ff5c4bb3");
                    } else {
                        CompleteNameFragment.this.hideProgress();
                        if(CompleteNameFragment.this.listener != null) {
                            CompleteNameFragment.this.listener.onSwitchStep(code, type, data);
                        }

                        CompleteNameFragment.this.setButtonEnabled(CompleteNameFragment.this.nextButton, true);
                    }
                }

                @Override
                public void onCancel(String code) {
                    Object[] args = new Object[]{code};
                    ChangeQuickRedirect patch = redirector;
                    if(PatchProxy.isSupport(args, this, patch, false, "7e18a2f1f054beaa5e1583dd01058379", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(args, this, patch, false, "7e18a2f1f054beaa5e1583dd01058379");
                    } else {
                        CompleteNameFragment.this.hideProgress();
                        // A cancel forwards nothing and only restores the button.
                        CompleteNameFragment.this.setButtonEnabled(CompleteNameFragment.this.nextButton, true);
                    }
                }

                @Override
                public void onError(String code, Error error) {
                    Object[] args = new Object[]{code, error};
                    ChangeQuickRedirect patch = redirector;
                    if(PatchProxy.isSupport(args, this, patch, false, "5fd0c8c425ff2ae495f651168ffec1ab", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(args, this, patch, false, "5fd0c8c425ff2ae495f651168ffec1ab");
                    } else {
                        CompleteNameFragment.this.hideProgress();
                        // The typed cells are cleared before the error is handled, so the user
                        // starts the missing part again.
                        CompleteNameFragment.this.inputView.clearCells();
                        // The button comes back only when handleError returns false; when it
                        // returns true, the button stays disabled.
                        if(!CompleteNameFragment.this.handleError(code, error, true)) {
                            CompleteNameFragment.this.setButtonEnabled(CompleteNameFragment.this.nextButton, true);
                        }

                    }
                }
            });
        }
    }

    private Prompt parsePrompt(String json) {
        Object[] args = new Object[]{json};
        ChangeQuickRedirect patch = redirector;
        if(PatchProxy.isSupport(args, this, patch, false, "fa2ee9cb9547c89b5e32766fe9c3aea1", 4611686018427387904L)) {
            return (Prompt)PatchProxy.accessDispatch(args, this, patch, false, "fa2ee9cb9547c89b5e32766fe9c3aea1");
        } else {
            try {
                // The TypeToken passes the Prompt type to Gson.
                return (Prompt)(new Gson()).fromJson(json, (new TypeToken<Prompt>() {
                }).getType());
            } catch (Exception e) {
                // On a parse failure the raw JSON is reported with a localized message and null is
                // returned, so the caller treats it like a missing prompt.
                ErrorReporter.getInstance().report(DimenUtils.getString(YodaStringRes.yoda_complete_name_info_error), this, json);
                e.printStackTrace();
                return null;
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean hidden) {
        Object[] args = new Object[]{Byte.valueOf((byte)(hidden?1:0))};
        ChangeQuickRedirect patch = redirector;
        if(PatchProxy.isSupport(args, this, patch, false, "18fb8b263d0ffd72f6df8e8bfe7b15ab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, patch, false, "18fb8b263d0ffd72f6df8e8bfe7b15ab");
        } else {
            // Hiding the page clears the typed cells; showing it again leaves them as they are.
            if(hidden) {
                this.inputView.clearCells();
            }

        }
    }

    @Override
    public void releaseViews() {
        Object[] args = new Object[0];
        ChangeQuickRedirect patch = redirector;
        if(PatchProxy.isSupport(args, this, patch, false, "f1820754babbd98e9ec04452482c07fb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, patch, false, "f1820754babbd98e9ec04452482c07fb");
        } else {
            // Each view is null-checked, because this method can run before initViews has assigned
            // the fields.
            if(this.nextButton != null) {
                this.nextButton.setOnClickListener((View.OnClickListener)null);
            }

            if(this.inputView != null) {
                this.inputView.closeInput();
            }

            if(this.messageView != null) {
                this.inputView.closeInput();
            }

        }
    }

    /**
     * Static entry points that let the listener classes in this package reach private methods;
     * each one only forwards its arguments.
     */
    public static void dispatchNextClick(CompleteNameFragment fragment, View view) {
        fragment.onNextClick(view);
    }

    public static void dispatchNextEnabled(CompleteNameFragment fragment, Boolean enable) {
        fragment.setNextEnabled(enable);
    }

    public static void dispatchRecordBehavior(CompleteNameFragment fragment, String str) {
        fragment.recordBehavior(str);
    }

    public static void dispatchClickNext(CompleteNameFragment fragment) {
        fragment.clickNext();
    }

    public static void dispatchFocusInput(CompleteNameFragment fragment) {
        fragment.focusInput();
    }

    /**
     * Fixed values returned to the base fragment; nothing in this class reads them.
     */
    @Override
    public int getOrder() {
        return 100;
    }

    @Override
    public String getPageCode() {
        return "c_03dwpoxt";
    }

    @Override
    public int getMode() {
        return 0;
    }
}
