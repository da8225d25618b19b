// Stand-in for the OPPO (HeyTap) push SDK's com.heytap.mcssdk.mode.SptDataMessage (a vendor push service
// no registry serves): a data (pass-through) message.
package com.heytap.mcssdk.mode;

public class SptDataMessage {
    private final String content;
    private final String description;

    public SptDataMessage(String content, String description) {
        this.content = content;
        this.description = description;
    }

    public String getContent() {
        return content;
    }

    public String getDescription() {
        return description;
    }
}
