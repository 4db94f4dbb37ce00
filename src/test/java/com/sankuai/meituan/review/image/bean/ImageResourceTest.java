package com.sankuai.meituan.review.image.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** The review image bean as it travels between screens in an Intent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImageResourceTest {

    @Test
    public void travelsInAnIntentAndKeepsItsUploadState() {
        ImageResource local = new ImageResource();
        local.isLocal = true;
        local.localPathUri = "file:///sdcard/a.jpg";
        local.setTagDesc("dropped");
        local.setImageUploadId(12, "http://img/a.jpg");
        local.setTag(3, "dish");
        ImageResource remote = new ImageResource();
        remote.setImageUploadId(0, "http://img/b.jpg");
        ArrayList<ImageResource> images = new ArrayList<>();
        images.add(local);
        images.add(remote);

        Intent intent = new Intent().putParcelableArrayListExtra("images", images);
        android.os.Parcel parcel = android.os.Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        received.setExtrasClassLoader(ImageResource.class.getClassLoader());
        ArrayList<ImageResource> back = received.getParcelableArrayListExtra("images");
        parcel.recycle();

        assertEquals(images, back);
        ImageResource first = back.get(0);
        assertEquals("file:///sdcard/a.jpg", first.getImageUri());
        assertEquals("http://img/a.jpg", first.getRemoteImageUri());
        assertTrue(first.isUploaded());
        assertEquals(3, first.getTagCategory());
        assertEquals("dish", first.getTagDesc());
        ImageResource second = back.get(1);
        assertEquals("http://img/b.jpg", second.getImageUri());
        assertFalse(second.isUploaded());
        assertEquals(-1, second.getTagCategory());
        assertNull(new ImageResource().getTagDesc());
    }
}
