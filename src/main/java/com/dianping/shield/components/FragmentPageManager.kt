/*
 * Keeps one stack of fragments per FragmentManager. Adding a page pauses and stops the page
 * beneath it, and removing the top page starts and resumes the one below. Instances are cached in
 * a companion map keyed by FragmentManager, and each lookup first prunes managers that are
 * destroyed. Lifecycle callbacks are called straight on the fragments, outside any transaction.
 */
package com.dianping.shield.components

import android.support.annotation.IdRes
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager

class FragmentPageManager(private val fragmentManager: FragmentManager) {

    /**
     * Holds the container of the most recent addPage, so later calls can omit the container.
     */
    private var containerId: Int = -1

    private val pages: MutableList<Fragment> = mutableListOf()

    @JvmOverloads
    fun addPage(fragment: Fragment, @IdRes containerId: Int = this.containerId, tag: String? = null) {
        this.containerId = containerId
        fragmentManager.beginTransaction().add(this.containerId ,fragment ,tag).commitAllowingStateLoss()
        pages.add(fragment)
        // A single page has nothing beneath it to pause.
        if (pages.size <= 1) return
        // 暂停上一个页面
        setPageState(pages[pages.size - 2], State.STOPPED)
    }

    fun removePage(fragment: Fragment): Boolean {
        // With zero or one page, nothing is removed: the manager drops itself from the cache and
        // returns false.
        if (pages.size in 0..1) {
            instances.remove(fragmentManager)
            return false
        }
        var prePage = pages[pages.size - 1]
        val prePre = pages[pages.size - 2]
        // Removing a page below the top leaves the visible page alone. Removing the top page
        // resumes the page just beneath it.
        if (fragment != prePage) {
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
            pages.remove(fragment)
        } else {
            fragmentManager.beginTransaction().remove(prePage).commitAllowingStateLoss()
            pages.remove(prePage)
            prePage = prePre
            setPageState(prePage, State.RESUMED)
        }
        return true
    }

    private fun setPageState(fragment: Fragment, state: State) {
        // A fragment with no host is detached, so no lifecycle callbacks are called on it.
        if (fragment.host == null) {
            return
        }
        when (state) {
            State.STOPPED -> {
                fragment.onPause()
                fragment.onStop()
            }

            State.RESUMED -> {
                fragment.onStart()
                fragment.onResume()
            }
        }
    }

    companion object {

        private val instances = hashMapOf<FragmentManager, FragmentPageManager>()

        @JvmStatic
        fun getFromActivity(activity: FragmentActivity): FragmentPageManager? = getOrCreate(activity.supportFragmentManager)

        @JvmStatic
        fun getFromFragment(fragment: Fragment): FragmentPageManager? {
            return if (fragment.isAdded) {
                getOrCreate(fragment.childFragmentManager)
            } else null
        }

        private fun getOrCreate(fragmentManager: FragmentManager?): FragmentPageManager? {
            fragmentManager ?: return null
            // Pruning first keeps the cache from handing back a manager whose FragmentManager is
            // destroyed.
            instances.keys.removeAll { it.isDestroyed }
            return instances[fragmentManager] ?: FragmentPageManager(fragmentManager).also {
                instances[fragmentManager] = it
            }
        }
    }
}
