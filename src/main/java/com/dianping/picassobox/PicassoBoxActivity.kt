/*
 * Hosts one PicassoBoxFragment for an intent that carries a data Uri, and finishes at once when
 * the intent has none. Each framework callback is mirrored into a LifecycleRegistry that is
 * exposed as this activity's Lifecycle. onCreate must run before any other callback or
 * getLifecycle, because that is where the registry is created. onResume tags the page for
 * Statistics, using the Uri's picassoid query parameter. Every method first asks
 * PatchProxy.isSupport, and when it reports true, the call goes to accessDispatch and the normal
 * body is skipped.
 */
package com.dianping.picassobox

import android.annotation.TargetApi
import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LifecycleRegistry
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.WindowManager

import com.meituan.android.common.statistics.Statistics
import com.meituan.android.common.statistics.utils.AppUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class PicassoBoxActivity : AppCompatActivity(), LifecycleOwner {
    companion object {
        /**
         * Static field shared by every PatchProxy check in this class; while it stays null, the
         * checks here pass null as the redirect.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Null until onCreate, so the !! uses in getLifecycle and the callbacks throw if they run
     * earlier.
     */
    private var registry: LifecycleRegistry? = null

    init {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, "22dc08c75f77022c4c04d47e34c8463c", 4611686018427387904L, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "22dc08c75f77022c4c04d47e34c8463c", arrayOf(), Void.TYPE)
        }
    }

    override fun getLifecycle(): Lifecycle {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, "85179c6ea3aec55ed97de1c04608c3f7", 4611686018427387904L, arrayOf<Class<*>>(), Lifecycle::class.java)) {
            return PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "85179c6ea3aec55ed97de1c04608c3f7", arrayOf(), Lifecycle::class.java) as Lifecycle
        }
        // Throws if called before onCreate has created the registry.
        return registry!!
    }

    /**
     * Only swaps the reference used by onActivityResult; the fragment manager is not touched.
     */
    fun setFragment(fragment: PicassoBoxFragment?) {
        this.fragment = fragment
    }

    fun getFragment(): PicassoBoxFragment? {
        return fragment
    }

    private var fragment: PicassoBoxFragment? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, "6a5dc9501e32ec4d8ecf6a8af523699c", 4611686018427387904L, arrayOf<Class<*>?>(Bundle::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, "6a5dc9501e32ec4d8ecf6a8af523699c", arrayOf<Class<*>?>(Bundle::class.java), Void.TYPE)
            return
        }
        super.onCreate(savedInstanceState)

        // Created before the intent check so that onStart and onDestroy, which still run after
        // finish(), find a non-null registry.
        registry = LifecycleRegistry(this)
        setTheme(R.style.PicassoBoxTheme)
        val intent = intent
        // A missing intent or data Uri ends the activity, and no layout or fragment is set up.
        if (intent == null || intent.data == null) {
            finish()
        } else {
            setContentView(R.layout.activity_picasso_box)
            setLightStatusBar()

            // After recreation, the fragment manager restores the tagged fragment, so reusing it
            // avoids a second instance; the as cast fails if another type holds this tag.
            fragment = supportFragmentManager.findFragmentByTag("picasso_box_fragment") as PicassoBoxFragment?
            if (null == fragment) {
                fragment = PicassoBoxFragment()
            }

            val trans = supportFragmentManager.beginTransaction()
            // Uses the same tag as the lookup, so the next recreation finds this fragment again.
            trans.replace(R.id.root_view, fragment, "picasso_box_fragment")
            // Does not throw if the state is already saved, but the commit can then be lost.
            trans.commitAllowingStateLoss()
            // Reached only on the branch that shows the fragment, so a finishing activity never
            // reports ON_CREATE.
            registry!!.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
            registry!!.markState(Lifecycle.State.CREATED)
        }
    }

    public override fun onResume() {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, "f212d07b8fbfd62250de73234ec160ec", 4611686018427387904L, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "f212d07b8fbfd62250de73234ec160ec", arrayOf(), Void.TYPE)
            return
        }
        //自定义埋点 boxactivity页面打开
        Statistics.setDefaultChannelName(AppUtil.generatePageInfoKey(this), "picassobox")

        val boxId = getQueryParam("picassoid")
        if (boxId != null) {
            //自定义埋点 上报 picassoid
            val customMap = mapOf<String, Any>("custom" to mapOf<String, String>("url" to boxId))
            Statistics.setValLab(AppUtil.generatePageInfoKey(this), customMap)
        }

        // The statistics calls above run before super.onResume, so the page key and channel are
        // set first.
        super.onResume()
        registry!!.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        registry!!.markState(Lifecycle.State.RESUMED)
    }

    public override fun onStart() {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, "71b6c773917295e84dda59b7ca03450c", 4611686018427387904L, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "71b6c773917295e84dda59b7ca03450c", arrayOf(), Void.TYPE)
            return
        }
        super.onStart()
        registry!!.handleLifecycleEvent(Lifecycle.Event.ON_START)
        registry!!.markState(Lifecycle.State.STARTED)
    }

    public override fun onDestroy() {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, "d21d92b9d6464ea01111472f1d25e447", 4611686018427387904L, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "d21d92b9d6464ea01111472f1d25e447", arrayOf(), Void.TYPE)
            return
        }
        super.onDestroy()
        registry!!.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        registry!!.markState(Lifecycle.State.DESTROYED)
    }

    public override fun onPause() {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, "2fcd5374792efc4724bd0987f5b27bfc", 4611686018427387904L, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "2fcd5374792efc4724bd0987f5b27bfc", arrayOf(), Void.TYPE)
            return
        }
        super.onPause()
        // Only the event is sent here; unlike the other callbacks, no markState follows.
        registry!!.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    }

    public override fun onStop() {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, "1221a16e25ec90dfe1cac07bf934f436", 4611686018427387904L, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "1221a16e25ec90dfe1cac07bf934f436", arrayOf(), Void.TYPE)
            return
        }
        super.onStop()
        registry!!.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }

    private fun getQueryParam(param: String): String? {
        if (PatchProxy.isSupport(arrayOf<Any?>(param), this, changeQuickRedirect, false, "d4abb4af7969b6f8369f8a352f877049", 4611686018427387904L, arrayOf<Class<*>?>(String::class.java), String::class.java)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(param), this, changeQuickRedirect, false, "d4abb4af7969b6f8369f8a352f877049", arrayOf<Class<*>?>(String::class.java), String::class.java) as String?
        }
        // Returns null when the intent or its Uri is null, or when the parameter is absent;
        // otherwise getQueryParameter gives the decoded value.
        intent?.data?.let {
            return it.getQueryParameter(param)
        }
        return null
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(requestCode, resultCode, data), this, changeQuickRedirect, false, "c8246a485d9e1799a81ac4829a334452", 4611686018427387904L, arrayOf<Class<*>?>(Int::class.java, Int::class.java, Intent::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(requestCode, resultCode, data), this, changeQuickRedirect, false, "c8246a485d9e1799a81ac4829a334452", arrayOf<Class<*>?>(Int::class.java, Int::class.java, Intent::class.java), Void.TYPE)
        } else {
            // Forwarded only to the fragment held in this field, whether set in onCreate or by
            // setFragment; a null fragment drops the result.
            fragment?.onActivityResult(requestCode, resultCode, data)
        }
    }

    // 状态栏透明，并使用浅色状态栏样式
    @TargetApi(Build.VERSION_CODES.M)
    private fun setLightStatusBar() {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "88944dcf7a4ae3d0cf36fd388a6a65aa", 4611686018427387904L, arrayOf(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "88944dcf7a4ae3d0cf36fd388a6a65aa", arrayOf(), Void.TYPE)
            return
        }
        // Light status bar icons need API 23, so older versions keep their default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // OR-ing into the current flags keeps any visibility flags that are already set.
            window.decorView.systemUiVisibility = (window.decorView.systemUiVisibility
                    or WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                    or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
            window.statusBarColor = Color.TRANSPARENT
        }
    }
}
