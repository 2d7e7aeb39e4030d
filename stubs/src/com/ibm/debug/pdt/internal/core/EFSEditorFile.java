package com.ibm.debug.pdt.internal.core;

import org.eclipse.core.resources.IFile;

/** Stand-in for a view file's editor file that comes from a file of the workspace. */
public class EFSEditorFile
{
    private final IFile fOriginalFile;

    public EFSEditorFile(IFile originalFile)
    {
        fOriginalFile = originalFile;
    }

    public IFile getOriginalFile() { return fOriginalFile; }
}
