// Stands in for the model SDK's pager: runs a paged request for a window (offset, limit; a limit
// of 0 or less asks for all) and keeps whether more is to come.
package com.sankuai.model.pager;

import com.sankuai.model.Request;
import com.sankuai.model.userlocked.RxRequest;

import java.io.IOException;

public class Pager<D> {

    private final Pageable<D> request;
    private final RxRequest call;
    private final Request.Origin origin;
    private final int limit;
    private int offset;
    private boolean hasMore = true;

    public <R extends RxRequest & Pageable<D>> Pager(R request, Request.Origin origin, int limit) {
        this.request = request;
        this.call = request;
        this.origin = origin;
        this.limit = limit;
    }

    public Pageable<D> getRequest() {
        return request;
    }

    public Request.Origin getOrigin() {
        return origin;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /** Loads the next window; the offset moves on by the limit. */
    @SuppressWarnings("unchecked")
    public D load() throws IOException {
        request.setOffset(offset);
        request.setLimit(limit);
        D data = (D) call.execute();
        if (limit > 0) {
            offset += limit;
        }
        return data;
    }

    /** Back to the first window. */
    public void reset() {
        offset = 0;
        hasMore = true;
    }
}
