/*
 * Describes one review image that is either a local file or an uploaded remote picture, and
 * carries it between Android components through a Parcel. The isLocal flag decides which data
 * counts: the local path URI, or the OrderReviewPicInfo holding the upload id, URL, tag category
 * and tag title. The setters create that info object on first use, except setTagDesc, which only
 * updates an existing one. While it is absent, the getters return -1 or null. equals and hashCode
 * both branch on isLocal. The Parcel constructor reads fields in the same order writeToParcel
 * writes them.
 */
package com.sankuai.meituan.review.image.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.review.image.upload.OrderReviewPicInfo;

@Keep
public class ImageResource implements Parcelable {

    /**
     * Passed to every PatchProxy check in this class. The anonymous creator declares its own field
     * of the same name, which shadows this one inside it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used by Android to rebuild instances from a Parcel. It is assigned once, at the end of the
     * static block below.
     */
    public static final Parcelable.Creator<ImageResource> CREATOR;
    public OrderReviewPicInfo imageInfo;
    public boolean isLocal;
    public String localPathUri;

    static {
        // A local variable is used because CREATOR is final and must be assigned exactly once,
        // after the branch has run.
        Parcelable.Creator<ImageResource> creator = null;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "d9f22fdff161f687bf2c30d8cc53e198", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "d9f22fdff161f687bf2c30d8cc53e198", new Class[0], Void.TYPE);
        } else {
            creator = new Parcelable.Creator<ImageResource>() {
                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public ImageResource createFromParcel(Parcel in) {
                    // When PatchProxy.isSupport reports a replacement, the call is forwarded to
                    // accessDispatch and the normal body is skipped; the other methods here follow
                    // the same pattern.
                    if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "8309246c849c7f430a125af1b28d3d2b", 4611686018427387904L, new Class[]{Parcel.class}, ImageResource.class)) {
                        return (ImageResource) PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "8309246c849c7f430a125af1b28d3d2b", new Class[]{Parcel.class}, ImageResource.class);
                    }
                    // Delegates to the Parcel constructor, which reads the fields back in
                    // writeToParcel order.
                    return new ImageResource(in);
                }

                @Override
                public ImageResource[] newArray(int size) {
                    // Returns an array of nulls of the requested size, as Parcelable.Creator
                    // expects.
                    return new ImageResource[size];
                }
            };
        }
        CREATOR = creator;
    }

    /**
     * Leaves imageInfo and localPathUri null and isLocal false until a setter or a direct field
     * write fills them.
     */
    public ImageResource() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "546d1c4c4e3bc89fe2da0edcde1cc608", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "546d1c4c4e3bc89fe2da0edcde1cc608", new Class[0], Void.TYPE);
        }
    }



    @Override
    public int describeContents() {
        // Zero, because writeToParcel writes no file descriptors.
        return 0;
    }

    public ImageResource(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "51f1ee98aad11ff5421585ec814f0656", 4611686018427387904L, new Class[]{Parcel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "51f1ee98aad11ff5421585ec814f0656", new Class[]{Parcel.class}, Void.TYPE);
            return;
        }
        // The reads must follow the order of writeToParcel: info, then path, then flag. Reading
        // them in any other order would assign the wrong values or fail the cast.
        this.imageInfo = (OrderReviewPicInfo) in.readSerializable();
        this.localPathUri = in.readString();
        // The flag travels as an int: 1 means local, and any other value reads as false.
        this.isLocal = in.readInt() == 1;
    }

    /**
     * Records the server id and URL after an upload, creating imageInfo if needed. An id above
     * zero later makes isUploaded return true.
     */
    public void setImageUploadId(int id,String url) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id), url}, this, changeQuickRedirect, false, "8ac872e4492ef5e610c61c5b3a92d412", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(id), url}, this, changeQuickRedirect, false, "8ac872e4492ef5e610c61c5b3a92d412", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        if (this.imageInfo == null) {
            this.imageInfo = new OrderReviewPicInfo();
        }
        this.imageInfo.setId(id);
        this.imageInfo.setUrl(url);
    }

    /**
     * Sets both the category and the title, creating imageInfo first so the tag is never lost.
     */
    public void setTag(int category,String title){
        if (PatchProxy.isSupport(new Object[]{new Integer(category), title}, this, changeQuickRedirect, false, "f5fe53cf3a715dd058a2866e33581c59", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(category), title}, this, changeQuickRedirect, false, "f5fe53cf3a715dd058a2866e33581c59", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        if (this.imageInfo == null) {
            this.imageInfo = new OrderReviewPicInfo();
        }
        this.imageInfo.setCategory(category);
        this.imageInfo.setTitle(title);
    }

    /**
     * Changes only the category and keeps any title already stored.
     */
    public void setTag(int category){
        if (PatchProxy.isSupport(new Object[]{new Integer(category)}, this, changeQuickRedirect, false, "6e131df70ca03da57e1e68f8f2c3b2d0", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(category)}, this, changeQuickRedirect, false, "6e131df70ca03da57e1e68f8f2c3b2d0", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (this.imageInfo == null) {
            this.imageInfo = new OrderReviewPicInfo();
        }
        this.imageInfo.setCategory(category);

    }

    /**
     * Unlike the setTag methods, this does nothing while imageInfo is null, so a title given
     * before any other setter is not stored.
     */
    public void setTagDesc(String title){
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, false, "3de99e155536f7d0da59f69a0d125763", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, false, "3de99e155536f7d0da59f69a0d125763", new Class[]{String.class}, Void.TYPE);
        } else if (this.imageInfo != null) {
            this.imageInfo.setTitle(title);
        }
    }

    /**
     * Returns -1 when there is no info object; otherwise it returns whatever category was stored.
     */
    public int getTagCategory(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2ec896d4d5ad01a172926b1df3334fcf", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2ec896d4d5ad01a172926b1df3334fcf", new Class[0], Integer.TYPE)).intValue();
        }
        if (this.imageInfo != null) {
            return this.imageInfo.getCategory();
        }
        return -1;
    }

    /**
     * Returns null when there is no info object, matching the -1 convention of getTagCategory.
     */
    public String getTagDesc(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "799c50bdc962293ee7ab320f83f390b8", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "799c50bdc962293ee7ab320f83f390b8", new Class[0], String.class);
        }
        if (this.imageInfo != null) {
            return this.imageInfo.getTitle();
        }
        return null;
    }

    /**
     * Chooses the source to display. A local image returns its path even if an upload URL already
     * exists; a remote one returns the info URL, or null.
     */
    public String getImageUri() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2732ce7813c2ae6a646680fd80255793", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2732ce7813c2ae6a646680fd80255793", new Class[0], String.class);
        } else if (this.isLocal) {
            return this.localPathUri;
        } else {
            if (this.imageInfo != null) {
                return this.imageInfo.getUrl();
            }
            return null;
        }
    }

    /**
     * Returns the uploaded URL whatever isLocal says, so it still works for a local image after
     * its upload.
     */
    public String getRemoteImageUri() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7f2394926284aa0d81f080e694395f78", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7f2394926284aa0d81f080e694395f78", new Class[0], String.class);
        }
        if (this.imageInfo != null) {
            return this.imageInfo.getUrl();
        }
        return null;
    }

    /**
     * An image counts as uploaded only when the info carries a positive id, so an id of 0 or below
     * counts as not uploaded.
     */
    public boolean isUploaded() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "658333878f65e61a3c36a6404309b91d", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "658333878f65e61a3c36a6404309b91d", new Class[0], Boolean.TYPE)).booleanValue();
        }
        return this.imageInfo != null && this.imageInfo.getId() > 0;
    }

    @Override
    public boolean equals(Object o) {
        boolean z = false;
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "6eb05893553c29d63dd728daf791db6f", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "6eb05893553c29d63dd728daf791db6f", new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
        }
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Local images are compared only by path and remote ones only by imageInfo. For example,
        // two local images with the same path are equal even if their upload info differs.
        ImageResource that = (ImageResource) o;
        if (this.isLocal != that.isLocal) {
            return false;
        }
        if (this.isLocal) {
            if (this.localPathUri != null) {
                z = this.localPathUri.equals(that.localPathUri);
            } else if (that.localPathUri == null) {
                z = true;
            }
            return z;
        } else if (this.imageInfo != null) {
            // For remote images the comparison delegates to OrderReviewPicInfo.equals.
            return this.imageInfo.equals(that.imageInfo);
        } else {
            if (that.imageInfo == null) {
                z = true;
            }
            return z;
        }
    }

    @Override
    public int hashCode() {
        int i = 0;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f72b3bb1dffe00bef0b67308993408c5", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f72b3bb1dffe00bef0b67308993408c5", new Class[0], Integer.TYPE)).intValue();
        }
        // Mirrors equals so that equal objects hash alike. A local image with a null path gives
        // (1*31+0)*31+0 = 961. A remote image gives (0*31+0)*31 plus the info hash, which is just
        // the info hash.
        int result = this.isLocal ? 1 : 0;
        if (this.isLocal) {
            int hashCode;
            int i2 = result * 31;
            if (this.localPathUri != null) {
                hashCode = this.localPathUri.hashCode();
            } else {
                hashCode = 0;
            }
            return ((i2 + hashCode) * 31) + 0;
        }
        result *= 31;
        if (this.imageInfo != null) {
            i = this.imageInfo.hashCode();
        }
        return ((result + 0) * 31) + i;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int i = 0;
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "1ec288eab72f892bc5acf04a235b8f1c", 4611686018427387904L, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "1ec288eab72f892bc5acf04a235b8f1c", new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Written in the order the Parcel constructor reads. imageInfo goes as a Serializable,
        // which requires OrderReviewPicInfo to implement Serializable.
        dest.writeSerializable(this.imageInfo);
        dest.writeString(this.localPathUri);
        // Encoded as 1 for local and 0 otherwise, to match the == 1 test on read.
        if (this.isLocal) {
            i = 1;
        }
        dest.writeInt(i);
    }
}
