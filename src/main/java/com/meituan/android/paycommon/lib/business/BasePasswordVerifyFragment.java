/*
 * Shows a password-entry panel made of a dimmed background, a window and an on-screen keyboard,
 * and plays fade and slide animations to show and hide them. Key presses from the keyboard are
 * appended to or deleted from the password view, which reports each change back through
 * onPasswordUpdated. The state field records which animation was started last, and onResume uses
 * it to restore visibility or, on first resume, to start the show animation. Subclasses decide
 * what forgetting the password and the end of the hide animation do. Text for the title, subtitle,
 * tip and sub-tip comes from overridable getters. Views must be bound in onViewCreated before the
 * keyboard, password or animation helpers are used.
 */
package com.meituan.android.paycommon.lib.business;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.common.fragment.PayBaseFragment;
import com.meituan.android.paybase.utils.MTPayNeedToPersist;
import com.meituan.android.paybase.utils.MTPaySuppressFBWarnings;
import com.meituan.android.paybase.widgets.keyboard.SafeKeyBoardView;
import com.meituan.android.paybase.widgets.password.SafePasswordView;
import com.meituan.android.paycommon.lib.PayCommonResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

/**
 * The fragment is its own listener for clicks, keyboard keys, password changes and all four
 * animator sets, so each callback must tell apart which source fired.
 */
