package com.ibm.debug.pdt.internal.core;

import com.ibm.debug.pdt.internal.core.model.DebugEngine;
import com.ibm.debug.pdt.internal.core.model.DebuggeeProcess;

import java.io.IOException;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IMarkerDelta;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.model.DebugElement;
import org.eclipse.debug.core.model.IBreakpoint;
import org.eclipse.debug.core.model.IDebugTarget;
import org.eclipse.debug.core.model.IMemoryBlock;
import org.eclipse.debug.core.model.IProcess;
import org.eclipse.debug.core.model.IThread;

/**
 * Stand-in for the debugger's debug target: one session with its engine, its debuggee process
 * and named properties such as ENGINE_SOCKET. Terminating it terminates the process and closes
 * the engine socket.
 */
public class PDTDebugTarget extends DebugElement implements IDebugTarget
{
    private final ILaunch fLaunch;
    private final DebugEngine fEngine;
    private final DebuggeeProcess fProcess = new DebuggeeProcess(this);
    private final Map<String, Object> fProperties = new HashMap<>();

    public PDTDebugTarget(ILaunch launch, DebugEngine engine)
    {
        super(null);
        fLaunch = launch;
        fEngine = engine;
    }

    public Object getProperty(String key) { return fProperties.get(key); }

    public void setProperty(String key, Object value) { fProperties.put(key, value); }

    public DebugEngine getDebugEngine() { return fEngine; }

    @Override public ILaunch getLaunch() { return fLaunch; }
    @Override public IDebugTarget getDebugTarget() { return this; }
    @Override public String getModelIdentifier() { return "stubs"; } //$NON-NLS-1$
    @Override public String getName() { return fLaunch.getLaunchConfiguration() == null ? "" : fLaunch.getLaunchConfiguration().getName(); } //$NON-NLS-1$
    @Override public IProcess getProcess() { return null; }
    @Override public IThread[] getThreads() { return new IThread[0]; }
    @Override public boolean hasThreads() { return false; }
    @Override public boolean supportsBreakpoint(IBreakpoint breakpoint) { return false; }
    @Override public boolean canTerminate() { return !isTerminated(); }
    @Override public boolean isTerminated() { return fProcess.isTerminated(); }

    @Override
    public void terminate()
    {
        if (isTerminated()) return;
        try {
            if (getProperty("ENGINE_SOCKET") instanceof Socket socket) socket.close(); //$NON-NLS-1$
        } catch (IOException e) {
            // already closed
        }
        fProcess.terminate();
        fireTerminateEvent();
    }

    @Override public boolean canResume() { return false; }
    @Override public boolean canSuspend() { return false; }
    @Override public boolean isSuspended() { return false; }
    @Override public void resume() { }
    @Override public void suspend() { }
    @Override public void breakpointAdded(IBreakpoint breakpoint) { }
    @Override public void breakpointRemoved(IBreakpoint breakpoint, IMarkerDelta delta) { }
    @Override public void breakpointChanged(IBreakpoint breakpoint, IMarkerDelta delta) { }
    @Override public boolean canDisconnect() { return false; }
    @Override public void disconnect() { }
    @Override public boolean isDisconnected() { return false; }
    @Override public boolean supportsStorageRetrieval() { return false; }
    @Override public IMemoryBlock getMemoryBlock(long startAddress, long length) { return null; }
}
