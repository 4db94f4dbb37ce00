/*
 * Dialog that lists sign-in choices as a column of text rows and reports the chosen row to a
 * listener. newInstance stores the items in the fragment arguments. onCreate reads them back into
 * itemList and gets a LayoutInflater. onViewCreated then builds one row per item, with backgrounds
 * and dividers chosen by position, and wires the item, background and cancel listeners. A row
 * click reaches ItemSelectListener along with this dialog, while background and cancel clicks
 * dismiss it.
 */
package com.meituan.passport.mtui.oauth;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.passport.dialogs.BaseDialogFragment;
import com.meituan.passport.mtui.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class OAuthDialogFragment extends BaseDialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled in onCreate from the "data" argument, or with an empty list when the fragment has no
     * arguments.
     */
    private ArrayList<ItemData> itemList;
    /**
     * Taken from the context's system service in onCreate; createItemView uses it to inflate each
     * row.
     */
    private LayoutInflater layoutInflater;
    /**
     * Not kept in the arguments, so a fragment rebuilt by the system has no listener until it is
     * set again. Until then onItemClick ignores clicks.
     */
    private ItemSelectListener itemSelectListener;

    /**
     * items must not be null, because the ArrayList copy constructor throws on null. The copy is
     * what gets stored, so later changes to the caller's list do not reach the dialog.
     */
    public static OAuthDialogFragment newInstance(List<ItemData> items) {
        if (PatchProxy.isSupport(new Object[]{items}, null, changeQuickRedirect, true, "168571d281680bb97045a3719eeeab41", 4611686018427387904L)) {
            return (OAuthDialogFragment) PatchProxy.accessDispatch(new Object[]{items}, null, changeQuickRedirect, true,
                    "168571d281680bb97045a3719eeeab41");
        }
        OAuthDialogFragment dialog = new OAuthDialogFragment();
        Bundle args = new Bundle();
        // The key "data" must match the one onCreate reads back.
        args.putParcelableArrayList("data", new ArrayList<>(items));
        dialog.setArguments(args);
        return dialog;
    }

    public void setItemSelectListener(ItemSelectListener listener) {
        itemSelectListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "25d3b260e976717d4478c8a7b58461b1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "25d3b260e976717d4478c8a7b58461b1");
            return;
        }
        super.onCreate(savedInstanceState);
        // The items come from the arguments, which the fragment keeps across recreation.
        Bundle bundle = getArguments();
        if (bundle != null) {
            itemList = bundle.getParcelableArrayList("data");
        } else {
            // A fragment built without newInstance has no arguments; it gets an empty list and so
            // shows no rows.
            itemList = new ArrayList<>();
        }
        // getContext() is available here because onCreate runs after the fragment is attached.
        layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        if (PatchProxy.isSupport(new Object[]{inflater, container}, this, changeQuickRedirect, false, "ad90ae36de8bd687cadb71c7d27339ae", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container}, this, changeQuickRedirect, false, "ad90ae36de8bd687cadb71c7d27339ae");
        }
        // The layout is inflated against container for its layout params but is not added to it.
        return inflater.inflate(R.layout.passport_fragment_dialog_other_more, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "f69ed07731ca1495decbc085131c2d55", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "f69ed07731ca1495decbc085131c2d55");
            return;
        }
        super.onViewCreated(view, savedInstanceState);

        // Rows and dividers are appended to this LinearLayout in list order.
        LinearLayout container = (LinearLayout) view.findViewById(R.id.passport_more_other);
        int i = 0;
        int size = itemList.size();
        // With three items the container holds row 0 (start background), divider, row 1, divider,
        // row 2 (end background). A divider is added just before its row, so none sits above the
        // first row or below the last. An empty list adds nothing.
        for (ItemData itemData : itemList) {
            View v = createItemView(itemData.getSubtitle(), container);

            // A single item gets the single background and no divider. Otherwise the first row
            // gets the start background and the last row the end background.
            if (size == 1) {
                v.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.passport_more_other_login_single_bg_selector));
            } else {
                if (i == 0) {
                    v.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.passport_more_other_login_start_bg_selector));
                } else if (i == size - 1) {
                    v.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.passport_more_other_login_end_bg_selector));
                    // The divider is added before this last row, which goes in at the bottom of
                    // the loop, so the divider sits between the previous row and this one.
                    container.addView(createDividerView(), createItemParams());
                } else {
                    // Middle rows keep the background from the row layout and get only a divider
                    // above them.
                    container.addView(createDividerView(), createItemParams());
                }
            }

            // Each row gets its own listener, bound to its ItemData.
            v.setOnClickListener(ItemClickListener.create(this, itemData));
            container.addView(v);
            i++;
        }

        // Background and cancel clicks both end in dismissDialog through their listeners.
        view.findViewById(R.id.passport_more_other_bg).setOnClickListener(BackgroundClickListener.create(this));
        view.findViewById(R.id.passport_more_other_cancel).setOnClickListener(CancelClickListener.create(this));
    }

    /**
     * Hands this dialog and the item to the listener. The dialog stays open unless the listener
     * dismisses it, and without a listener the click does nothing.
     */
    public void onItemClick(ItemData item, View v) {
        if (PatchProxy.isSupport(new Object[]{item, v}, this, changeQuickRedirect, false, "e859735523fab675d12ea46d6b9ca7a4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{item, v}, this, changeQuickRedirect, false, "e859735523fab675d12ea46d6b9ca7a4");
            return;
        }
        if (itemSelectListener != null) {
            itemSelectListener.onItemSelected(this, item);
        }
    }

    /**
     * Reached through BackgroundClickListener; the view argument is not used.
     */
    public void onBackgroundClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "e9365c236dab54b71fe765649682f182", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "e9365c236dab54b71fe765649682f182");
            return;
        }
        dismissDialog();
    }

    /**
     * Reached through CancelClickListener; it behaves exactly like onBackgroundClick.
     */
    public void onCancelClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "fc9ac10396670fdc66705df359d07dbb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "fc9ac10396670fdc66705df359d07dbb");
            return;
        }
        dismissDialog();
    }

    /**
     * Inflates one row against container for its layout params without adding it, because
     * onViewCreated adds it after setting its background and listener. The cast requires the root
     * of the row layout to be a TextView.
     */
    private View createItemView(String text, ViewGroup container) {
        if (PatchProxy.isSupport(new Object[]{text, container}, this, changeQuickRedirect, false, "a671a4dd72426a1b3f1dd0716dd065e9", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{text, container}, this, changeQuickRedirect, false, "a671a4dd72426a1b3f1dd0716dd065e9");
        }
        TextView itemView = (TextView) layoutInflater.inflate(R.layout.passport_oauth_more_item, container, false);
        itemView.setText(text);
        return itemView;
    }

    /**
     * Divider params: the full parent width and a height of 1, which LinearLayout.LayoutParams
     * reads as pixels.
     */
    private LinearLayout.LayoutParams createItemParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bbf56fd659f931fcca3dabaa8eb2cb05", 4611686018427387904L)) {
            return (LinearLayout.LayoutParams) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bbf56fd659f931fcca3dabaa8eb2cb05");
        }
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
    }

    /**
     * A plain View whose only content is its background color; its size comes from
     * createItemParams when it is added.
     */
    private View createDividerView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c802921241efbc505cbf69293e72462e", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c802921241efbc505cbf69293e72462e");
        }
        View divider = new View(getContext());
        // Color.parseColor reads eight hex digits as alpha, then red, green and blue.
        divider.setBackgroundColor(Color.parseColor("#C74D4D4D"));
        return divider;
    }

    /**
     * Receives the dialog as well as the item, so a handler can close the dialog itself.
     */
    public interface ItemSelectListener {
        void onItemSelected(DialogFragment dialogFragment, ItemData item);
    }

    /**
     * title and subtitle both travel through the Parcel, but the rows display only the subtitle.
     */
    public static class ItemData implements Parcelable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String title, subtitle;

        /**
         * Parcelable needs this public static CREATOR to rebuild items, as happens when onCreate
         * reads the argument list back.
         */
        public static final Creator<ItemData> CREATOR = new Creator<ItemData>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public ItemData createFromParcel(Parcel in) {
                // Delegates to create(Parcel), which runs the Parcel constructor.
                return create(in);
            }

            @Override
            public ItemData[] newArray(int size) {
                // Goes through createArray, so every entry of the new array starts out null.
                return createArray(size);
            }

            public ItemData[] createArray(int length) {
                return new ItemData[length];
            }

            public ItemData create(Parcel in) {
                if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "bec933bb07472a949c321c3821fb501e", 4611686018427387904L)) {
                    return (ItemData) PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "bec933bb07472a949c321c3821fb501e");
                }
                return new ItemData(in);
            }

        };

        /**
         * Factory for callers that build the list. Either field may be null, since writeString and
         * readString carry a null through the Parcel.
         */
        public static ItemData create(String title, String subtitle) {
            if (PatchProxy.isSupport(new Object[]{title, subtitle}, null, changeQuickRedirect, true, "248a54b19bc5e3ed984614b6911039d9", 4611686018427387904L)) {
                return (ItemData) PatchProxy.accessDispatch(new Object[]{title, subtitle}, null, changeQuickRedirect, true, "248a54b19bc5e3ed984614b6911039d9");
            }
            ItemData data = new ItemData();
            data.title = title;
            data.subtitle = subtitle;
            return data;
        }

        /**
         * Empty constructor used by create(String, String), which then sets both fields.
         */
        public ItemData() {

        }

        public ItemData(Parcel in) {
            if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "711bc166b31dc779ba66cc2e8e647189", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "711bc166b31dc779ba66cc2e8e647189");
                return;
            }
            // Reads in the same order that writeToParcel writes, title then subtitle. Changing one
            // order without the other swaps the two fields.
            title = in.readString();
            subtitle = in.readString();
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no content flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "e8cf24469b598d23f3457342fc67d480", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "e8cf24469b598d23f3457342fc67d480");
                return;
            }
            // This order must match the order in which the Parcel constructor reads.
            dest.writeString(title);
            dest.writeString(subtitle);
        }
    }
}
