/*
 * Shows a developer screen for client experiment settings: a master on/off toggle kept through
 * AbTestPrefs, and a list of experiments passed in the launching intent under
 * "client_abtest_pref". onCreate inflates the layout, creates the value provider, wires the toggle
 * and then builds the list. That order matters because building the list reads from the provider.
 * Override values are loaded from AbTestPrefs into one map, which is shared with the list adapter
 * and written back on every onStop. If the extra is missing, the activity finishes straight away.
 */
package com.meituan.android.base.abtestsupport;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.abtest.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ABTestDevConfigActivity extends AppCompatActivity {

    private ListView listView;

    private Map<String, String> overrideValues;

    private AbTestValueProvider valueProvider;

    /**
     * Static redirect checked at the start of each method. When it is set and PatchProxy reports
     * support for that method's index, the call goes through PatchProxy and the method's own body
     * is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 7400)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, patchRedirect, false, 7400);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abtest_config_layout);
        listView = (ListView) findViewById(R.id.list);
        // Must exist before loadAbTestList runs, because that method asks the provider for current
        // values when it seeds the override map.
        valueProvider = AbTestConfigHelper.createValueProvider(ABTestDevConfigActivity.this);
        //设置总开关
        initToggleButton();
        //展示实验列表
        loadAbTestList();
    }

    @Override
    public void onResume() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7401)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 7401);
            return;
        }
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{outState}, this, patchRedirect, false, 7402)) {
            PatchProxy.accessDispatchVoid(new Object[]{outState}, this, patchRedirect, false, 7402);
            return;
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7403)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 7403);
            return;
        }
        super.onStop();

        // Persists the same map instance that was handed to the list adapter, so whatever it holds
        // when the activity stops is saved.
        AbTestPrefs.saveOverrides(ABTestDevConfigActivity.this, overrideValues);
    }

    @SuppressWarnings("unchecked")
    private void loadAbTestList() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7404)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 7404);
            return;
        }
        List<ABTestBean> abTestPrefList;
        overrideValues = AbTestPrefs.loadOverrides(ABTestDevConfigActivity.this);
        // isInit is true when nothing was saved (null) or the saved map is empty. Only then is the
        // map seeded from the value provider, so existing saved overrides are never replaced here.
        boolean isInit = false;
        if (overrideValues == null) {
            overrideValues = new HashMap<String, String>();
            isInit = true;
        } else {
            isInit = overrideValues.isEmpty();
        }
        if (getIntent().hasExtra("client_abtest_pref")) {
            abTestPrefList = (List<ABTestBean>) getIntent().getSerializableExtra("client_abtest_pref");
            if (abTestPrefList != null && abTestPrefList.size() > 0) {
                // Uses an explicit iterator so entries can be removed in place: a null bean, or
                // one whose values array is null or empty, is dropped before the adapter sees it.
                // Example: with no saved overrides, bean A with two values and bean B with null
                // values leave only A in the list, and the map gets A's key mapped to
                // valueProvider.getValue of that key.
                for (Iterator<ABTestBean> iterator = abTestPrefList.iterator(); iterator.hasNext(); ) {
                    ABTestBean currentBean = iterator.next();
                    if (currentBean == null || currentBean.getValues() == null || currentBean.getValues().length <= 0) {
                        iterator.remove();
                    } else {
                        if (isInit) {
                            overrideValues.put(currentBean.getKey(), valueProvider.getValue(currentBean.getKey()));
                        }
                    }
                }
            }
            // If the extra was present but held null, the list is still null here and is passed to
            // the adapter as is.
            AbTestListAdapter abTestListAdapter = new AbTestListAdapter(ABTestDevConfigActivity.this, abTestPrefList, overrideValues);
            listView.setAdapter(abTestListAdapter);
        } else {
            // Without the extra there is nothing to configure, so the screen closes.
            finish();
        }
    }

    /**
     * 初始化总开关
     */
    private void initToggleButton() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7405)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 7405);
            return;
        }
        boolean isChecked = false;
        ToggleButton toggleButton = (ToggleButton) findViewById(R.id.toggle_button);
        // Only a stored state of exactly 1 checks the toggle; any other stored value leaves it
        // off.
        if (AbTestPrefs.getSwitchState(ABTestDevConfigActivity.this) == 1) {
            isChecked = true;
        }
        // The initial state is set before the listener is attached, so restoring it neither writes
        // the preference nor shows a toast.
        toggleButton.setChecked(isChecked);
        toggleButton.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes 1 for on and 0 for off, the same encoding initToggleButton reads, and
                // confirms the change with a toast.
                if (patchRedirect != null && PatchProxy.isSupport(new Object[]{buttonView, new Boolean(isChecked)}, this, patchRedirect, false, 7416)) {
                    PatchProxy.accessDispatchVoid(new Object[]{buttonView, new Boolean(isChecked)}, this, patchRedirect, false, 7416);
                } else if (isChecked) {
                    AbTestPrefs.setSwitchState(ABTestDevConfigActivity.this, 1);
                    Toast.makeText(ABTestDevConfigActivity.this, "已经打开abtest", Toast.LENGTH_SHORT).show();
                } else {
                    AbTestPrefs.setSwitchState(ABTestDevConfigActivity.this, 0);
                    Toast.makeText(ABTestDevConfigActivity.this, "已经关闭abtest", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 标题栏的返回按钮
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{item}, this, patchRedirect, false, 7406)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{item}, this, patchRedirect, false, 7406);
        }

        // The home (up) button behaves like back unless the activity is already finishing. It
        // returns true in both cases so the event counts as handled.
        if (item.getItemId() == android.R.id.home) {
            if (!isFinishing()) {
                onBackPressed();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
