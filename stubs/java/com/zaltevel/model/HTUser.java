/* Stand-in for the HT SDK's HTUser, which the plug-in only hands on. */
package com.zaltevel.model;

public class HTUser {
}
