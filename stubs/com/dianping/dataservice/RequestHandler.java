// Stand-in for the maker's data-service request callback (com.dianping.dataservice).
package com.dianping.dataservice;

public interface RequestHandler<Req, Resp> {
    void onRequestFinish(Req request, Resp response);

    void onRequestFailed(Req request, Resp response);
}
