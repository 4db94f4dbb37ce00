// Stands in for Firefly's StructBase (Thrift structs on Android): a struct is Parcelable, and its
// @Field fields are written to and read from the Parcel in the order of their ids.
package com.meituan.firefly.android;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.firefly.annotations.Field;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class StructBase implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            for (java.lang.reflect.Field field : fields(getClass())) {
                dest.writeValue(field.get(this));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static List<java.lang.reflect.Field> fields(Class<?> type) {
        List<java.lang.reflect.Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != StructBase.class; c = c.getSuperclass()) {
            for (java.lang.reflect.Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Field.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        Collections.sort(fields, new Comparator<java.lang.reflect.Field>() {
            @Override
            public int compare(java.lang.reflect.Field a, java.lang.reflect.Field b) {
                return a.getAnnotation(Field.class).id() - b.getAnnotation(Field.class).id();
            }
        });
        return fields;
    }

    /** Creates a struct of one class from a Parcel written by writeToParcel. */
    public static class StructCreator<T extends StructBase> implements Parcelable.Creator<T> {
        private final Class<T> type;

        public StructCreator(Class<T> type) {
            this.type = type;
        }

        @Override
        public T createFromParcel(Parcel source) {
            try {
                T struct = type.newInstance();
                for (java.lang.reflect.Field field : fields(type)) {
                    field.set(struct, source.readValue(type.getClassLoader()));
                }
                return struct;
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public T[] newArray(int size) {
            return (T[]) Array.newInstance(type, size);
        }
    }
}
