package com.soldedor.ad.resource;

import android.content.Intent;

import com.soldedor.ad.resource.model.MidasMetaInfo;
import com.soldedor.ad.util.ServiceHelper;

/**
 * Reports an installed resource package: the update-result broadcast carries its meta info.
 */
final class UploadEntitiesAction {

    private UploadEntitiesAction() {
    }

    static void upload(MidasMetaInfo metaInfo) {
        if (ServiceHelper.getContext() == null) {
            return;
        }
        Intent intent = new Intent(MidasBaseUpdateService.updateResultAction);
        intent.setPackage(ServiceHelper.getContext().getPackageName());
        intent.putExtra("midasMetaInfo", metaInfo);
        ServiceHelper.getContext().sendBroadcast(intent);
    }
}
