package com.ibm.debug.pdt.internal.ui;

import com.ibm.debug.pdt.internal.core.model.ViewFile;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.ILog;
import org.eclipse.ui.IEditorInput;

/** Stand-in for the debugger's UI helpers. */
public class PICLUtils
{
    /** The view file shown by the editor input, or null when it shows none. */
    public static ViewFile getViewFile(IEditorInput input)
    {
        return input == null ? null : ViewFile.of(input.getAdapter(IFile.class));
    }

    public static void logError(Throwable t)
    {
        ILog.of(PICLUtils.class).error(String.valueOf(t.getMessage()), t);
    }

    public static String getHelpResourceString(String id)
    {
        return "stubs." + id; //$NON-NLS-1$
    }
}
