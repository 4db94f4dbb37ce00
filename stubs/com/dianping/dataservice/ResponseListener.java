// Stand-in for the maker's data-service response listener (com.dianping.dataservice).
package com.dianping.dataservice;

public interface ResponseListener<Req, Resp> extends RequestHandler<Req, Resp> {
}
