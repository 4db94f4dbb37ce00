// Stands in for the maker's retail base library.
package com.meituan.retail.c.android.base;

import android.arch.lifecycle.LifecycleRegistry;
import android.support.v7.app.AppCompatActivity;

/**
 * Activity base whose lifecycle others can observe (home's data loaders attach to it).
 */
public class SupportLifecycleActivity extends AppCompatActivity {

    public LifecycleRegistry getLifecycleRegistry() {
        return (LifecycleRegistry) getLifecycle();
    }
}
