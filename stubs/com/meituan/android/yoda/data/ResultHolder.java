// Stands in for the verification SDK's per-request state (com.meituan.android.yoda.data.ResultHolder): the
// verify-info reply, the caller's callback and the verification methods the reply offers.
package com.meituan.android.yoda.data;

import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.interfaces.ActionCallback;

import java.util.ArrayList;
import java.util.List;

public class ResultHolder {
    public YodaResult result;
    public ActionCallback callback;
    /** The methods of result.data "method": rows split by '|', each row's types by ','. */
    public final MethodTable methods = new MethodTable(this);

    public static final class MethodTable {
        private final ResultHolder holder;

        MethodTable(ResultHolder holder) {
            this.holder = holder;
        }

        private List<List<Integer>> rows() {
            List<List<Integer>> rows = new ArrayList<>();
            Object value = holder.result == null || holder.result.data == null ? null : holder.result.data.get("method");
            if (value == null) {
                return rows;
            }
            for (String row : value.toString().split("\\|")) {
                List<Integer> types = new ArrayList<>();
                for (String type : row.split(",")) {
                    if (!type.trim().isEmpty()) {
                        types.add(Integer.valueOf(type.trim()));
                    }
                }
                if (!types.isEmpty()) {
                    rows.add(types);
                }
            }
            return rows;
        }

        public int rowCount() {
            return rows().size();
        }

        public List<Integer> getRow(int index) {
            return rows().get(index);
        }
    }
}
