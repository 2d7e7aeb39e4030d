package com.ibm.debug.pdt.internal.editors.rdz;

import com.ibm.debug.pdt.internal.core.PICLLabels;
import com.ibm.debug.pdt.internal.core.model.DebugEngine;
import com.ibm.debug.pdt.internal.core.model.EngineRequestException;
import com.ibm.debug.pdt.internal.core.model.Function;
import com.ibm.debug.pdt.internal.core.model.ViewFile;
import com.ibm.debug.pdt.internal.ui.PICLUtils;
import com.ibm.etools.cobol.application.model.cobol.impl.ProgramImpl;
import com.ibm.ftt.common.language.cobol.outline.CobElement;
import com.ibm.ftt.common.language.manager.outline.MarkElement;
import com.ibm.ftt.language.pli.outline.PliElement;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.PlatformUI;

/**
 * Provides an action to add function breakpoints to viewFiles
 */
public class SetOutlineFunctionBreakpointAction extends Action
{

	private static final Object fSourceEntryFunctionProvidersLock = new Object();
    /** the set of providers (lazy intialized by the {@link #getProviders()} method) */
    private static List<ISourceEntryFunctionProvider> fSourceEntryFunctionProviders = null;

    private IStructuredSelection fSelection;
    private ViewFile fViewFile;

    /**
     * Create the toggle function breakpoint action
     * @param selection the selection in the outline view
     * @param viewFile the viewFile to toggle the function breakpoint on
     */
    public SetOutlineFunctionBreakpointAction(IStructuredSelection selection, ViewFile viewFile)
    {
        super(PICLLabels.ToggleFunctionBreakpoint_label_entry);
        fSelection = selection;
        fViewFile = viewFile;

        setImageDescriptor(RdzEditorUtilities.getEntryBreakpointImageDescriptor());

        PlatformUI.getWorkbench().getHelpSystem().setHelp(this, PICLUtils.getHelpResourceString("add_function_breakpoint_action")); //$NON-NLS-1$
    }

    /**
     * Sets a breakpoint for the selected Outline entry point. Only one
     * applies. None if none.
     */
    @Override
	public void run()
    {
        String functionName = getFunctionName(fSelection, fViewFile);
        // An empty name is treated like a missing one and toggles nothing.
        if ((functionName != null) && (functionName.length() > 0))
        {
            toggleBreakpoint(functionName);
        }
    }

    /**
     * Gets the function name for the given structured selection viewFile
     * @param selection the entry in the outline view to get the function name from
     * @param viewFile the viewFile to use to get the debug engione from
     * @return the function name or <code>null</code> if it was not found
     */
    public static String getFunctionName(IStructuredSelection selection, ViewFile viewFile)
    {
        String functionName = null;
        // Only a selection of exactly one element resolves to a name. Empty and multiple
        // selections return null.
        if (!selection.isEmpty() && ! (selection.size() > 1) )
        {
        	// Paragraphs and sections resolve only when the engine supports source entry
        	// breakpoints. Program names resolve regardless.
        	boolean isEngineSupportsSEP = getEngineSupportsSEP(viewFile.getDebugEngine());
            Object element = selection.getFirstElement();
            if (element instanceof CobElement) {
            	if(isCOBOLProgramObject(element)) {
            		functionName = ((ProgramImpl)((CobElement)element).getModelObject()).getName().toUpperCase();
            	} else if (isEngineSupportsSEP && isCOBOLParagraphObject(element)) {
            		functionName = getCOBOLEntryNameWithoutDots(((CobElement)element).getLabel(element)).toUpperCase();
            	} else if (isEngineSupportsSEP && isCOBOLSectionObject(element)) {
            		String label = getCOBOLEntryNameWithoutDots(((CobElement)element).getLabel(element)).toUpperCase();
            		// The match must start after position 0, so a label that begins with "
            		// SECTION" or lacks it yields no name. For example, "MAIN-LOGIC SECTION."
            		// becomes "MAIN-LOGIC SECTION", the match is at 10, and the name is
            		// "MAIN-LOGIC".
            		int index = label.indexOf(" SECTION");
            		if(index>0)
            			functionName = label.substring(0, index).trim();
            	}
          } else if (element instanceof MarkElement) {
              functionName = ((MarkElement)element).getLabel(element);
              // Only the text before the first colon is kept and uppercased, so "PROC1 :
              // PROCEDURE" gives "PROC1". A label without a colon is returned whole, in its
              // original case.
              int index = functionName.indexOf(":");
              if (index != -1)
            	  functionName = functionName.substring(0, index).trim().toUpperCase();
          } else {
              // Get the function name from the registered providers; the last one that handles the element wins
              for (ISourceEntryFunctionProvider p : getProviders()) {
                  if ( p.handles(element) )
                      functionName = p.getName(element);
              }
          }

        }
        return functionName;
    }

