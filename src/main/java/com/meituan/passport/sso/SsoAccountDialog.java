/*
 * Shows the single sign-on accounts as a list in a dialog. The user picks one row and taps login,
 * and the chosen SSOInfo is then emitted on an Rx PublishSubject, which callers reach through
 * getSelectionSubject. The rows are views made by SsoAccountAdapter and added straight into a
 * LinearLayout. The caller hands over the list with setSsoInfos before showing the dialog.
 * onViewCreated builds the adapter and the click listeners, and each onResume reloads the adapter
 * and rebuilds the rows; an empty list dismisses the dialog instead. The list and the icon-source
 * flag are kept in the saved instance state, so a recreated dialog restores both. The shown flag
 * stops show(FragmentManager, String) from adding the dialog twice until dismissDialog runs.
 */
package com.meituan.passport.sso;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.passport.PassportLinkMovementMethod;
import com.meituan.passport.R;
import com.meituan.passport.dialogs.BaseDialogFragment;
import com.meituan.passport.utils.LoginReporter;
import com.meituan.passport.utils.SpannableHelper;
import com.meituan.passport.view.PassportButton;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class SsoAccountDialog extends BaseDialogFragment {

    /**
     * The dialog's own copy of the accounts. It stays null until setSsoInfos is called or onCreate
     * restores a saved list.
     */
    private List<SSOInfo> ssoInfos;

    private ViewGroup rootView;

    private LinearLayout ssoListLayout;

    private SsoAccountAdapter adapter;

    /**
     * Index of the selected row, shared by the row views and the adapter because rows are appended
     * in adapter order; it starts at the first row.
     */
    private int selectedIndex;

    /**
     * A PublishSubject delivers only what is emitted after a subscriber joins, so callers must
     * subscribe before the user taps login.
     */
    private rx.subjects.PublishSubject<SSOInfo> selectionSubject;

    private PassportButton loginButton;

    private View.OnClickListener itemClickListener;

    /**
     * Set by show(FragmentManager, String) and cleared by dismissDialog.
     */
    private boolean shown;

    private boolean useRemoteIcons;

    /**
     * Each method here first offers the call to PatchProxy and skips its body when
     * PatchProxy.isSupport returns true.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * This constructor always passes false. When the dialog is recreated, onCreate reads the real
     * flag back from the saved state.
     */
    public SsoAccountDialog() {
        this(false);
    }

    @SuppressLint("ValidFragment")
    public SsoAccountDialog(boolean useRemoteIcons) {
        if (PatchProxy.isSupport(new Object[]{new Byte(useRemoteIcons ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "927deceb2e32ba774a7c572ecbc6284d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(useRemoteIcons ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "927deceb2e32ba774a7c572ecbc6284d");
            return;
        }
        selectedIndex = 0;
        shown = false;
        this.useRemoteIcons = false;
        selectionSubject = rx.subjects.PublishSubject.create();
        this.useRemoteIcons = useRemoteIcons;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c8ff315e483f34613e452372f7c8a954", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c8ff315e483f34613e452372f7c8a954");
            return;
        }
        super.onCreate(savedInstanceState);
        // The key must match the one written in onSaveInstanceState. Without a saved list, any
        // list already set is kept.
        if (savedInstanceState != null && savedInstanceState.containsKey("extra_key_data")) {
            ssoInfos = savedInstanceState.getParcelableArrayList("extra_key_data");
        }
        // The no-argument constructor used on recreation does not know the icon source, so it
        // comes back from the saved state too.
        if (savedInstanceState != null) {
            useRemoteIcons = savedInstanceState.getBoolean("extra_key_remote_icons", useRemoteIcons);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, false, "d99cf11db2f4737426ab38caa8d681a5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, false, "d99cf11db2f4737426ab38caa8d681a5");
            return;
        }
        super.onSaveInstanceState(outState);
        outState.putBoolean("extra_key_remote_icons", useRemoteIcons);
        // An empty or null list is not saved. After restore ssoInfos is then null, and
        // refreshItems dismisses the dialog.
        if (ssoInfos == null || ssoInfos.size() == 0) {
            return;
        }
        // The list is copied into an ArrayList because putParcelableArrayList accepts only that
        // type.
        outState.putParcelableArrayList("extra_key_data", new ArrayList<>(ssoInfos));
    }

    @Override
    @ColorInt
    public int getOutsideColor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "239f6c2da84cd74ab4e9db4807e43ebf", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "239f6c2da84cd74ab4e9db4807e43ebf");
        }
        // The colour is resolved on every call through getContext(), so it works only while the
        // fragment is attached.
        return ContextCompat.getColor(getContext(), R.color.passport_sso_outside_color);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        if (PatchProxy.isSupport(new Object[]{inflater, container}, this, changeQuickRedirect, false, "a8282d40940cb1a23528ca47167438f6", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container}, this, changeQuickRedirect, false, "a8282d40940cb1a23528ca47167438f6");
        }
        // The root view is kept because onViewCreated looks up children through it and
        // refreshItems passes it to getView as the parent.
        rootView = (ViewGroup) inflater.inflate(R.layout.passport_popwindow_sso, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "0432b8d52621821c9b5501a81cc10400", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "0432b8d52621821c9b5501a81cc10400");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        ssoListLayout = (LinearLayout) rootView.findViewById(R.id.passport_sso_layout);
        loginButton = (PassportButton) rootView.findViewById(R.id.passport_sso_login);

        // The adapter and the listeners are created here, before onResume uses them. The adapter
        // is created empty and gets its data in onResume.
        adapter = new SsoAccountAdapter(getContext(), useRemoteIcons);
        TextView termAgreeView = (TextView) view.findViewById(R.id.passport_sso_term_agree);
        termAgreeView.setMovementMethod(PassportLinkMovementMethod.getInstance());
        SpannableHelper.applyTermSpans(termAgreeView);
        initClickListeners();
        // ssoInfos may still be null here if the caller never set a list and none was restored.
        LoginReporter.getInstance().reportSsoList(this, ssoInfos, useRemoteIcons);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "83ec542c7dc5d7b0298c4b4bd571ad21", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "83ec542c7dc5d7b0298c4b4bd571ad21");
            return;
        }
        super.onResume();
        // Runs on every resume: the dialog's list is copied into the adapter and the rows are
        // rebuilt, so the selection highlight is laid down again.
        adapter.setSsoInfos(ssoInfos);
        refreshItems();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (PatchProxy.isSupport(new Object[]{manager, tag}, this, changeQuickRedirect, false, "69e4b8df830e5463213885bbbbfaa821", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{manager, tag}, this, changeQuickRedirect, false, "69e4b8df830e5463213885bbbbfaa821");
            return;
        }
        // A second call while already shown is ignored, so the fragment is not added twice.
        if (!shown) {
            shown = true;
            super.show(manager, tag);
        }
    }

    @Override
    @Deprecated
    public int show(FragmentTransaction transaction, String tag) {
        if (PatchProxy.isSupport(new Object[]{transaction, tag}, this, changeQuickRedirect, false, "6f4318d1a7867f2623013c86ee1d2d93", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{transaction, tag}, this, changeQuickRedirect, false, "6f4318d1a7867f2623013c86ee1d2d93");
        }
        // This overload passes straight through and does not read or set the shown flag.
        return super.show(transaction, tag);
    }

    public void setSsoInfos(List<SSOInfo> ssoInfos) {
        if (PatchProxy.isSupport(new Object[]{ssoInfos}, this, changeQuickRedirect, false, "bf7e0d090660cfd65d10bb117d3fdd2b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{ssoInfos}, this, changeQuickRedirect, false, "bf7e0d090660cfd65d10bb117d3fdd2b");
            return;
        }
        // The list is copied, so the caller may change its own list afterwards; the argument must
        // not be null.
        this.ssoInfos = new ArrayList<>(ssoInfos);
    }

    private void refreshItems() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "efe723f30db46f4d2846225b8c1bc5ea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "efe723f30db46f4d2846225b8c1bc5ea");
            return;
        }
        // A null or empty list dismisses the dialog instead of showing empty rows.
        if (ssoInfos != null && ssoInfos.size() > 0) {
            int oldCount = ssoListLayout.getChildCount();
            int newCount = adapter.getCount();
            // Extra rows are removed from the end so the lower indexes stay valid. For example,
            // with 4 rows and 2 accounts, i runs 3 then 2.
            if (oldCount > newCount) {
                for (int i = oldCount - 1; i >= newCount; i--) {
                    ssoListLayout.removeViewAt(i);
                }
            }

            // Existing rows are rebound in place; missing rows are created and appended
            for (int i = 0; i < adapter.getCount(); i++) {
                // A reused row has its highlight cleared here; selectItem below marks the chosen
                // row again. With 1 old row and 3 accounts, row 0 is rebound and rows 1 and 2 are
                // created.
                if (i < oldCount) {
                    adapter.getView(i, ssoListLayout.getChildAt(i), rootView).setSelected(false);
                } else {
                    View view = adapter.getView(i, null, rootView);
                    // Only new rows get the listener; reused rows kept theirs from when they were
                    // added.
                    view.setOnClickListener(itemClickListener);
                    ssoListLayout.addView(view);
                }
            }
            // If selectedIndex is now past the last row, selectItem does nothing.
            this.selectItem(selectedIndex);
        } else {
            this.dismissDialog();
        }
    }

    /**
     * The subject is returned as an Observable, so callers can subscribe but cannot emit.
     */
    public rx.Observable<SSOInfo> getSelectionSubject() {
        return selectionSubject;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    private void initClickListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "87247503d298900b48ddf7fa82873d24", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "87247503d298900b48ddf7fa82873d24");
            return;
        }
        // This must run before refreshItems, because refreshItems attaches itemClickListener to
        // each new row.
        loginButton.setClickAction(SsoLoginClickAction.create(this));
        itemClickListener = SsoItemClickListener.create(this);
    }

    public void onLoginClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "acb050ac31ede50bbd9d0ba113eca775", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "acb050ac31ede50bbd9d0ba113eca775");
            return;
        }
        // The steps run in this order: the button text changes, the selected account is emitted,
        // then the button is disabled. getSsoInfo yields null if selectedIndex is outside the
        // adapter's range.
        loginButton.setText(R.string.passport_logining);
        selectionSubject.onNext(adapter.getSsoInfo(selectedIndex));
        onLoginStarted();
    }

    public void onItemClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "088dc50b9c2eb0c6be21ccb823d83018", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "088dc50b9c2eb0c6be21ccb823d83018");
            return;
        }
        // The row's position among the layout's children equals its adapter position, because
        // refreshItems appends rows in adapter order.
        int newPosition = ssoListLayout.indexOfChild(view);
        if (newPosition == selectedIndex) {
            return;
        }
        // updateSelection runs before the assignment because it needs the old index to clear that
        // row's highlight.
        this.updateSelection(selectedIndex, newPosition);
        selectedIndex = newPosition;
    }

    private void updateSelection(int oldPosition, int newPosition) {
        if (PatchProxy.isSupport(new Object[]{new Integer(oldPosition), new Integer(newPosition)}, this, changeQuickRedirect, false, "d8c34258f84d128d2544cdf45cb3e88e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(oldPosition), new Integer(newPosition)}, this, changeQuickRedirect, false, "d8c34258f84d128d2544cdf45cb3e88e");
            return;
        }
        // When both positions are the same, the row is only selected, so it is not unmarked right
        // after being marked.
        if (oldPosition == newPosition) {
            this.selectItem(newPosition);
        } else {
            this.selectItem(newPosition);
            this.deselectItem(oldPosition);
        }
    }

    private void selectItem(int index) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "6c117fc0c1fe44d69104c7ab1ff4b951", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "6c117fc0c1fe44d69104c7ab1ff4b951");
            return;
        }
        // Only the upper bound is checked, so the index must not be negative.
        if (index < ssoListLayout.getChildCount())
            ssoListLayout.getChildAt(index).setSelected(true);
    }

    private void deselectItem(int index) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "f3814ae692c09cdb54475e19da4604a8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "f3814ae692c09cdb54475e19da4604a8");
            return;
        }
        if (index < ssoListLayout.getChildCount())
            ssoListLayout.getChildAt(index).setSelected(false);
    }

    @Override
    public void dismissDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7eb5ce546777c8b0deac5302dd5137c2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7eb5ce546777c8b0deac5302dd5137c2");
            return;
        }
        // The flag is cleared before dismissing, so a later show(FragmentManager, String) adds the
        // dialog again.
        shown = false;
        super.dismissDialog();
    }

    /** The chosen account is being signed in: the button takes no second tap. */
    private void onLoginStarted() {
        loginButton.setEnabled(false);
    }
}
