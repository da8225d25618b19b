// Stand-in for the OPPO (HeyTap) push SDK's com.heytap.mcssdk.mode.CommandMessage (a vendor push service
// no registry serves): the result of a command such as registering.
package com.heytap.mcssdk.mode;

public class CommandMessage {
    private final int command;
    private final int responseCode;
    private final String content;

    public CommandMessage(int command, int responseCode, String content) {
        this.command = command;
        this.responseCode = responseCode;
        this.content = content;
    }

    public int getCommand() {
        return command;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getContent() {
        return content;
    }
}
