/*
 * Holds a game's name and short name, both "" when built without arguments.
 */
package org.ixbetra.SDK;

public class IxbetraGameInfo {
	public String name;
	public String shortName;
    public IxbetraGameInfo() {
        name = "";
        shortName = "";
    }
    public IxbetraGameInfo(String _name, String _shortName) {
    	name = _name;
    	shortName = _shortName;
    }
	
}
