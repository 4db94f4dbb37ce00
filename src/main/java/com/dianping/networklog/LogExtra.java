package com.dianping.networklog;

/**
 * Extra info an upload request (LogEntry.extraInfo) carries; the request only holds it.
 */
public class LogExtra {
}
