/* Stand-in for libBugly.so: the Java side only needs it to load. */
