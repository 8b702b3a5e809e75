package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the push service's command answer ("register", "set-alias"): the command, its
 * arguments and its result code (0 is success).
 */
public class MiPushCommandMessage implements Serializable {

    private final String command;
    private final ArrayList<String> commandArguments = new ArrayList<>();
    private final long resultCode;

    public MiPushCommandMessage(String command, List<String> arguments, long resultCode) {
        this.command = command;
        if (arguments != null) {
            commandArguments.addAll(arguments);
        }
        this.resultCode = resultCode;
    }

    public String getCommand() {
        return command;
    }

    public List<String> getCommandArguments() {
        return commandArguments;
    }

    public long getResultCode() {
        return resultCode;
    }
}
