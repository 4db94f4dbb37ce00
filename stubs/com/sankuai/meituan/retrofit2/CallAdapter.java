// Stand-in for the maker's Retrofit fork (com.sankuai.meituan.retrofit2): a small working replacement over OkHttp and Gson.
package com.sankuai.meituan.retrofit2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

/** Turns a {@link Call} into the service method's declared return type. */
public interface CallAdapter<R, T> {
    /** The body type the response converter produces, e.g. Foo for Observable&lt;Foo&gt;. */
    Type responseType();

    T adapt(Call<R> call);

    /** Creates adapters; returning null means the return type is not handled here. */
    abstract class Factory {
        public abstract CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit);

        protected static Type getParameterUpperBound(int index, ParameterizedType type) {
            Type arg = type.getActualTypeArguments()[index];
            return arg instanceof WildcardType ? ((WildcardType) arg).getUpperBounds()[0] : arg;
        }

        protected static Class<?> getRawType(Type type) {
            if (type instanceof Class) return (Class<?>) type;
            if (type instanceof ParameterizedType) return getRawType(((ParameterizedType) type).getRawType());
            if (type instanceof GenericArrayType) {
                return Array.newInstance(getRawType(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
            }
            if (type instanceof WildcardType) return getRawType(((WildcardType) type).getUpperBounds()[0]);
            if (type instanceof TypeVariable) return Object.class;
            throw new IllegalArgumentException("Unsupported type: " + type);
        }
    }
}
