package com.ibm.debug.pdt.internal.core.model;

/** Stand-in for a function of a view file. Toggling sets, then clears, its entry breakpoint. */
public class Function
{
    private final String fName;
    private final DebugEngine fEngine;

    public Function(String name, DebugEngine engine)
    {
        fName = name;
        fEngine = engine;
    }

    public String getName() { return fName; }

    public void toggleBreakpoint() throws EngineRequestException
    {
        if (!fEngine.entryBreakpoints.remove(fName)) fEngine.entryBreakpoints.add(fName);
    }
}
