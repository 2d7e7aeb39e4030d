package com.ibm.debug.pdt.editors.rdz.ui;

import com.ibm.debug.pdt.internal.core.model.ViewFile;
import com.ibm.debug.pdt.internal.editors.rdz.RdzEditorUtilities;
import com.ibm.debug.pdt.internal.ui.PICLUtils;
import com.ibm.ftt.properties.IPropertyGroup;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.HandlerUtil;
import org.eclipse.ui.texteditor.AbstractTextEditor;

/**
 * Command handler that lets the user change the property group associated with the debug session
 * shown in the active editor. It finds the editor's debug view file and that file's connection
 * name, then opens SetDebugPropertyGroupDialog filtered to that connection. On OK it stores the
 * chosen group for the view file and sets the editor's input again.
 */
public class SetPropertyGroupHandler extends AbstractHandler
{
	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException 
	{
		// Get the active editor
	    AbstractTextEditor editor = (AbstractTextEditor) HandlerUtil.getActiveEditor(event);
	    
	    // Get editor's input and debug ViewFile. 
	    IEditorInput input = editor.getEditorInput();
	    // The debug view file is used both to find the connection name and as the target of the
	    // new association.
	    ViewFile debugViewFile = PICLUtils.getViewFile(input);
	    
	    // Get the connection name of the application
	    String connectionName = RdzEditorUtilities.getDebugConnectionName(debugViewFile);
	    
	    // Open dialog
	    SetDebugPropertyGroupDialog dialog = new SetDebugPropertyGroupDialog(PlatformUI.getWorkbench().getDisplay().getActiveShell(), connectionName);
	    if (dialog.open() == Dialog.OK)
	    {
	    	// This is null if OK was pressed with nothing selected, because the dialog leaves OK
	    	// enabled for an empty selection.
	    	IPropertyGroup group = dialog.getSelectedPropertyGroup();
	    	RdzEditorUtilities.associateDebugPropertyGroup(debugViewFile, group);
	    	// Setting the same input again makes the editor reload, so the new association is
	    	// reflected there.
	    	editor.setInput(input); // Refresh editor
	    }
		// Commands handled here return no result value.
		return null;
	}
}
