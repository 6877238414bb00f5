/* Stand-in for the HT SDK's HTError, which the plug-in only hands on. */
package com.zaltevel.model;

public class HTError {
}
