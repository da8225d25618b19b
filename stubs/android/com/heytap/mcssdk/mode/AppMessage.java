// Stand-in for the OPPO (HeyTap) push SDK's com.heytap.mcssdk.mode.AppMessage (a vendor push service no
// registry serves): a notification message.
package com.heytap.mcssdk.mode;

public class AppMessage {
    private final String title;
    private final String content;

    public AppMessage(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
