/* Stand-in for libvlcjni.so, the engine's video library: the Java side only needs it to load. */
