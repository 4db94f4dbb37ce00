// Stand-in for the maker's MAPI service interface.
package com.dianping.dataservice.mapi;

import com.dianping.dataservice.RequestHandler;

public interface MApiService {
    void exec(MApiRequest request, RequestHandler<MApiRequest, MApiResponse> handler);
}
