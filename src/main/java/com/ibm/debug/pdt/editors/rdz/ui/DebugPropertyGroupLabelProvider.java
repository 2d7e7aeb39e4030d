/*
 * Gives tree labels: a connection shows its connection name and a property group shows its group
 * name.
 */
package com.ibm.debug.pdt.editors.rdz.ui;

import com.ibm.debug.pdt.profile.internal.connection.Connection;
import com.ibm.ftt.properties.IPropertyGroup;

import org.eclipse.jface.viewers.LabelProvider;

public class DebugPropertyGroupLabelProvider extends LabelProvider {
	@Override
	public String getText(Object element)
	{
		if (element instanceof Connection)
		{
			return ((Connection)element).getConnectionName();
		}
		
		if (element instanceof IPropertyGroup) 
		{
			return ((IPropertyGroup)element).getName();
		}
		
		// Any other element gets an empty label.
		return "";
	}

}
