/*
 * Dialog for choosing a property group from a connection's property groups. It sets its own title
 * and adds two wrapping instruction labels above the tree built by the base class.
 */
package com.ibm.debug.pdt.editors.rdz.ui;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class SelectDebugPropertyGroupDialog extends DebugPropertyGroupDialog {
	
	public SelectDebugPropertyGroupDialog(Shell parentShell, String connectionName) 
	{
		super(parentShell, connectionName);
	}
		
	@Override
	protected void configureShell(Shell shell)
	{
		super.configureShell(shell);
		shell.setText(RdzEditorLabels.select_property_group_dialog_title);
	}
	
	@Override
	protected void createLabels(Composite parent)
	{		
		////////////////////////////
		// Create the labels 
		///////////////////////////
		Label lblSelectAProperty = new Label(parent, SWT.WRAP);
		lblSelectAProperty.setText(RdzEditorLabels.select_property_group_dialog_select_property_group);
		Label lblAvailablePropertyGroups = new Label(parent, SWT.WRAP);
		lblAvailablePropertyGroups.setText(RdzEditorLabels.select_property_group_dialog_available_property_groups);
		// Both labels wrap at 30 pixels less than the dialog width (450 - 30 = 420), the same
		// width used for the checkbox.
		GridDataFactory.fillDefaults().hint(getInitialSize().x - 30, SWT.DEFAULT).grab(true, false).applyTo(lblSelectAProperty);
		GridDataFactory.fillDefaults().hint(getInitialSize().x - 30, SWT.DEFAULT).grab(true, false).applyTo(lblAvailablePropertyGroups);
	}
}
