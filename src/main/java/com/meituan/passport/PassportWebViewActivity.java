/*
 * Hosts a WebPage delegate in an activity. The page target comes from a url extra or a url query
 * parameter on the intent's data, and without one the activity closes at once. The constructor
 * creates the delegate; onCreate hands it this activity plus the merged intent arguments, uses its
 * inflated view as the content and passes it the saved state. Every later lifecycle, result,
 * permission and back event calls the superclass first where it runs at all, then forwards to the
 * delegate. Each method begins by letting PatchProxy decide whether to dispatch through
 * patchRedirect instead of running the body.
 */
package com.meituan.passport;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.MenuItem;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.WebPage;
import com.sankuai.meituan.android.knb.util.UriBundleUtils;

public class PassportWebViewActivity extends BaseActivity {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Created in the constructor, so the forwarding callbacks never see a null delegate, including
     * onDestroy after onCreate has finished early.
     */
    private WebPage webDelegate;

    public PassportWebViewActivity() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "cf33f23571324aef84773f9802fa8266", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "cf33f23571324aef84773f9802fa8266");
        } else {
            this.webDelegate = new WebPage();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "f69c3ebceb1dbc99d856a4f16db31395", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "f69c3ebceb1dbc99d856a4f16db31395");
        } else {
            super.onCreate(savedInstanceState);
            // An intent extra named url wins even when it is empty. The data Uri is read only when
            // no such extra exists, so an empty extra ends in finish rather than falling back to
            // the Uri.
            String url = null;
            if (this.getIntent().hasExtra("url")) {
                url = this.getIntent().getStringExtra("url");
            } else {
                Uri uri = this.getIntent().getData();
                // Example: data with path /web and query url=X, and no url extra, yields url X;
                // data with no path or an empty url parameter leaves url null.
                if (uri != null && uri.getPath() != null && !TextUtils.isEmpty(uri.getQueryParameter("url"))) {
                    url = uri.getQueryParameter("url");
                }
            }

            // Finishing here skips the delegate setup and setContentView, so no web content is
            // shown.
            if (TextUtils.isEmpty(url)) {
                this.finish();
            } else {
                // The delegate receives the activity and arguments before its view is inflated and
                // before the saved state is passed to it; the url reaches it only through the
                // bundle from buildWebArguments.
                this.webDelegate.a(this, this.buildWebArguments());
                this.setContentView(this.webDelegate.a(this.getLayoutInflater(), null));
                this.webDelegate.b(savedInstanceState);
            }
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c851d6c6270b0712fb8e4b47d9a98cf0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c851d6c6270b0712fb8e4b47d9a98cf0");
        } else {
            super.onStart();
            this.webDelegate.b();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "670a8e641d90a3ed9fcc5855d90a35b3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "670a8e641d90a3ed9fcc5855d90a35b3");
        } else {
            super.onResume();
            this.webDelegate.c();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, patchRedirect, false, "95b179eafc72d790cfc89daf97b0960e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, patchRedirect, false, "95b179eafc72d790cfc89daf97b0960e");
        } else {
            super.onSaveInstanceState(outState);
            this.webDelegate.a(outState);
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d1b0cf88efbb9f95d14682dcce8d4002", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d1b0cf88efbb9f95d14682dcce8d4002");
        } else {
            super.onPause();
            this.webDelegate.d();
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "bed9e62b432c5d4f0ae13b53edf1506f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "bed9e62b432c5d4f0ae13b53edf1506f");
        } else {
            super.onStop();
            this.webDelegate.f();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "bc6ff65443ba8d88f36be9100e39fd86", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "bc6ff65443ba8d88f36be9100e39fd86");
        } else {
            super.onDestroy();
            this.webDelegate.e();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the request code, result code and data to the delegate after the superclass has
        // handled them.
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false, "23a46c717c6efa698574dd6eaad2a81c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false, "23a46c717c6efa698574dd6eaad2a81c");
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            this.webDelegate.a(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), permissions, grantResults}, this, patchRedirect, false, "149d0869a73a0a1a772dc7c4eaa599c9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), permissions, grantResults}, this, patchRedirect, false, "149d0869a73a0a1a772dc7c4eaa599c9");
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            this.webDelegate.a(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "abc5a297227b51be439454a64431e34c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "abc5a297227b51be439454a64431e34c");
        } else {
            // The superclass back handling is never called, so whether the activity closes is left
            // entirely to the delegate.
            this.webDelegate.onBackPressed();
        }
    }

    @Override
    public void applyTheme() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f73af90ad6e671852e84d059e581f391", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f73af90ad6e671852e84d059e581f391");
        } else {
            // Overrides the BaseActivity theme hook with R.style.LoginTheme; super is not called,
            // so the base hook's own body does not run.
            this.setTheme(R.style.LoginTheme);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, patchRedirect, false, "3305ab466a86a6ee4e98ee67741e0fb8", 4611686018427387904L)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[]{item}, this, patchRedirect, false, "3305ab466a86a6ee4e98ee67741e0fb8");
        } else {
            int id = item.getItemId();
            // This item id is routed through onBackPressed, so it takes the same
            // delegate-controlled path as the system back key; all other ids go to the superclass.
            if (id == 16908332) {
                this.onBackPressed();
                return true;
            } else {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    /**
     * Merges all intent extras and then the data Uri's query parameters into a new bundle, which
     * onCreate passes to the delegate. With no extras and no data, the bundle is empty.
     */
    public Bundle buildWebArguments() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "722b974d4fc058090021707ccc73f88c", 4611686018427387904L)) {
            return (Bundle)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "722b974d4fc058090021707ccc73f88c");
        } else {
            Bundle arguments = new Bundle();
            Bundle params = this.getIntent().getExtras();
            if (params != null) {
                // A failure while copying extras is swallowed, which may leave some or all extras
                // out of the bundle, but the query parameters are still added.
                try {
                    arguments.putAll(params);
                } catch (Exception ignored) {
                }
            }

            Uri data = this.getIntent().getData();
            if (data != null) {
                UriBundleUtils.copyQueryToBundle(data, arguments);
            }

            return arguments;
        }
    }
}
