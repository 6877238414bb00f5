/* Stand-in for libjniloader.so, loaded with the engine's video library: the Java side only needs it to load. */
