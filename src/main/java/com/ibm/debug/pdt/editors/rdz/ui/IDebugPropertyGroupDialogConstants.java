package com.ibm.debug.pdt.editors.rdz.ui;

/**
 * Node and key of the instance-scope boolean that controls whether the property group selection
 * dialog is shown.
 */
public interface IDebugPropertyGroupDialogConstants {
	
	// Plugin Preference ID
	public String PREFERENCE_PLUGIN_ID = "com.ibm.debug.pdt.editors.rdz"; //$NON-NLS-1$
	
	// Preference for displaying the select property group dialog
	public String SHOW_SELECT_PROP_DIALOG_PREFERENCE_STRING = "SHOW_SELECT_PROP_DIALOG"; //$NON-NLS-1$
}
