/* Stand-in for the native game: empty on purpose; the build turns it into libgame.so so System.loadLibrary("game") succeeds. */
