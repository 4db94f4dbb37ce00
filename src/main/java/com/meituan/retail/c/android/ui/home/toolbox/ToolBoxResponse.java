/*
 * Gson-mapped model of the tool-box payload: a list of assistant entries. Each entry carries
 * server fields mapped by @SerializedName, plus hidden, pinned and type, which Gson maps by their
 * own field names. The extra constructors let code build entries directly: by type for the fixed
 * entries that ToolBoxItemLayout draws from resources, by hidden flag for a placeholder, or by
 * both flags. toString joins the mapped fields into a single string.
 */
package com.meituan.retail.c.android.ui.home.toolbox;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class ToolBoxResponse {
    /**
     * Stays null when the JSON has no assistants key.
     */
    @SerializedName("assistants")
    public List<ToolBoxAssistant> assistants;

    public static class ToolBoxAssistant {
        public static ChangeQuickRedirect patchRedirect;
        /**
         * Null or "" hides the bubble tip in ToolBoxItemLayout.bind.
         */
        @SerializedName("steamBubble")
        public String bubbleText;
        @SerializedName("scheme")
        public String scheme;
        @SerializedName("assistantName")
        public String name;
        /**
         * Defaults to 0 when absent. The value 4 makes onClick append the poiId to the scheme's
         * inner URL.
         */
        @SerializedName("id")
        public int id;
        /**
         * true makes bind mark the item INVISIBLE, so it keeps its slot but shows nothing.
         */
        public boolean hidden;
        public boolean pinned;
        @SerializedName("bid")
        public String bid;
        @SerializedName("imgURL")
        public String imageUrl;
        /**
         * Matched against TOOLBOX_SELF_BUY, TOOLBOX_PAY_CODE and TOOLBOX_SCAN. Null or any other
         * value means the entry is drawn from server data.
         */
        public String type;

        /**
         * Gson uses this no-argument constructor when it builds entries, so both flags start false
         * unless the JSON sets them.
         */
        public ToolBoxAssistant() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "083ece58373f9860bad10024f64f1769", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "083ece58373f9860bad10024f64f1769");
                return;
            }
            this.hidden = false;
            this.pinned = false;
        }

        /**
         * Builds a fixed entry identified only by type. Its other fields stay null and id stays 0.
         */
        public ToolBoxAssistant(String str) {
            Object[] objArr = {str};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "673f67c3270d0771a48fd1dca5f54cef", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "673f67c3270d0771a48fd1dca5f54cef");
                return;
            }
            this.hidden = false;
            this.pinned = false;
            this.type = str;
        }

        /**
         * Sets only hidden; pinned stays false.
         */
        public ToolBoxAssistant(boolean z) {
            Object[] objArr = {new Byte(z ? (byte) 1 : (byte) 0)};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "dd6f42aabaf4d60b3dfda091fbb32633", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "dd6f42aabaf4d60b3dfda091fbb32633");
                return;
            }
            this.hidden = false;
            this.pinned = false;
            this.hidden = z;
        }

        public ToolBoxAssistant(boolean z, boolean z2) {
            Object[] objArr = {new Byte(z ? (byte) 1 : (byte) 0), new Byte(z2 ? (byte) 1 : (byte) 0)};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "57a27a30f16de18edbabc45c2ff32ea0", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "57a27a30f16de18edbabc45c2ff32ea0");
                return;
            }
            this.hidden = false;
            this.pinned = false;
            this.hidden = z;
            this.pinned = z2;
        }

        @Override
        public String toString() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "cfa9bcc7c555afeef80a66bb1e69a20d", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "cfa9bcc7c555afeef80a66bb1e69a20d");
            }
            // Fields are joined with no separators and nulls print as "null". For example, id 4,
            // name "A" and every other field null gives "4Anullnullnullnullnull".
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(this.id);
            stringBuffer.append(this.name);
            stringBuffer.append(this.scheme);
            stringBuffer.append(this.bubbleText);
            stringBuffer.append(this.imageUrl);
            stringBuffer.append(this.type);
            stringBuffer.append(this.bid);
            return stringBuffer.toString();
        }
    }
}
