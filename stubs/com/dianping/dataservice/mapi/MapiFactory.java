// Stands in for the mapi network SDK's factory of request services; MRN's config only holds one.
package com.dianping.dataservice.mapi;

public interface MapiFactory {
}
