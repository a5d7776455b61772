/*
 * Enumerates three message kinds: CHAT_MSG, GIF_MSG and SYSTEM_MSG.
 */
package com.fenberix.live.sdk.lib.constants;

public enum WhoMessage {
    CHAT_MSG, GIF_MSG, SYSTEM_MSG
}
