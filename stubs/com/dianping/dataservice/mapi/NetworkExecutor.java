// Stand-in for the maker's MAPI request executor (com.dianping.dataservice.mapi).
package com.dianping.dataservice.mapi;

import com.dianping.dataservice.RequestHandler;

public interface NetworkExecutor {
    void exec(MApiRequest request, RequestHandler<MApiRequest, MApiResponse> handler);

    /** Drops the request: its handler hears nothing more of it. */
    void abort(MApiRequest request, RequestHandler<MApiRequest, MApiResponse> handler, boolean cancel);
}
