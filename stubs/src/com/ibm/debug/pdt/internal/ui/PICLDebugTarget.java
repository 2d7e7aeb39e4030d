package com.ibm.debug.pdt.internal.ui;

import com.ibm.debug.pdt.internal.core.PDTDebugTarget;
import com.ibm.debug.pdt.internal.core.model.DebugEngine;

import java.util.Set;

import org.eclipse.debug.core.ILaunch;

/** Stand-in for the debugger's UI-side debug target: the breakpoint types its engine supports. */
public class PICLDebugTarget extends PDTDebugTarget
{
    private final Set<String> fBreakpointTypes;

    public PICLDebugTarget(ILaunch launch, DebugEngine engine, String... breakpointTypes)
    {
        super(launch, engine);
        fBreakpointTypes = Set.of(breakpointTypes);
    }

    public boolean supportsBrkptType(String type)
    {
        return fBreakpointTypes.contains(type);
    }
}
