package com.ibm.debug.pdt.internal.ui.dialogs;

import org.eclipse.jface.dialogs.TrayDialog;
import org.eclipse.swt.widgets.Shell;

/** Stand-in for the debugger's base dialog. */
public class DebugTrayDialog extends TrayDialog
{
    public DebugTrayDialog(Shell shell)
    {
        super(shell);
    }
}
