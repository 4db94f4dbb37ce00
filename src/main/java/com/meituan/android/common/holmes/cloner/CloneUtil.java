package com.meituan.android.common.holmes.cloner;

/**
 * Helpers for snapshots of method values.
 */
public class CloneUtil {

    /**
     * A deep copy of the value, taken through the shared Cloner.
     */
    public static Object clone(Object value) {
        return Cloner.copy(value);
    }

    /**
     * A value wrapped with the type name it had where it was taken, so the snapshot can be labelled
     * with that type instead of the value's runtime class.
     */
    public static class MapObject {
        private final Object object;
        private final String originType;

        public MapObject(Object object, String originType) {
            this.object = object;
            this.originType = originType;
        }

        public Object getObject() {
            return object;
        }

        public String getOriginType() {
            return originType;
        }
    }
}
