/* Stand-in for libTFNotification.so: the Java side only needs it to load. */
