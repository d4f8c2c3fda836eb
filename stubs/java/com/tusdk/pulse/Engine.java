/*
 * Stand-in for TuSDK's com.tusdk.pulse.Engine (camera/editor SDK, not served here): the SDK's
 * processing engine, started and released by HomeActivity. The stand-in components need no engine,
 * so it only keeps whether it is running.
 */
package com.tusdk.pulse;

public final class Engine {

    private static final Engine INSTANCE = new Engine();
    private boolean running;

    private Engine() {
    }

    public static Engine getInstance() {
        return INSTANCE;
    }

    /** config: the SDK's engine configuration (null for the default). */
    public boolean init(String config) {
        running = true;
        return running;
    }

    public void release() {
        running = false;
    }
}
