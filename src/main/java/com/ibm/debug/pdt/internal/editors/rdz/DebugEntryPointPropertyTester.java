/*
 * Answers an Eclipse expression test for whether an entry-breakpoint action fits the current
 * outline selection. It finds the debug view file behind the active editor and requires its target
 * to be a PICLDebugTarget that supports entry breakpoints. It then scans the selected tree items
 * for a COBOL program or PL/I procedure, or for a COBOL paragraph or section when the engine
 * supports them. The property, args and expected value are not read.
 */
package com.ibm.debug.pdt.internal.editors.rdz;

import com.ibm.debug.pdt.internal.core.model.ViewFile;
import com.ibm.debug.pdt.internal.ui.PICLDebugTarget;
import com.ibm.debug.pdt.internal.ui.PICLUtils;

import java.util.Iterator;

import org.eclipse.core.expressions.PropertyTester;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;

public class DebugEntryPointPropertyTester extends PropertyTester
{
    public DebugEntryPointPropertyTester()
    {
        super();
    }

    /* (non-Javadoc)
     * @see org.eclipse.core.expressions.IPropertyTester#test(java.lang.Object, java.lang.String, java.lang.Object[], java.lang.Object)
     */
    public boolean test(Object receiver, String property, Object[] args, Object expectedValue)
    {
    	// This chain assumes an active window, page and editor; a null anywhere in it throws
    	// NullPointerException.
    	IEditorPart editor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor(); 
    	IEditorInput input = editor.getEditorInput();
    	ViewFile viewFile = PICLUtils.getViewFile(input);
    	if (viewFile == null) {
    		return false;
    	}
		// Both the type check and the engine's support for the entry breakpoint type must pass
		// before any selection is looked at.
		if (!(viewFile.getDebugTarget() instanceof PICLDebugTarget &&
    		((PICLDebugTarget) viewFile.getDebugTarget()).supportsBrkptType("com.ibm.debug.pdt.core.PICLEntryBreakpoint"))) {
    		return false;
    	}
		// A receiver that is not a TreeSelection gives false. The first matching element returns
		// true, so a data item selected with a PL/I procedure still gives true.
		if (receiver instanceof TreeSelection) {
			Iterator iter = ((TreeSelection) receiver).iterator();
    		Object selection = null;
    		while (iter.hasNext()) {
    			selection = iter.next();
				// Paragraphs and sections count only when getEngineSupportsSEP allows them;
				// programs and procedures count regardless.
				if (((SetOutlineFunctionBreakpointAction.isCOBOLParagraphObject(selection) ||
					  SetOutlineFunctionBreakpointAction.isCOBOLSectionObject(selection)) && 
						SetOutlineFunctionBreakpointAction.getEngineSupportsSEP((viewFile.getDebugEngine())))
						||
		    		SetOutlineFunctionBreakpointAction.isCOBOLProgramObject(selection) ||
		    		SetOutlineFunctionBreakpointAction.isPLIProcedureObject(selection))
					return true;
    		}
    	}
    	return false;
    }

}
