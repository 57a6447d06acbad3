// Stand-in for the Cocos Creator engine's JsbBridgeWrapper, the event bridge between the Java side
// and the script layer. No script engine runs here: the script side is whatever ScriptSide is set,
// and it fires the Java listeners through dispatchEventToNative.
package com.cocos.lib;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class JsbBridgeWrapper {
    public interface OnScriptEventListener {
        void onScriptEvent(String arg);
    }

    /** The script side: receives every event the Java side dispatches to the script. */
    public interface ScriptSide {
        void onEvent(String event, String arg);
    }

    private static final JsbBridgeWrapper INSTANCE = new JsbBridgeWrapper();

    private final Map<String, List<OnScriptEventListener>> listeners = new ConcurrentHashMap<>();
    private volatile ScriptSide scriptSide;

    public static JsbBridgeWrapper getInstance() {
        return INSTANCE;
    }

    public void addScriptEventListener(String event, OnScriptEventListener listener) {
        listeners.computeIfAbsent(event, k -> new CopyOnWriteArrayList<>()).add(listener);
    }

    /** The script side is reloaded: no listener is left. */
    public void removeAllListeners() {
        listeners.clear();
    }

    public void dispatchEventToScript(String event, String arg) {
        ScriptSide side = scriptSide;
        // With no script side set, the event is dropped, whereas the engine's wrapper always hands
        // it to the script.
        if (side != null) {
            side.onEvent(event, arg);
        }
    }

    public void setScriptSide(ScriptSide side) {
        scriptSide = side;
    }

    /** The script side sends an event: every listener added under its name receives the data. */
    public void dispatchEventToNative(String event, String arg) {
        List<OnScriptEventListener> list = listeners.get(event);
        if (list != null) {
            for (OnScriptEventListener listener : list) {
                listener.onScriptEvent(arg);
            }
        }
    }
}
