// Stand-in for the pay dynamic (Picasso) page host contract (com.meituan.android.finance.dynamic.host):
// a page that shows a Picasso script and can load it again with new script data.
package com.meituan.android.finance.dynamic.host;

import com.meituan.android.finance.dynamic.model.PayDynamicData;

public interface DynamicPageHost {
    void reload(PayDynamicData data);
}
