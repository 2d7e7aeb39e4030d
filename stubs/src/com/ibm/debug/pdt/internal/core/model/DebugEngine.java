package com.ibm.debug.pdt.internal.core.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the debug engine of a session. It keeps what the user set in the session: entry
 * breakpoints by function name, line breakpoints by line number, and monitored expressions.
 */
public class DebugEngine
{
    public final Set<String> entryBreakpoints = ConcurrentHashMap.newKeySet();
    public final Set<Integer> lineBreakpoints = ConcurrentHashMap.newKeySet();
    public final List<String> monitors = new ArrayList<>();
    private final EngineSession fSession;

    public DebugEngine(boolean supportsSourceEntryBreakpoint)
    {
        fSession = new EngineSession(supportsSourceEntryBreakpoint);
    }

    public EngineSession getEngineSession() { return fSession; }

    public void toggleLineBreakpoint(int line)
    {
        if (!lineBreakpoints.remove(line)) lineBreakpoints.add(line);
    }

    public synchronized void addMonitor(String expression)
    {
        monitors.add(expression);
    }

    /** The engine's connection: what the engine supports. */
    public record EngineSession(boolean supportsSourceEntryBreakpoint) { }
}
