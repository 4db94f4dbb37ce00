/*
 * Shows and edits the URL modules of one test environment. Each row shows a module's effective URL
 * and four candidate URLs, environment and production for both HTTP and HTTPS. Tapping a candidate
 * copies it into the effective URL, and tapping the effective URL opens TestEnvEditUrlActivity for
 * free-form editing. The environment id comes from the hosting activity's intent. switchEnv loads
 * that environment, and onDone rebuilds the shown list, filtered by the search box text through
 * SearchFilter. Edits write straight into the EnvModule objects the list shows, and onPause
 * commits them through applyCurrentEnv, except while the external editor is open.
 */
package com.sankuai.meituan.switchtestenv;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class TestEnvUrlListFragment extends Fragment implements TestEnvSwitcher.SwitchCallback {
    public static ChangeQuickRedirect patchRedirect = null;
    /**
     * Created in onActivityCreated; the search watcher, the refresh item and onDone redraw through
     * it.
     */
    public BaseAdapter adapter;
    /**
     * The effective-URL view and its module, captured when the editor is launched.
     * onActivityResult writes the returned URL into both, and only the latest click is kept.
     */
    public TextView editingView;
    public TestEnvSwitcher.EnvModule editingUrl;
    /**
     * Read from the activity intent's envId extra in onActivityCreated and reused by the refresh
     * item.
     */
    public int envId;
    public ListView listView;
    /**
     * True except between launching the URL editor and receiving its result, so that pausing for
     * the editor does not apply the environment partway through an edit.
     */
    public boolean saveOnPause;
    /**
     * Rows shown by the adapter: either the same list object as TestEnvSwitcher.currentModules or
     * the list SearchFilter returns. A null list shows no rows.
     */
    public List<TestEnvSwitcher.EnvModule> urlList;
    /**
     * Search box; each text change refilters urlList.
     */
    public EditText urlEditText;

    public TestEnvUrlListFragment() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8dd336e3e3973f214e3f9606dabffac8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8dd336e3e3973f214e3f9606dabffac8");
            return;
        }
        this.saveOnPause = true;
        // Assigned by reference, so until a filter or onDone replaces it, the adapter reads the
        // switcher's list object itself. If currentModules is null at this point, getCount reports
        // 0.
        this.urlList = TestEnvSwitcher.currentModules;
    }

    @Override // android.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "22bd0ee4e763a4ba88cb5e66c1356b84", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "22bd0ee4e763a4ba88cb5e66c1356b84");
            return;
        }
        super.onCreate(savedInstanceState);
        // Required for onCreateOptionsMenu to be called, which adds the refresh item.
        setHasOptionsMenu(true);
    }

    @Override // android.app.Fragment
    public void onActivityCreated(Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "53bc700756ae843cc8a4fbed080f695f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "53bc700756ae843cc8a4fbed080f695f");
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // These lookups need the layout returned by onCreateView, which does not exist yet during
        // onCreate; that is why they run here.
        this.listView = (ListView) getView().findViewById(Resources2.ViewIds.list);
        this.urlEditText = (EditText) getView().findViewById(Resources2.ViewIds.editurl);
        this.adapter = new BaseAdapter() { // from class: com.sankuai.meituan.switchtestenv.TestEnvUrlListFragment.1
            public static ChangeQuickRedirect patchRedirect;

            @Override // android.widget.Adapter
            public Object getItem(int position) {
                return getModuleName(position);
            }

            @Override // android.widget.Adapter
            public long getItemId(int position) {
                return 0L;
            }

            @Override // android.widget.Adapter
            public int getCount() {
                Object[] objArr2 = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "68a6762af95ae12e7f266c55e00ca2c7", 4611686018427387904L)) {
                    return ((Integer) PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "68a6762af95ae12e7f266c55e00ca2c7")).intValue();
                }
                // A null urlList counts as empty rather than failing.
                return TestEnvUrlListFragment.this.urlList == null ? 0 : TestEnvUrlListFragment.this.urlList.size();
            }

            public String getModuleName(int position) {
                Object[] objArr2 = {Integer.valueOf(position)};
                ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "2527c6e8c9ad5b8e42aa8aee3db19c34", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "2527c6e8c9ad5b8e42aa8aee3db19c34");
                }
                // Expects position to be below urlList's size, which holds for positions the list
                // view takes from getCount.
                return TestEnvUrlListFragment.this.urlList == null ? "" : TestEnvUrlListFragment.this.urlList.get(position).moduleName;
            }

            @Override // android.widget.Adapter
            public View getView(int position, View convertView, ViewGroup parent) {
                Object[] objArr2 = {Integer.valueOf(position), convertView, parent};
                ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "32058548dbabe1a26597155dc65e38f1", 4611686018427387904L)) {
                    return (View) PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "32058548dbabe1a26597155dc65e38f1");
                }
                if (convertView == null) {
                    // Recycled rows keep the earlier row's text. Both branches below overwrite
                    // every text field, and the non-null branch also replaces the click listeners.
                    convertView = LayoutInflater.from(parent.getContext()).inflate(Resources2.LayoutIds.listitem_devmode_testenvurl, parent, false);
                }
                final TestEnvSwitcher.EnvModule url = TestEnvUrlListFragment.this.urlList == null ? null : TestEnvUrlListFragment.this.urlList.get(position);
                // With no module (urlList null), every text field is blanked so a recycled row
                // shows nothing stale.
                if (url != null) {
                    ((TextView) convertView.findViewById(Resources2.ViewIds.modulename)).setText(url.moduleName + ":");
                    final TextView editText = (TextView) convertView.findViewById(Resources2.ViewIds.editurl);
                    // The effective URL; it changes either through the editor result or by tapping
                    // one of the four candidates below.
                    editText.setText(url.effectUrl);
                    editText.setOnClickListener(new View.OnClickListener() { // from class: com.sankuai.meituan.switchtestenv.TestEnvUrlListFragment.1.1
                        public static ChangeQuickRedirect patchRedirect;

                        @Override // android.view.View.OnClickListener
                        public void onClick(View v) {
                            Object[] objArr3 = {v};
                            ChangeQuickRedirect changeQuickRedirect3 = patchRedirect;
                            if (PatchProxy.isSupport(objArr3, this, changeQuickRedirect3, false, "9dc993aea45ad0f6f827076c07bb769c", 4611686018427387906L)) {
                                PatchProxy.accessDispatch(objArr3, this, changeQuickRedirect3, false, "9dc993aea45ad0f6f827076c07bb769c");
                                return;
                            }
                            // Cleared before launching the editor, because starting another
                            // activity pauses this fragment, and onPause would otherwise apply the
                            // environment mid-edit. onActivityResult sets it back.
                            TestEnvUrlListFragment.this.saveOnPause = false;
                            TestEnvUrlListFragment.this.editingUrl = url;
                            TestEnvUrlListFragment.this.editingView = editText;
                            Intent intent = new Intent();
                            intent.setClass(TestEnvUrlListFragment.this.getActivity(), TestEnvEditUrlActivity.class);
                            intent.putExtra("url", url.effectUrl);
                            // Request code 0 is the only one onActivityResult reads as an edit.
                            TestEnvUrlListFragment.this.startActivityForResult(intent, 0);
                        }
                    });
                    // Shared by the four candidate URL views. It copies the tapped view's
                    // displayed text into effectUrl; for example, tapping the production HTTPS
                    // text makes that URL the module's effective one.
                    View.OnClickListener simpleEditor = new View.OnClickListener() { // from class: com.sankuai.meituan.switchtestenv.TestEnvUrlListFragment.1.2
                        public static ChangeQuickRedirect patchRedirect;

                        @Override // android.view.View.OnClickListener
                        public void onClick(View v) {
                            Object[] objArr3 = {v};
                            ChangeQuickRedirect changeQuickRedirect3 = patchRedirect;
                            if (PatchProxy.isSupport(objArr3, this, changeQuickRedirect3, false, "ea907ba24dac02425694eae61beafb55", 4611686018427387906L)) {
                                PatchProxy.accessDispatch(objArr3, this, changeQuickRedirect3, false, "ea907ba24dac02425694eae61beafb55");
                            } else if (v instanceof TextView) {
                                url.effectUrl = String.valueOf(((TextView) v).getText());
                                // Updates the visible effective URL at once. The environment is
                                // applied only by applyCurrentEnv in onPause.
                                editText.setText(url.effectUrl);
                            }
                        }
                    };
                    ((TextView) convertView.findViewById(Resources2.ViewIds.env_http_name)).setText(url.envName + ":");
                    // The HTTP and HTTPS rows reuse envName, and later prodName, as their labels;
                    // only the URL fields differ.
                    TextView view = (TextView) convertView.findViewById(Resources2.ViewIds.env_http_url);
                    view.setOnClickListener(simpleEditor);
                    view.setText(url.envHttpUrl);
                    ((TextView) convertView.findViewById(Resources2.ViewIds.env_https_name)).setText(url.envName + ":");
                    TextView view2 = (TextView) convertView.findViewById(Resources2.ViewIds.env_https_url);
                    view2.setOnClickListener(simpleEditor);
                    view2.setText(url.envHttpsUrl);
                    ((TextView) convertView.findViewById(Resources2.ViewIds.prod_http_name)).setText(url.prodName + ":");
                    TextView view3 = (TextView) convertView.findViewById(Resources2.ViewIds.prod_http_url);
                    view3.setOnClickListener(simpleEditor);
                    view3.setText(url.prodHttpUrl);
                    ((TextView) convertView.findViewById(Resources2.ViewIds.prod_https_name)).setText(url.prodName + ":");
                    TextView view4 = (TextView) convertView.findViewById(Resources2.ViewIds.prod_https_url);
                    view4.setOnClickListener(simpleEditor);
                    view4.setText(url.prodHttpsUrl);
                } else {
                    ((TextView) convertView.findViewById(Resources2.ViewIds.modulename)).setText("");
                    ((TextView) convertView.findViewById(Resources2.ViewIds.editurl)).setText("");
                    ((TextView) convertView.findViewById(Resources2.ViewIds.env_http_name)).setText("");
                    ((TextView) convertView.findViewById(Resources2.ViewIds.env_http_url)).setText("");
                    ((TextView) convertView.findViewById(Resources2.ViewIds.env_https_name)).setText("");
                    ((TextView) convertView.findViewById(Resources2.ViewIds.env_https_url)).setText("");
                    ((TextView) convertView.findViewById(Resources2.ViewIds.prod_http_name)).setText("");
                    ((TextView) convertView.findViewById(Resources2.ViewIds.prod_http_url)).setText("");
                    ((TextView) convertView.findViewById(Resources2.ViewIds.prod_https_name)).setText("");
                    ((TextView) convertView.findViewById(Resources2.ViewIds.prod_https_url)).setText("");
                }
                return convertView;
            }
        };
        this.listView.setAdapter(this.adapter);
        this.urlEditText.addTextChangedListener(new TextWatcher() { // from class: com.sankuai.meituan.switchtestenv.TestEnvUrlListFragment.2
            public static ChangeQuickRedirect patchRedirect;

            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Object[] objArr2 = {s, Integer.valueOf(start), Integer.valueOf(before), Integer.valueOf(count)};
                ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "c7c1854f86ae48587c9f331a3b1feca4", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "c7c1854f86ae48587c9f331a3b1feca4");
                    return;
                }
                // Always filters the full currentModules, not the current urlList, so deleting
                // characters widens the list again.
                TestEnvUrlListFragment.this.urlList = SearchFilter.filterMatches(s, TestEnvSwitcher.currentModules);
                TestEnvUrlListFragment.this.adapter.notifyDataSetChanged();
            }

            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable s) {
            }
        });
        // Uses the envId extra that TestEnvListFragment puts on the intent.
        this.envId = getActivity().getIntent().getExtras().getInt("envId");
        // Passes false here and true from the refresh item. This fragment is the SwitchCallback,
        // so onDone rebuilds the rows when the switch finishes.
        TestEnvSwitcher.switchEnv(this.envId, this, false);
    }

    @Override // android.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Object[] objArr = {inflater, container, savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "dcaad5efa715474072c748f4d810f571", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "dcaad5efa715474072c748f4d810f571");
        }
        // Supplies the layout holding the list and search box looked up in onActivityCreated.
        return inflater.inflate(Resources2.LayoutIds.devmode_testenvurl, container, false);
    }

    @Override // android.app.Fragment
    public void onPause() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "04050f85a28d51d5c97a5ef746da38e8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "04050f85a28d51d5c97a5ef746da38e8");
            return;
        }
        super.onPause();
        // Commits edits whenever this screen is left, but is skipped while the URL editor is open.
        if (this.saveOnPause) {
            TestEnvSwitcher.applyCurrentEnv();
        }
    }

    @Override // android.app.Fragment
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Object[] objArr = {Integer.valueOf(requestCode), Integer.valueOf(resultCode), data};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c925cc7841df0421c45d0770c3ffe287", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c925cc7841df0421c45d0770c3ffe287");
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Restored whatever the editor returned, so a later pause applies the environment again.
        this.saveOnPause = true;
        // Only request code 0 together with result code RESULT_CANCELED is read as an edit. A
        // missing newurl extra leaves the module unchanged.
        if (requestCode == 0 && resultCode == Activity.RESULT_CANCELED) {
            String url = data.getStringExtra("newurl");
            if (url == null) {
                return;
            }
            if (this.editingUrl != null) {
                this.editingUrl.effectUrl = url;
            }
            // Shows the value now stored in editingUrl, which is the returned url.
            if (this.editingView != null) {
                this.editingView.setText(this.editingUrl.effectUrl);
            }
        }
    }

    @Override // android.app.Fragment
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Object[] objArr = {menu, inflater};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1de9c5a2ec5091414961036b7ecc98f4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1de9c5a2ec5091414961036b7ecc98f4");
            return;
        }
        super.onCreateOptionsMenu(menu, inflater);
        // Same menu resource as TestEnvListFragment, carrying the refresh item handled below.
        inflater.inflate(Resources2.MiscIds.devmode_testenv_refresh, menu);
    }

    @Override // android.app.Fragment
    public boolean onOptionsItemSelected(MenuItem item) {
        Object[] objArr = {item};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9a97dc9542b36daaa55bc9c58072f742", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9a97dc9542b36daaa55bc9c58072f742")).booleanValue();
        }
        if (item.getItemId() == Resources2.ViewIds.refresh) {
            // Passes true, unlike the initial load in onActivityCreated. onDone rebuilds the rows
            // when the switcher calls back.
            TestEnvSwitcher.switchEnv(this.envId, this, true);
            // Immediate redraw with the rows currently held, before onDone replaces them.
            this.adapter.notifyDataSetChanged();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override // com.sankuai.meituan.switchtestenv.TestEnvSwitcher.SwitchCallback
    public void onDone() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "659afc1b68c9b1913bcfabe45ebfb2f5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "659afc1b68c9b1913bcfabe45ebfb2f5");
            return;
        }
        // Applies the search box text to the newly loaded modules so a filter survives a reload.
        // An empty box shows currentModules itself.
        String name = this.urlEditText.getText().toString();
        if (TextUtils.isEmpty(name)) {
            this.urlList = TestEnvSwitcher.currentModules;
        } else {
            this.urlList = SearchFilter.filterMatches(name, TestEnvSwitcher.currentModules);
        }
        this.adapter.notifyDataSetChanged();
    }
}
