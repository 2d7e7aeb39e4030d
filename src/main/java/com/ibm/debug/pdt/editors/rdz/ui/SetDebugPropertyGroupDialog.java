/*
 * Dialog for changing the property group associated with the debug session. Above the base tree it
 * shows the group that is associated now, or a message when there is none, followed by an
 * instruction label. Its title comes from RdzEditorLabels.
 */
package com.ibm.debug.pdt.editors.rdz.ui;

import com.ibm.debug.pdt.internal.editors.rdz.RdzEditorUtilities;
import com.ibm.ftt.debug.ui.util.CommonLaunchMessages;
import com.ibm.ftt.properties.IPropertyGroup;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class SetDebugPropertyGroupDialog extends DebugPropertyGroupDialog
{
	public SetDebugPropertyGroupDialog(Shell parentShell, String connectionName) 
	{
		super(parentShell, connectionName);
	}
	
	@Override
	protected void configureShell(Shell shell)
	{
		super.configureShell(shell);
		shell.setText(RdzEditorLabels.set_property_group_dialog_title);
	}
	
	@Override
	protected void createLabels(Composite parent)
	{		
		////////////////////////////
		// Create the labels 
		///////////////////////////
		Label lblCurrentGroup = new Label(parent, SWT.WRAP);
		
		// The current association is read each time the labels are built, so the label shows the
		// state at the moment the dialog opens.
		IPropertyGroup currentGroup = RdzEditorUtilities.getCurrentAssociatedPropertyGroup();
		if (currentGroup == null)
		{
			// When no group is associated, a shared message from CommonLaunchMessages is shown in
			// place of a group name.
			lblCurrentGroup.setText(CommonLaunchMessages.CRRDG9009);
		}
		else
		{
			String currentGroupName = currentGroup.getName();
			// The group name is appended straight to the translated prefix, so any separator must
			// be part of that prefix string.
			lblCurrentGroup.setText(RdzEditorLabels.set_property_group_dialog_current_group + currentGroupName);
		}
		
		Label lblSelectADifferent = new Label(parent, SWT.WRAP);
		lblSelectADifferent.setText(RdzEditorLabels.set_property_group_dialog_select_property_group);
		// Each label wraps at 420 pixels (450 - 30), matching the width used for the other dialog
		// controls.
		GridDataFactory.fillDefaults().hint(getInitialSize().x - 30, SWT.DEFAULT).grab(true, false).applyTo(lblCurrentGroup);
		GridDataFactory.fillDefaults().hint(getInitialSize().x - 30, SWT.DEFAULT).grab(true, false).applyTo(lblSelectADifferent);
	}

}
