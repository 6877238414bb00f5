/* Stand-in for the HT SDK: the channel with the listeners the game sets. */
package com.zaltevel.channel;

public class HTChannel {
    public Object mLoginListener;
    public Object mLogoutListener;
    public Object mExitListener;
    public Object mPayListener;
}
