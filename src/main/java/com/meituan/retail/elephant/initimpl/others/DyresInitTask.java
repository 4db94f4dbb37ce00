/*
 * Startup task that walks every resource list in the dynamic resource index and, for each item's
 * URL, issues a Picasso request chain at high priority.
 */
package com.meituan.retail.elephant.initimpl.others;

import android.app.Application;
import android.support.annotation.NonNull;

import com.meituan.retail.common.android.dyres.DynamicResources;
import com.meituan.retail.common.android.dyres.ResourceItem;
import com.meituan.retail.elephant.initimpl.InitTask;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DyresInitTask extends InitTask {

    @Override
    public void initialize(@NonNull Application application) {
        // The index keys are ignored; only the item lists are walked, so every item in every list
        // gets one request.
        for (List<ResourceItem> list : DynamicResources.getIndex().values()) {
            for (ResourceItem item : list) {
                Picasso.h(application).c(item.getUrl()).a(Picasso.Priority.HIGH).l();
            }
        }
    }

    @Override
    public String getName() {
        return "DyresInit";
    }
}
