/*
 * A debug panel dialog for a web page: it shows the current user agent, the page URL and the
 * offline config text, forwards refresh, user-agent and copy-URL taps to listeners set by the
 * caller, and ties its toggles to the ProxyInterceptor and DebugJsInjector singletons. Switch
 * states are read from those singletons when the view is built and written back on each toggle, so
 * the dialog holds no debug state of its own. The URL is read only once, in onCreate, so setUrl
 * must come before the dialog is first shown; the listeners are looked up at tap time and may be
 * set at any point.
 */
package com.sankuai.meituan.android.knb.debug;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.titansadapter.UserAgentUtils;
import com.sankuai.meituan.android.knb.KNBConfig;
import com.sankuai.meituan.android.knb.KNBConfigEntity;
import com.sankuai.meituan.android.knb.R;
import com.sankuai.meituan.android.knb.proxy.ProxyInterceptor;
import com.sankuai.meituan.android.knb.util.DebugJsInjector;

import java.util.List;

public class DebugDialog extends Dialog {
    /**
     * Caller-supplied click handlers, each null until its setter is called; a tap with no handler
     * does nothing.
     */
    private View.OnClickListener refreshListener;
    private View.OnClickListener uaListener;
    private View.OnClickListener copyUrlListener;
    /**
     * Copied into the URL text view once in onCreate; later changes are not shown.
     */
    private String url;

    /**
     * Holds one DebugSwitch per configured injectable script; filled lazily by
     * updateInjectVisibility.
     */
    private ViewGroup injectContainer;
    /**
     * Shown or hidden by the offline switch.
     */
    private ViewGroup offlineConfigContainer;

    public DebugDialog(@NonNull Context context) {
        this(context, R.style.CustomDialogTheme);
    }

    public DebugDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_debug_dialog);

        TextView refreshView = (TextView) findViewById(R.id.txt_refresh);
        final TextView uaView = (TextView) findViewById(R.id.txt_ua);
        TextView urlView = (TextView) findViewById(R.id.txt_url);
        TextView copyUrlView = (TextView) findViewById(R.id.txt_copy_url);
        DebugSwitch appMockSwitch = (DebugSwitch) findViewById(R.id.layout_app_mock);
        DebugSwitch injectSwitch = (DebugSwitch) findViewById(R.id.layout_inject);
        injectContainer = (ViewGroup) findViewById(R.id.layout_inject_child);

        DebugSwitch offlineSwitch = (DebugSwitch) findViewById(R.id.layout_offline);
        TextView offlineConfigView = (TextView) findViewById(R.id.txt_offline_config);
        offlineConfigContainer = (ViewGroup) findViewById(R.id.layout_offline_config);

        refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshListener != null) {
                    refreshListener.onClick(v);
                }
            }
        });

        uaView.setText(UserAgentUtils.getUserAgent());
        uaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uaListener != null) {
                    uaListener.onClick(v);
                    // The text is re-read after the handler runs so a user agent changed by the
                    // handler shows at once; with no handler set the text stays as it is.
                    uaView.setText(UserAgentUtils.getUserAgent());
                }
            }
        });

        urlView.setText(url);
        copyUrlView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (copyUrlListener != null) {
                    copyUrlListener.onClick(v);
                }
            }
        });

        appMockSwitch.setTitle("AppMock调试");
        // setChecked only redraws the switch and does not call the listener, so showing the saved
        // state here does not write it back.
        appMockSwitch.setChecked(ProxyInterceptor.getInstance().isEnabled());
        appMockSwitch.setSwitchListener(new DebugSwitch.SwitchListener() {
            @Override
            public void onSwitchChanged(boolean state) {
                ProxyInterceptor.getInstance().setEnabled(state);
            }
        });

        injectSwitch.setTitle("JS注入调试");
        injectSwitch.setChecked(DebugJsInjector.getInstance().isEnabled());
        injectSwitch.setSwitchListener(new DebugSwitch.SwitchListener() {
            @Override
            public void onSwitchChanged(boolean state) {
                DebugJsInjector.getInstance().setEnabled(state);
                // Keeps the per-script list in step with the master switch; turning it off hides
                // the children but does not remove them.
                updateInjectVisibility(state);
            }
        });
        // Needed because setChecked above does not fire the listener, so without this the
        // container's visibility would not match a state that was already on.
        updateInjectVisibility(DebugJsInjector.getInstance().isEnabled());

        offlineSwitch.setTitle("离线化调试");
        // This switch is never given a starting state, so it always opens unchecked.
        offlineSwitch.setSwitchListener(new DebugSwitch.SwitchListener() {
            @Override
            public void onSwitchChanged(boolean state) {
                offlineConfigContainer.setVisibility(state ? View.VISIBLE : View.GONE);
            }
        });

        offlineConfigView.setText(KNBConfig.getOfflineConfig());
    }

    public void setRefreshListener(View.OnClickListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setCopyUrlListener(View.OnClickListener copyUrlListener) {
        this.copyUrlListener = copyUrlListener;
    }

    public void setUaListener(View.OnClickListener uaListener) {
        this.uaListener = uaListener;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    // Shows the per-script switches once, when JS injection debugging is turned on
    private void updateInjectVisibility(boolean state) {
        injectContainer.setVisibility(state ? View.VISIBLE : View.GONE);
        List<KNBConfigEntity.DebugJsInject> debugJsInjects = DebugJsInjector.getInstance().getDebugJsInjects();
        // Children are built only on the first enable that finds a non-empty script list; with an
        // empty list the container is shown but stays empty, and later enables reuse the children
        // already built.
        if (state && injectContainer.getChildCount() == 0 && !debugJsInjects.isEmpty()) {
            for (final KNBConfigEntity.DebugJsInject debugJsInject : debugJsInjects) {
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // Margin values are in pixels, since MarginLayoutParams takes raw pixel values.
                layoutParams.topMargin = 10;
                layoutParams.bottomMargin = 10;

                DebugSwitch injectSwitch = new DebugSwitch(getContext());
                injectSwitch.setLayoutParams(layoutParams);
                injectSwitch.setTitle(debugJsInject.label);
                // The starting state comes from whether the injector already holds this script's
                // labelId, so earlier picks survive the dialog being rebuilt.
                injectSwitch.setChecked(DebugJsInjector.getInstance().containsLabelId(debugJsInject.labelId));
                injectSwitch.setSwitchListener(new DebugSwitch.SwitchListener() {
                    @Override
                    public void onSwitchChanged(boolean state) {
                        if (state) {
                            DebugJsInjector.getInstance().addLabelId(debugJsInject.labelId);
                        } else {
                            DebugJsInjector.getInstance().removeLabelId(debugJsInject.labelId);
                        }
                    }
                });

                injectContainer.addView(injectSwitch);
            }
        }
    }
}
