// Stands in for the web container's (KNB/Titans) bridge models.
package com.dianping.jsbridge;

/**
 * The playVoice answer (the container's name for its result model is kept): the sound's length in
 * milliseconds; a failure's code and message.
 */
public class NOTIFICATION_ID {

    public int duration;
    public int errorCode;
    public String errorMsg;
}
