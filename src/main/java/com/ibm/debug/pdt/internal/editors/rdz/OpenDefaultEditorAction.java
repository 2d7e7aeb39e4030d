/*
 * Action that opens a workspace file on a given page in the editor the workbench picks for it, and
 * logs any failure instead of throwing it.
 */
package com.ibm.debug.pdt.internal.editors.rdz;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.action.Action;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.ide.IDE;

/**
 * Opens the original file of a debug view in its default editor.
 */
public class OpenDefaultEditorAction extends Action
{
    private IFile fOriginalFile;
    private IWorkbenchPage fPage;

    public OpenDefaultEditorAction(IFile originalFile, IWorkbenchPage page)
    {
        super("Open Default Editor"); //$NON-NLS-1$
        fOriginalFile = originalFile;
        fPage = page;
    }

    @Override
    public void run()
    {
        try
        {
            // With no editor ID given, IDE picks the editor from the file's name and content type.
            IDE.openEditor(fPage, fOriginalFile);
        }
        catch (PartInitException e)
        {
            RdzEditorUtilities.log(e);
        }
    }
}
