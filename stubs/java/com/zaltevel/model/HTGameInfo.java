/* Stand-in for the HT SDK's game info: the same members as the collector's IxbetraGameInfo. */
package com.zaltevel.model;

import org.ixbetra.SDK.IxbetraGameInfo;

public class HTGameInfo extends IxbetraGameInfo {
    public HTGameInfo() {
        super();
    }

    public HTGameInfo(String _name, String _shortName) {
        super(_name, _shortName);
    }
}
