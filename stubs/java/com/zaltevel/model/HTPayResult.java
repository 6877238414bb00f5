/* Stand-in for the HT SDK's HTPayResult, which the plug-in only hands on. */
package com.zaltevel.model;

public class HTPayResult {
}
