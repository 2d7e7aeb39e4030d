package com.ibm.debug.pdt.internal.core.model;

import com.ibm.debug.pdt.internal.core.PDTDebugTarget;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.core.resources.IFile;
import org.eclipse.debug.core.ILaunch;

/**
 * Stand-in for a view file: the source of a program as the debug session shows it, kept in a
 * file of the workspace, with the functions the engine knows in it.
 */
public class ViewFile
{
    private static final Map<IFile, ViewFile> VIEW_FILES = new ConcurrentHashMap<>();
    private final PDTDebugTarget fTarget;
    private final Object fEditorFile;
    private final Function[] fFunctions;

    public ViewFile(IFile file, PDTDebugTarget target, Object editorFile, Function[] functions)
    {
        fTarget = target;
        fEditorFile = editorFile;
        fFunctions = functions;
        VIEW_FILES.put(file, this);
    }

    /** The view file kept in the given file, or null. */
    public static ViewFile of(IFile file)
    {
        return file == null ? null : VIEW_FILES.get(file);
    }

    public PDTDebugTarget getDebugTarget() { return fTarget; }

    public ILaunch getLaunch() { return fTarget.getLaunch(); }

    public DebugEngine getDebugEngine() { return fTarget.getDebugEngine(); }

    public Object getEditorFile() { return fEditorFile; }

    public Function[] getFunctions() { return fFunctions; }
}
