/*
 * Builds a snapshot of a method call's objects and renders it as JSON. The Builder stores the
 * receiver, the arguments and the return value in a Data under the keys "this", "args[i]" and
 * "return". toSnapshot then converts them into HolmesObject trees and serializes the whole Data
 * with Gson.
 */
package com.meituan.android.common.holmes.cloner;

import android.support.annotation.NonNull;

import com.meituan.android.common.holmes.bean.Data;
import com.meituan.android.common.holmes.util.GsonUtil;

/**
 * Description:生成快照字符串
 */

public class SnapshotUtil {

  /**
   * @return data的JSON String
   */
  @NonNull
  public static String toSnapshot(@NonNull SnapshotParams snapshotParams){
    // The conversion has to run first, because it fills the Data's converted-object map from the
    // original objects, which is what Gson then writes out.
    HolmesObjectConverter.convertData(snapshotParams.data);
    return GsonUtil.getGson().toJson(snapshotParams.data);
  }


  public static class SnapshotParams{

    private Data data;

    public SnapshotParams(Data data){
      this.data = data;
    }

    public Data getData() {
      return data;
    }

    public static class Builder{

      private Data data;

      public Builder(){
        data = new Data("-1","object");
      }

      /**
       * A repeated call puts under the same key again, so only the last object stays.
       */
      public Builder addThis(Object originObj){
        data.getOriginalObjects().put("this",originObj);
        return this;
      }

      /**
       * Each argument gets a key built from its index, e.g. "args[0]", "args[1]". A null array is
       * not accepted, because its length is read.
       */
      public Builder addArgs(Object[] args){
        for (int i = 0;i<args.length;i++) {
          String key = "args["+i+"]";
          data.getOriginalObjects().put(key,args[i]);
        }
        return this;
      }

      public Builder addReturn(Object returnObj){
        data.getOriginalObjects().put("return",returnObj);
        return this;
      }

      public SnapshotParams build(){
        return new SnapshotParams(data);
      }

    }

  }

}