    /**
	 * Returns true if the debug engine suppors SEP and false otherwise.
	 *
	 * @param debugEngine the IDebugEngine.
	 */
	public static boolean getEngineSupportsSEP(DebugEngine debugEngine) {
		return (debugEngine.getEngineSession().supportsSourceEntryBreakpoint());
	}

	/**
	 * Is PLI procedure object.
	 *
	 * @param element the outline element.
	 */
	public static boolean isPLIProcedureObject(Object element) {
		if (element instanceof PliElement) {
			if (2 == ((PliElement)element).getElementType()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Get the name without dots.
	 *
	 * @param label the label with dots.
	 */
	private static String getCOBOLEntryNameWithoutDots(String label) {
		label = label.trim();
		// Only one trailing dot is removed. The second trim drops a space that preceded it, so "
		// PARA-1 . " gives "PARA-1".
		if (label.endsWith(".")) label = label.substring(0, label.length()-1);
		label = label.trim();
		return label;
	}

    /**
	 * Determines whether the given outline element represents a COBOL Paragraph object.
	 * @param element the outline element to test
	 */
	public static boolean isCOBOLParagraphObject(Object element) {
		return (element instanceof CobElement) && (6 == ((CobElement)element).getStatementType());
	}

	public static boolean isCOBOLSectionObject(Object element) {
		return (element instanceof CobElement) && (3 == ((CobElement)element).getStatementType());
	}

	/**
	 * Determines whether the given outline element represents a COBOL Program object.
	 * @param element the outline element to test
	 */
	public static boolean isCOBOLProgramObject(Object element) {
		return (element instanceof CobElement) && ( ((CobElement)element).getModelObject() instanceof ProgramImpl );
	}


	/**
	 * Lazy initializer for the set of registered source entry providers
	 */
    private static ISourceEntryFunctionProvider[] getProviders()
    {
    	// The lock covers both the one-time load and the copy. Callers then loop over their own
    	// array outside the lock.
    	synchronized(fSourceEntryFunctionProvidersLock) {
	        if (fSourceEntryFunctionProviders == null)
	        {
	            // The list is created before the lookup, so a missing extension point or failed
	            // providers still leave it non-null and loading is never retried.
	            fSourceEntryFunctionProviders = new ArrayList<ISourceEntryFunctionProvider>();
	            IExtensionPoint ep = Platform.getExtensionRegistry().getExtensionPoint("com.ibm.debug.pdt.editors.rdz.sourceEntryFunctionProvider"); //$NON-NLS-1$
	            if (ep != null)
	            {
	                IConfigurationElement[] elements = ep.getConfigurationElements();
	                for (IConfigurationElement config : elements)
	                {
	                    try
	                    {
	                        // A provider that cannot be created or does not implement the
	                        // interface is logged and skipped. The remaining providers still load.
	                        fSourceEntryFunctionProviders.add((ISourceEntryFunctionProvider)config.createExecutableExtension("class")); //$NON-NLS-1$
	                    }
	                    catch (CoreException e)
	                    {
	                        RdzEditorUtilities.log(e);
	                    }
	                    catch (ClassCastException e) {
	                        RdzEditorUtilities.log(e);
	                    }
	                }
	            }
	        }
	        return fSourceEntryFunctionProviders.toArray(new ISourceEntryFunctionProvider[fSourceEntryFunctionProviders.size()]);
    	}
    }

    /**
     * Performs the add/remove of the breakpoint on a separate job
     * @param functionName the name of the function to toggle a breakpoint on
     */
    private void toggleBreakpoint(String functionName)
    {
        // The lookup runs on the calling thread before scheduling. If no function matches, the job
        // runs but does nothing.
        final Function thisFunction = getFunction(functionName, fViewFile);

        Job toggleJob = new Job("Toggle Breakpoint from Outline View") //$NON-NLS-1$
        {
            /* (non-Javadoc)
             * @see org.eclipse.core.runtime.jobs.Job#run(org.eclipse.core.runtime.IProgressMonitor)
             */
            @Override
			protected IStatus run(IProgressMonitor monitor)
            {
                if (thisFunction != null)
                {
                    try
                    {
                        thisFunction.toggleBreakpoint();
                    }
                    catch (EngineRequestException e)
                    {
                       PICLUtils.logError(e);
                    }
                }
                // The job always reports OK. Engine errors are only logged, so the user sees no
                // failure dialog.
                return Status.OK_STATUS;
            }

        };
        // A system job is hidden from the progress views.
        toggleJob.setSystem(true);
        toggleJob.schedule();
    }

	public static Function getFunction(String functionName, ViewFile viewFile)
	{
        Function[] functions = viewFile.getFunctions();

        // Now, find the function they selected.
        for (int i = 0; i < functions.length; i++)
        {
            // The match ignores case, because the outline names were uppercased while the engine's
            // names may differ in case. The first matching function wins.
            if (functions[i].getName().compareToIgnoreCase(functionName) == 0)
            {
                return functions[i];
            }
        }
        return null;
	}

}
