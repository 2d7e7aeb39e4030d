package com.ibm.debug.pdt.internal.ui;

import com.ibm.debug.pdt.internal.core.BatchLaunchDelegate;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.Adapters;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationType;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.debug.ui.DebugUITools;
import org.eclipse.debug.ui.ILaunchShortcut;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IEditorPart;

/**
 * Stand-in for the debugger's Debug As shortcut of a PL/I source file: launches the file's batch
 * launch configuration, created on first use.
 */
public class BatchLaunchShortcut implements ILaunchShortcut
{
    public static final String TYPE = "com.ibm.debug.pdt.launch.configType.mvsBatch.propertygroup"; //$NON-NLS-1$

    @Override
    public void launch(ISelection selection, String mode)
    {
        launch(Adapters.adapt(((IStructuredSelection) selection).getFirstElement(), IFile.class), mode);
    }

    @Override
    public void launch(IEditorPart editor, String mode)
    {
        launch(editor.getEditorInput().getAdapter(IFile.class), mode);
    }

    private static void launch(IFile file, String mode)
    {
        try {
            DebugUITools.launch(configuration(file), mode);
        } catch (CoreException e) {
            PICLUtils.logError(e);
        }
    }

    /** The batch launch configuration of the file, created when it has none. */
    public static ILaunchConfiguration configuration(IFile file) throws CoreException
    {
        ILaunchManager manager = DebugPlugin.getDefault().getLaunchManager();
        ILaunchConfigurationType type = manager.getLaunchConfigurationType(TYPE);
        String program = file.getFullPath().toPortableString();
        for (ILaunchConfiguration config : manager.getLaunchConfigurations(type)) {
            if (program.equals(config.getAttribute(BatchLaunchDelegate.PROGRAM, ""))) return config; //$NON-NLS-1$
        }
        ILaunchConfigurationWorkingCopy copy = type.newInstance(null, manager.generateLaunchConfigurationName(file.getName()));
        copy.setAttribute(BatchLaunchDelegate.PROGRAM, program);
        return copy.doSave();
    }
}
