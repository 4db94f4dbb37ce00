// Stands in for the web container's (KNB/Titans) bridge models.
package com.dianping.jsbridge.model;

/**
 * The page's playVoice call (the container's name for its parameter model is kept): the sound's
 * url or file path, and "stop" to end the sound playing.
 */
public class DeleteFileAction {

    public String url;
    public String action;
}
