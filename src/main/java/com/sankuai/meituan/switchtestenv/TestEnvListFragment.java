/*
 * Lists the test environment groups kept in TestEnvSwitcher's static state and lets the user pick
 * one. Leaf groups get a switch that makes the group current and reapplies it, while tapping a
 * group with children flips its expanded flag. The adapter reads the switcher by position each
 * time a row is drawn, so every change is followed by notifyDataSetChanged. Tapping a leaf row
 * opens TestEnvUrlListActivity with that group's id. The refresh menu item reloads the groups, and
 * onComplete, the FetchCallback this fragment implements, redraws once the switcher reports back.
 */
package com.sankuai.meituan.switchtestenv;

import android.app.ListFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TestEnvListFragment extends ListFragment implements TestEnvSwitcher.FetchCallback {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Anonymous adapter created in onCreate. The menu handler, onListItemClick and onComplete all
     * redraw through it.
     */
    private BaseAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2f0d8ece3629305d5b8bd252233583db", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2f0d8ece3629305d5b8bd252233583db");
            return;
        }
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Passes this fragment as the FetchCallback, so onComplete redraws the list once the
        // switcher reports the load.
        TestEnvSwitcher.loadEnvsIfNeeded(this);
        // Holds no data of its own: every row is looked up in TestEnvSwitcher by position when
        // drawn, so redrawing after a switcher change is enough to show it.
        this.adapter = new BaseAdapter() { // from class: com.sankuai.meituan.switchtestenv.TestEnvListFragment.1
            public static ChangeQuickRedirect patchRedirect;

            @Override // android.widget.Adapter
            public Object getItem(int position) {
                return getGroupName(position);
            }

            @Override // android.widget.Adapter
            public long getItemId(int position) {
                // Ids are not used: every row reports 0, and clicks are resolved by position
                // through getEnvByIndex instead.
                return 0L;
            }

            @Override // android.widget.Adapter
            public int getCount() {
                Object[] objArr2 = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "8c695d34d8afac63fea4234fa2943cff", 4611686018427387904L)) {
                    return ((Integer) PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "8c695d34d8afac63fea4234fa2943cff")).intValue();
                }
                return TestEnvSwitcher.getEnvCount();
            }

            public String getGroupName(int position) {
                Object[] objArr2 = {Integer.valueOf(position)};
                ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "a081f281e237d4a56791a82aebc04ab4", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "a081f281e237d4a56791a82aebc04ab4");
                }
                TestEnvSwitcher.EnvGroup envGroup = TestEnvSwitcher.getEnvByIndex(position);
                // An index with no group yields an empty name rather than null.
                return envGroup == null ? "" : envGroup.name;
            }

            @Override // android.widget.Adapter
            public View getView(final int index, View convertView, ViewGroup parent) {
                TestEnvSwitcher.EnvGroup envGroup;
                Object[] objArr2 = {Integer.valueOf(index), convertView, parent};
                ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "445ad8a041c29f994a66731e33ab418d", 4611686018427387904L)) {
                    return (View) PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "445ad8a041c29f994a66731e33ab418d");
                }
                // Rows are recycled, so a non-null convertView still carries the previous row's
                // text and switch state. Each branch below sets the name text and the switch
                // visibility again.
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(Resources2.LayoutIds.listitem_devmode_testenv, parent, false);
                }
                final TestEnvSwitcher.EnvGroup envGroup2 = TestEnvSwitcher.getEnvByIndex(index);
                if (envGroup2 != null) {
                    ((TextView) convertView.findViewById(Resources2.ViewIds.name)).setText(envGroup2.name);
                } else {
                    ((TextView) convertView.findViewById(Resources2.ViewIds.name)).setText("");
                    // No group at this index, so the switch is hidden and a recycled row shows no
                    // stale toggle.
                    convertView.findViewById(Resources2.ViewIds.envswitch).setVisibility(View.INVISIBLE);
                    return convertView;
                }
                Switch switchR = (Switch) convertView.findViewById(Resources2.ViewIds.envswitch);
                // envGroup2 is non-null here because the null branch above returns early.
                if (envGroup2.children.size() > 0) {
                    switchR.setVisibility(View.INVISIBLE);
                } else {
                    switchR.setVisibility(View.VISIBLE);
                    // The listener is detached before setChecked. Otherwise setting a recycled
                    // switch's state would fire the earlier row's listener and switch
                    // environments.
                    switchR.setOnCheckedChangeListener(null);
                    // Identity comparison: the switch is on only for the exact EnvGroup object
                    // stored in currentGroup, so a different object with equal fields shows as
                    // off.
                    if (envGroup2 == TestEnvSwitcher.currentGroup) {
                        envGroup = envGroup2;
                        switchR.setChecked(true);
                    } else {
                        envGroup = envGroup2;
                        switchR.setChecked(false);
                    }
                    final TestEnvSwitcher.EnvGroup selectedGroup = envGroup;
                    switchR.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() { // from class: com.sankuai.meituan.switchtestenv.TestEnvListFragment.1.1
                        public static ChangeQuickRedirect patchRedirect;

                        @Override // android.widget.CompoundButton.OnCheckedChangeListener
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            Object[] objArr3 = {buttonView, Byte.valueOf(isChecked ? (byte) 1 : (byte) 0)};
                            ChangeQuickRedirect changeQuickRedirect3 = patchRedirect;
                            if (PatchProxy.isSupport(objArr3, this, changeQuickRedirect3, false, "642ebb0f145d7ef0aa233208c3024175", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(objArr3, this, changeQuickRedirect3, false, "642ebb0f145d7ef0aa233208c3024175");
                                return;
                            }
                            // Checking makes this row's group current and reapplies it with false.
                            // Unchecking the current leaf calls resetEnv instead.
                            if (isChecked) {
                                TestEnvSwitcher.currentGroup = selectedGroup;
                                TestEnvSwitcher.reapplyEnv(false);
                            } else {
                                TestEnvSwitcher.resetEnv();
                            }
                            // Redraws every row. Each row compares itself against the single
                            // currentGroup, so the previously checked switch turns off and at most
                            // one leaf stays checked.
                            notifyDataSetChanged();
                        }
                    });
                }
                return convertView;
            }
        };
        setListAdapter(this.adapter);
    }

    @Override // android.app.ListFragment
    public void onListItemClick(ListView l, View v, int position, long id) {
        Object[] objArr = {l, v, Integer.valueOf(position), Long.valueOf(id)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3eb9c72d18b800ed9cf10b6f62c57105", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3eb9c72d18b800ed9cf10b6f62c57105");
            return;
        }
        TestEnvSwitcher.EnvGroup env = TestEnvSwitcher.getEnvByIndex(position);
        // A position with no group is ignored.
        if (env == null) {
            return;
        }
        // A parent group only flips its expanded flag and redraws; it never opens the URL list.
        if (env.children.size() > 0) {
            env.expanded = !env.expanded;
            this.adapter.notifyDataSetChanged();
            return;
        }
        Intent intent = new Intent();
        intent.setClass(getActivity(), TestEnvUrlListActivity.class);
        // TestEnvUrlListFragment reads this same envId key from the hosting activity's intent
        // extras.
        intent.putExtra("envId", env.id);
        startActivity(intent);
    }

    @Override // android.app.Fragment
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Object[] objArr = {menu, inflater};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "40597af98e5ff42f4eca3784a6ed42cd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "40597af98e5ff42f4eca3784a6ed42cd");
            return;
        }
        super.onCreateOptionsMenu(menu, inflater);
        // Same menu resource as TestEnvUrlListFragment; its refresh item is handled in
        // onOptionsItemSelected.
        inflater.inflate(Resources2.MiscIds.devmode_testenv_refresh, menu);
    }

    @Override // android.app.Fragment
    public boolean onOptionsItemSelected(MenuItem item) {
        Object[] objArr = {item};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c344068e50a845a7f31d2cbd85021072", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c344068e50a845a7f31d2cbd85021072")).booleanValue();
        }
        if (item.getItemId() == Resources2.ViewIds.refresh) {
            // Redraws at once with the groups already held, and again in onComplete when the
            // switcher calls back, since this fragment is passed as the FetchCallback.
            TestEnvSwitcher.reloadEnvs(this);
            this.adapter.notifyDataSetChanged();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override // com.sankuai.meituan.switchtestenv.TestEnvSwitcher.FetchCallback
    public void onComplete() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "dcc142280ac70caf04eacd335b7ba1d0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "dcc142280ac70caf04eacd335b7ba1d0");
        } else {
            // Reached after loadEnvsIfNeeded or reloadEnvs reports back; redraws with the
            // switcher's current groups.
            this.adapter.notifyDataSetChanged();
        }
    }
}
