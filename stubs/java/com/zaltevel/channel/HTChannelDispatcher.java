/* Stand-in for the HT SDK: hands out the channel that holds the game's listeners. */
package com.zaltevel.channel;

public class HTChannelDispatcher {
    private static final HTChannelDispatcher sInstance = new HTChannelDispatcher();
    private final HTChannel mChannel = new HTChannel();

    public static HTChannelDispatcher getInstance() {
        return sInstance;
    }

    public HTChannel getChannel() {
        return mChannel;
    }
}