public abstract class BasePasswordVerifyFragment extends PayBaseFragment implements Animator.AnimatorListener, View.OnClickListener,
        SafeKeyBoardView.KeyboardListener, SafePasswordView.PasswordListener {
    /**
     * Shared static redirect passed to the PatchProxy check at the top of most methods; when that
     * check reports support, the call is dispatched there and the method's own body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The four sets are built in initAnimators and stay null until then, so each start method does
     * nothing if called earlier.
     */
    protected AnimatorSet showAnimatorSet;
    protected AnimatorSet hideAnimatorSet;
    private AnimatorSet windowShowAnimatorSet;
    private AnimatorSet windowHideAnimatorSet;
    /**
     * Bound in onViewCreated; the methods that use these two fields without a null check need the
     * view to exist first.
     */
    private SafeKeyBoardView keyboardView;
    private SafePasswordView passwordView;
    protected TextView forgetPasswordView;
    private ImageView cancelButton;
    private TextView errorTipView;

    /**
     * Defaults to false and is read from the fragment arguments in onCreate; it is protected so
     * subclasses can branch on it.
     */
    @MTPaySuppressFBWarnings("URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD")
    protected boolean failTooManyTimes;
    /**
     * Holds the latest value reported by the password view, complete or not.
     */
    private String finalPassword;
    // 0: not shown yet, 1: shown, 2: all hidden, 3: window and keyboard hidden
    @MTPayNeedToPersist
    private int state;

    /**
     * A new fragment starts in state 0, so its first onResume plays the show animation.
     */
    public BasePasswordVerifyFragment() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "60fa8b65a4dbcf1cbf7cb984f2cc4bde", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "60fa8b65a4dbcf1cbf7cb984f2cc4bde");
            return;
        }
        this.failTooManyTimes = false;
        this.state = 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // When dispatched, the argument parsing below does not run.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "2797363a9f2f49a4ee2a4b3a08fa3a50", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "2797363a9f2f49a4ee2a4b3a08fa3a50");
            return;
        }
        super.onCreate(savedInstanceState);
        // The argument is cast straight to Boolean, so it must be stored as a Boolean; a missing
        // or null value keeps the default false.
        if (getArguments() != null && getArguments().getSerializable("failTooManyTimesToGoToPSW") != null) {
            this.failTooManyTimes = (Boolean) getArguments().getSerializable("failTooManyTimesToGoToPSW");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, patchRedirect, false, "beb2988825cd822ad7572687014321c8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, patchRedirect, false, "beb2988825cd822ad7572687014321c8");
            return;
        }
        // The super call runs first so the key can be removed from whatever it wrote into the
        // bundle.
        super.onSaveInstanceState(outState);
        // The entered password is never saved, so restore appends nothing.
        outState.remove("finalPassword");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "2e62449ba82414c68810c10cd88ad8ba", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "2e62449ba82414c68810c10cd88ad8ba");
        }
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        return inflater.inflate(PayCommonResources.LayoutResources.paycommon__password_verify_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "c8da423e7cc9ae7f1d4a46b488d93f8e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "c8da423e7cc9ae7f1d4a46b488d93f8e");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // findViewById results are cast and used without null checks, so the layout must contain
        // every one of these ids.
        this.keyboardView = (SafeKeyBoardView) view.findViewById(PayCommonResources.IdResources.safe_keyboard);
        this.passwordView = (SafePasswordView) view.findViewById(PayCommonResources.IdResources.safe_password);
        this.forgetPasswordView = (TextView) view.findViewById(PayCommonResources.IdResources.forget_psw);
        this.cancelButton = (ImageView) view.findViewById(PayCommonResources.IdResources.cancel);
        this.errorTipView = (TextView) view.findViewById(PayCommonResources.IdResources.error_tip);
        this.keyboardView.setListener(this);
        this.passwordView.setListener(this);
        this.forgetPasswordView.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        // Any restored password is fed in one character at a time through append, the same path a
        // keypress uses, so the view updates as if the digits had been typed. For example, "12"
        // becomes append("1") then append("2").
        if (savedInstanceState != null) {
            String password = savedInstanceState.getString("finalPassword");
            if (!TextUtils.isEmpty(password)) {
                for (int i = 0; i < password.length(); i++) {
                    this.passwordView.append(String.valueOf(password.charAt(i)));
                }
            }
        }
        // Only non-empty text changes a view. The title view keeps its layout visibility, while
        // the three optional views are made visible only when they get text.
        String title = getTitle();
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = (TextView) view.findViewById(PayCommonResources.IdResources.title);
            titleView.setText(title);
        }
        String subTile = getSubTitle();
        if (!TextUtils.isEmpty(subTile)) {
            TextView mSubtitleView = (TextView) view.findViewById(PayCommonResources.IdResources.sub_title);
            mSubtitleView.setText(subTile);
            mSubtitleView.setVisibility(View.VISIBLE);
        }
        String tip = getTip();
        if (!TextUtils.isEmpty(tip)) {
            TextView mTipView = (TextView) view.findViewById(PayCommonResources.IdResources.tip);
            mTipView.setText(tip);
            mTipView.setVisibility(View.VISIBLE);
        }
        String sub_tip = getSubTip();
        if (!TextUtils.isEmpty(sub_tip)) {
            TextView mSubTipView = (TextView) view.findViewById(PayCommonResources.IdResources.subtip);
            mSubTipView.setText(sub_tip);
            mSubTipView.setVisibility(View.VISIBLE);
        }
        // The price and bank container starts hidden; a subclass can call showPriceBankContainer
        // to reveal it.
        hidePriceBankContainer();
        // Must run after the views exist because initAnimators measures the keyboard through
        // getView().
        initAnimators();
    }

    @Override
    public void onClick(View view) {
        // The forget and cancel ids are the only ones handled; clicks from any other view are
        // ignored.
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "dbd2d3ec4fb98134f9d9ff8c59c0141b", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "dbd2d3ec4fb98134f9d9ff8c59c0141b");
        } else if (view.getId() == PayCommonResources.IdResources.forget_psw) {
            onForgetPassword();
        } else if (view.getId() == PayCommonResources.IdResources.cancel) {
            cancel();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed on the unpatched path, which returns true whether or not the hide
        // animation starts. Closing happens only later, through onHideAnimationEnd.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "4dbb5a26dc103151fdb928369e3bf190", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "4dbb5a26dc103151fdb928369e3bf190")).booleanValue();
        }
        // This event is also logged when the cancel button is pressed, since cancel routes here.
        AnalyseUtils.logEvent("b_yf7rhxo9", (Map) null);
        // isAdded is checked first so getActivity() is not called on a detached fragment. Without
        // window focus, for example while a dialog is on top, the press is swallowed and nothing
        // hides.
        if (isAdded() && getActivity().hasWindowFocus()) {
            startHideAnimation();
        }
        return true;
    }

    /**
     * State is set to 1 before starting, so even if the fragment is paused mid-animation the next
     * onResume shows the views instead of replaying.
     */
    public void startShowAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "5de3715a32309e0a58271c7b93bdf0f0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "5de3715a32309e0a58271c7b93bdf0f0");
        } else if (this.showAnimatorSet != null) {
            this.state = 1;
            this.showAnimatorSet.start();
        }
    }

    /**
     * State 2 makes a later onResume set all three views invisible rather than animate. The end of
     * this set is the only one that reaches onHideAnimationEnd.
     */
    public void startHideAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "66ba8c474f1e57d1779c8e16a729af05", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "66ba8c474f1e57d1779c8e16a729af05");
        } else if (this.hideAnimatorSet != null) {
            this.state = 2;
            this.hideAnimatorSet.start();
        }
    }

    /**
     * Hides only the window and keyboard; the background stays as it is, which state 3 reproduces
     * on resume.
     */
    public void startWindowHideAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b73f98611878027de911ef7692115548", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b73f98611878027de911ef7692115548");
        } else if (this.windowHideAnimatorSet != null) {
            this.state = 3;
            this.windowHideAnimatorSet.start();
        }
    }

    /**
     * Brings back the window and keyboard after startWindowHideAnimation; the background is not
     * animated.
     */
    public void startWindowShowAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d4740d6efc048d137ab3007f11fa9e1b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d4740d6efc048d137ab3007f11fa9e1b");
        } else if (this.windowShowAnimatorSet != null) {
            this.state = 1;
            this.windowShowAnimatorSet.start();
        }
    }

    /**
     * Routes through onBackPressed so the cancel button and the back key share the same logging
     * and focus check.
     */
    public void cancel() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "aa66c431e4237861ad2719750e8645d8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "aa66c431e4237861ad2719750e8645d8");
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onPasswordUpdated(String password, boolean passwordComplete) {
        if (PatchProxy.isSupport(new Object[]{password, new Byte(passwordComplete ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "e8bf56cb2ae20ee5dc04f2f3123cd3c5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{password, new Byte(passwordComplete ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "e8bf56cb2ae20ee5dc04f2f3123cd3c5");
            return;
        }
        // The completion event is logged each time the password view reports completion; every
        // update, complete or not, still overwrites finalPassword.
        if (passwordComplete) {
            AnalyseUtils.logEvent("b_7yqh1htt", (Map) null);
        }
        this.finalPassword = password;
    }

    @Override
    public void onKeyInput(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, patchRedirect, false, "51e1f7e0fb5c96b49e7f83f536a494d8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{key}, this, patchRedirect, false, "51e1f7e0fb5c96b49e7f83f536a494d8");
        } else if (!this.passwordView.isInputLocked()) {
            hideErrorTip();
            this.passwordView.append(key);
        }
    }

    @Override
    public void onDeleteKey() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "64030c69243f634ab69bf566ace726b9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "64030c69243f634ab69bf566ace726b9");
        } else if (!this.passwordView.isInputLocked()) {
            hideErrorTip();
            this.passwordView.deleteLast();
        }
    }

    /**
     * Subclasses override these getters to fill the header. The three that return null leave their
     * views at the layout default.
     */
    public String getTitle() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f2b478688d9f7f06de001525b2e76bbd", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f2b478688d9f7f06de001525b2e76bbd") : getString(PayCommonResources.StringResources.paybase__password_verify_title);
    }

    public String getSubTitle() {
        return null;
    }

    public String getTip() {
        return null;
    }

    public String getSubTip() {
        return null;
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6c4a7adac194505b7e113288273ab557", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6c4a7adac194505b7e113288273ab557");
        } else {
            // Nothing is added to the lifecycle here beyond the PatchProxy check.
            super.onStart();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c3f07d676b516ffd4700db7211c6822b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c3f07d676b516ffd4700db7211c6822b");
            return;
        }
        super.onResume();
        // Visibility is reapplied from the saved state on each resume. This keeps the panel
        // consistent after the fragment is recreated or returns from the background.
        updateViewsVisibility(this.state);
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a23a4ba92d1b5d14364fcd3d12f95124", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a23a4ba92d1b5d14364fcd3d12f95124");
        } else {
            super.onStop();
        }
    }

    public void hidePriceBankContainer() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "21e4d918b55cc7f0db3b598f7985ce36", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "21e4d918b55cc7f0db3b598f7985ce36");
        } else if (getView() != null) {
            getView().findViewById(PayCommonResources.IdResources.price_bank_container).setVisibility(View.GONE);
        }
    }

    public void showPriceBankContainer() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1df1072403352ccedab032914f5d41a0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1df1072403352ccedab032914f5d41a0");
        } else if (getView() != null) {
            getView().findViewById(PayCommonResources.IdResources.price_bank_container).setVisibility(View.VISIBLE);
        }
    }

    /**
     * These three helpers use passwordView without a null check, so they must not be called before
     * onViewCreated.
     */
    public void clearPassword() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d33af4c0d19c1ad74c22bca3c6d0403e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d33af4c0d19c1ad74c22bca3c6d0403e");
        } else {
            this.passwordView.clear();
        }
    }

    public void setAnimationFinishListener(SafePasswordView.AnimationFinishListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, patchRedirect, false, "aa51c16c224b57ab2821d79f5a1143ed", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, "aa51c16c224b57ab2821d79f5a1143ed");
        } else {
            this.passwordView.setOnAnimationFinish(listener);
        }
    }

    public void resetPassword() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c455462d9d62a75f971d72a7784213f6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c455462d9d62a75f971d72a7784213f6");
        } else {
            this.passwordView.reset();
        }
    }

    /**
     * The null check lets this run safely before onViewCreated, where it simply does nothing.
     */
    public void showErrorTip(String hint) {
        if (PatchProxy.isSupport(new Object[]{hint}, this, patchRedirect, false, "af6ad9c3b06c91214fa8b6a26ec251c9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{hint}, this, patchRedirect, false, "af6ad9c3b06c91214fa8b6a26ec251c9");
        } else if (this.errorTipView != null) {
            this.errorTipView.setText(hint);
            this.errorTipView.setVisibility(View.VISIBLE);
        }
    }

    public void hideErrorTip() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9d1ff6556cf47a45d223045c37a63a3a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9d1ff6556cf47a45d223045c37a63a3a");
        } else if (this.errorTipView != null && this.errorTipView.getVisibility() == View.VISIBLE) {
            this.errorTipView.setVisibility(View.GONE);
        }
    }

    public void initAnimators() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3ebca6657989a9135c8ae8e5e7ea7587", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3ebca6657989a9135c8ae8e5e7ea7587");
        } else if (getView() != null) {
            // A single interpolator instance is shared by all four sets; setInterpolator on a set
            // applies it to each child animator.
            android.support.v4.view.animation.FastOutSlowInInterpolator interpolator = new android.support.v4.view.animation.FastOutSlowInInterpolator();
            View bgView = getView().findViewById(PayCommonResources.IdResources.verify_psw_bg);
            View window = getView().findViewById(PayCommonResources.IdResources.verify_psw_window);
            View keyBoard = getView().findViewById(PayCommonResources.IdResources.safe_keyboard);
            // A measure spec of 0 is UNSPECIFIED with size 0, so the keyboard reports the full
            // height it wants before layout has run. That height is the slide distance, which
            // places the keyboard exactly below its resting spot. For example, a 600 px keyboard
            // animates translationY from 600 to 0.
            keyBoard.measure(0, 0);
            getView().measure(0, 0);
            int keyBoardHeight = keyBoard.getMeasuredHeight();
            this.showAnimatorSet = new AnimatorSet();
            // Alphas run for 200 ms and the keyboard slide for 300 ms; an AnimatorSet ends after
            // its longest child, so onAnimationEnd fires at about 300 ms.
            this.showAnimatorSet.playTogether(ObjectAnimator.ofFloat(bgView, "alpha", 0.0f, 1.0f).setDuration(200L), ObjectAnimator.ofFloat(window, "alpha", 0.0f, 1.0f).setDuration(200L),
                    ObjectAnimator.ofFloat(keyBoard, "translationY", (float) keyBoardHeight, 0.0f).setDuration(300L));
            // Every set registers this fragment as its listener, so onAnimationStart and
            // onAnimationEnd receive all four and must compare the animator they are given.
            this.showAnimatorSet.addListener(this);
            this.showAnimatorSet.setInterpolator(interpolator);
            this.hideAnimatorSet = new AnimatorSet();
            this.hideAnimatorSet.playTogether(ObjectAnimator.ofFloat(bgView, "alpha", 1.0f, 0.0f).setDuration(200L), ObjectAnimator.ofFloat(window, "alpha", 1.0f, 0.0f).setDuration(200L), ObjectAnimator.ofFloat(keyBoard, "translationY", 0.0f, (float) keyBoardHeight).setDuration(300L));
            this.hideAnimatorSet.addListener(this);
            this.hideAnimatorSet.setInterpolator(interpolator);
            this.windowShowAnimatorSet = new AnimatorSet();
            // The window-only sets leave bgView's alpha untouched, so the background stays at its
            // current opacity between a window hide and show.
            this.windowShowAnimatorSet.playTogether(ObjectAnimator.ofFloat(window, "alpha", 0.0f, 1.0f).setDuration(200L), ObjectAnimator.ofFloat(keyBoard, "translationY", (float) keyBoardHeight, 0.0f).setDuration(300L));
            this.windowShowAnimatorSet.addListener(this);
            this.windowShowAnimatorSet.setInterpolator(interpolator);
            this.windowHideAnimatorSet = new AnimatorSet();
            this.windowHideAnimatorSet.playTogether(ObjectAnimator.ofFloat(window, "alpha", 1.0f, 0.0f).setDuration(200L), ObjectAnimator.ofFloat(keyBoard, "translationY", 0.0f, (float) keyBoardHeight).setDuration(300L));
            this.windowHideAnimatorSet.addListener(this);
            this.windowHideAnimatorSet.setInterpolator(interpolator);
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (PatchProxy.isSupport(new Object[]{animator}, this, patchRedirect, false, "26985e071181db10a32d3cae82979a39", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{animator}, this, patchRedirect, false, "26985e071181db10a32d3cae82979a39");
        } else if (this.isAdded() && this.hideAnimatorSet == animator) {
            onHideAnimationEnd();
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
        if (PatchProxy.isSupport(new Object[]{animator}, this, patchRedirect, false, "d2fefa6cc7f11cab4a93d0173dd786ee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{animator}, this, patchRedirect, false, "d2fefa6cc7f11cab4a93d0173dd786ee");
        } else if (getView() != null) {
            // Any of the four sets starting makes all three views visible, including the hide
            // sets, so a fade-out starts from a visible view instead of jumping. An earlier
            // INVISIBLE set by state 2 or 3 is undone here.
            getView().findViewById(PayCommonResources.IdResources.verify_psw_bg).setVisibility(View.VISIBLE);
            getView().findViewById(PayCommonResources.IdResources.verify_psw_window).setVisibility(View.VISIBLE);
            getView().findViewById(PayCommonResources.IdResources.safe_keyboard).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Restores visibility from the state without animating, except state 0, which starts the show
     * animation and moves the state to 1.
     */
    private void updateViewsVisibility(int state) {
        if (PatchProxy.isSupport(new Object[]{new Integer(state)}, this, patchRedirect, false, "5dc8b31de59be43cf59f93e7bb1d75c8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(state)}, this, patchRedirect, false, "5dc8b31de59be43cf59f93e7bb1d75c8");
            return;
        }
        if (getView() == null) {
            return;
        }
        switch (state) {
            case 0:
                startShowAnimation();
                return;
            case 1:
                // State 1 only sets visibility; the alpha and translation left by the last
                // animation stay as they were.
                getView().findViewById(PayCommonResources.IdResources.verify_psw_bg).setVisibility(View.VISIBLE);
                getView().findViewById(PayCommonResources.IdResources.verify_psw_window).setVisibility(View.VISIBLE);
                getView().findViewById(PayCommonResources.IdResources.safe_keyboard).setVisibility(View.VISIBLE);
                return;
            case 2:
                // INVISIBLE, not GONE, keeps the views' space in the layout, so a later show
                // animation runs over the same measured positions.
                getView().findViewById(PayCommonResources.IdResources.verify_psw_bg).setVisibility(View.INVISIBLE);
                getView().findViewById(PayCommonResources.IdResources.verify_psw_window).setVisibility(View.INVISIBLE);
                getView().findViewById(PayCommonResources.IdResources.safe_keyboard).setVisibility(View.INVISIBLE);
                return;
            case 3:
                // State 3 does not touch the background, matching the window-only hide animation.
                getView().findViewById(PayCommonResources.IdResources.verify_psw_window).setVisibility(View.INVISIBLE);
                getView().findViewById(PayCommonResources.IdResources.safe_keyboard).setVisibility(View.INVISIBLE);
                return;
            default:
                // Values outside 0 to 3, which setState allows, leave visibility unchanged.
                return;
        }
    }

    /**
     * Called from onClick when the forget-password view is tapped.
     */
    public abstract void onForgetPassword();

    /**
     * Called once the full hide animation ends while the fragment is still added; subclasses
     * usually dismiss here.
     */
    public abstract void onHideAnimationEnd();

    /**
     * Any int is accepted and nothing is applied immediately; the value takes effect at the next
     * onResume. For example, setState(2) followed by a resume hides all three views without
     * animating.
     */
    public void setState(int state) {
        this.state = state;
    }

    public void setKeyboardType(int keyboardType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(keyboardType)}, this, patchRedirect, false, "2ac8bcbe02155c7885fca2915ade9caf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(keyboardType)}, this, patchRedirect, false, "2ac8bcbe02155c7885fca2915ade9caf");
        } else {
            // keyboardView is used unchecked, so this must be called after onViewCreated.
            this.keyboardView.setKeyboard(keyboardType);
        }
    }
}
