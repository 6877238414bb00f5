/* Stand-in for libGCloudVoice.so: the Java side only needs it to load. */
