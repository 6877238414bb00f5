/*
 * Holds the result of one check on a named method; both constructors start it invalid with no
 * message, and only the first defaults the report level to ERROR.
 */
package com.zaltevel.extension.checker;

public class HTChecker {
	
	public String method;
	public boolean isValid;
	public String message;
	public HTCheckerReportLevel reportLevel;
	
	enum  HTCheckerReportLevel {
		ERROR,
		WARNING
	}
	
	public HTChecker( String _method ) {
		method = _method;
		isValid = false;
		message = null;
		reportLevel = HTCheckerReportLevel.ERROR; 
	}

	public HTChecker( String _method, HTCheckerReportLevel _reportLevel ) {
		method = _method;
		isValid = false;
		message = null;
		reportLevel = _reportLevel; 
	}
}
