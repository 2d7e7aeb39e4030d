package com.ibm.debug.pdt.internal.core.model;

import com.ibm.debug.pdt.internal.core.PDTDebugTarget;

import org.eclipse.debug.core.DebugEvent;
import org.eclipse.debug.core.DebugPlugin;

/** Stand-in for the program being debugged. Terminating it fires DebugEvent.TERMINATE. */
public class DebuggeeProcess
{
    private final PDTDebugTarget fTarget;
    private volatile boolean fTerminated;

    public DebuggeeProcess(PDTDebugTarget target)
    {
        fTarget = target;
    }

    public PDTDebugTarget getDebugTarget() { return fTarget; }

    public boolean isTerminated() { return fTerminated; }

    public void terminate()
    {
        fTerminated = true;
        DebugPlugin.getDefault().fireDebugEventSet(new DebugEvent[] { new DebugEvent(this, DebugEvent.TERMINATE) });
    }
}
