package com.ibm.debug.pdt.internal.core;

import com.ibm.debug.pdt.engine.internal.dt.DBMConnectionRegistry;
import com.ibm.debug.pdt.internal.core.model.DebugEngine;
import com.ibm.debug.pdt.internal.core.model.Function;
import com.ibm.debug.pdt.internal.core.model.ViewFile;
import com.ibm.debug.pdt.internal.ui.PICLDebugTarget;
import com.ibm.debug.pdt.profile.internal.connection.Connection;
import com.ibm.debug.pdt.profile.internal.connection.ConnectionUtilities;
import com.ibm.systemz.pl1.editor.jface.editor.Pl1Editor;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.model.ILaunchConfigurationDelegate;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;

/**
 * Stand-in for the debugger's batch launch: a session of the PL/I source file that the attribute
 * {@value #PROGRAM} names (a workspace path). It connects an engine socket over loopback, whose
 * port maps to the host of the first connected system, puts the source into the view file
 * DebugViewFiles/NAME, with the source's procedures as its functions, and opens it in the editor
 * {@value #VIEW_EDITOR_ID}.
 */
public class BatchLaunchDelegate implements ILaunchConfigurationDelegate
{
    public static final String PROGRAM = "PROGRAM"; //$NON-NLS-1$
    public static final String VIEW_EDITOR_ID = "com.ibm.debug.pdt.internal.editors.rdz.PL1Wrapper"; //$NON-NLS-1$
    public static final String ENTRY_BREAKPOINT = "com.ibm.debug.pdt.core.PICLEntryBreakpoint"; //$NON-NLS-1$

    @Override
    public void launch(ILaunchConfiguration configuration, String mode, ILaunch launch, IProgressMonitor monitor) throws CoreException
    {
        IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
        IFile source = root.getFile(IPath.fromPortableString(configuration.getAttribute(PROGRAM, ""))); //$NON-NLS-1$
        byte[] content;
        try {
            content = source.getContents().readAllBytes();
        } catch (IOException e) {
            throw new CoreException(Status.error(e.getMessage(), e));
        }
        String text = new String(content, Charset.forName(source.getCharset()));

        IProject project = root.getProject("DebugViewFiles"); //$NON-NLS-1$
        if (!project.exists()) project.create(monitor);
        project.open(monitor);
        IFile viewFile = project.getFile(source.getName());
        if (viewFile.exists()) viewFile.delete(true, monitor);
        viewFile.create(new ByteArrayInputStream(content), true, monitor);

        DebugEngine engine = new DebugEngine(true);
        PICLDebugTarget target = new PICLDebugTarget(launch, engine, ENTRY_BREAKPOINT);
        target.setProperty("ENGINE_SOCKET", connectEngine()); //$NON-NLS-1$
        launch.addDebugTarget(target);
        Function[] functions = Pl1Editor.procedureNames(text).stream().map(name -> new Function(name, engine)).toArray(Function[]::new);
        new ViewFile(viewFile, target, new EFSEditorFile(source), functions);

        IStatus[] opened = { Status.OK_STATUS };
        PlatformUI.getWorkbench().getDisplay().syncExec(() -> {
            try {
                IDE.openEditor(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage(), viewFile, VIEW_EDITOR_ID);
            } catch (PartInitException e) {
                opened[0] = e.getStatus();
            }
        });
        if (!opened[0].isOK()) throw new CoreException(opened[0]);
    }

    /** The engine's end of a loopback connection, registered for the first connected system. */
    private static Socket connectEngine() throws CoreException
    {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Socket socket = new Socket(server.getInetAddress(), server.getLocalPort());
            server.accept();
            for (Connection conn : ConnectionUtilities.getConnections()) {
                if (conn.isConnected()) {
                    DBMConnectionRegistry.getInstance().register(server.getLocalPort(), conn.getHostName());
                    break;
                }
            }
            return socket;
        } catch (IOException e) {
            throw new CoreException(Status.error(e.getMessage(), e));
        }
    }
}
