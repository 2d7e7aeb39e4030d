/*
 * Property tester that answers two questions for the workbench's expression framework. One is
 * whether the active debug editor came from a launch of the property-group batch configuration
 * type. The other is whether any connected system has two or more property groups. Each answer is
 * a boolean that is then compared with the expected value from the expression, and any unknown
 * property name gives false.
 */
package com.ibm.debug.pdt.editors.rdz.ui;

import com.ibm.debug.pdt.internal.ui.PICLUtils;
import com.ibm.debug.pdt.profile.internal.connection.Connection;
import com.ibm.debug.pdt.profile.internal.connection.ConnectionUtilities;
import com.ibm.ftt.properties.IPropertyGroupContainer;
import com.ibm.ftt.properties.zos.ZOSPropertyGroupManager;

import java.util.Collection;

import org.eclipse.core.expressions.PropertyTester;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;

public class SetPropGroupPropertyTester extends PropertyTester
{
	
	@Override
	public boolean test(Object receiver, String property, Object[] args,Object expectedValue) 
	{
		if (property.equals(BATCH_WITH_PROPERTY_LAUNCH))
		{
			return checkIsBatchWithPropGroupLaunch(expectedValue);
		}
		else if (property.equals(LESS_THAN_TWO_PROPERTIES))
		{
			return checkLessThanTwoProperties(expectedValue);
		}
		return false;
		
	}
	
	// Used to check if the expected value matches
	private boolean matchesExpectedValue(boolean value, Object expectedValue)
	{
		// The boolean is boxed before comparison, so this is true only when expectedValue is a
		// Boolean holding the same value.
		return expectedValue.equals(value); 
	}
	
	// Checks whether any connected system has two or more property groups
	private boolean checkLessThanTwoProperties(Object expectedValue)
	{
		Collection<Connection> conns = ConnectionUtilities.getConnections();
		for (Connection conn : conns)
		{
			if (conn.isConnected())
			{
				String connectionName = conn.getConnectionName();
				ZOSPropertyGroupManager zosManager = ZOSPropertyGroupManager.getZOSPropertyGroupManager();
				IPropertyGroupContainer container = zosManager.getPropertyGroupContainer(connectionName);
				if (container != null)
				{
					// The first container found with two or more groups ends the search. For
					// example, if one connection has 1 group and a later one has 3, the answer is
					// true; disconnected connections are never counted.
					if (container.getPropertyGroups().size() >= 2)
					{
						return matchesExpectedValue(true, expectedValue);
					}
				}
			}
		}
		// This point is reached only when no connected container has two or more groups, including
		// when there are no connections at all.
		return matchesExpectedValue(false, expectedValue);
	}
	
	// Checks if the current debug view is running a batch job with a property group
	private boolean checkIsBatchWithPropGroupLaunch(Object expectedValue)
	{
		// The launch is found by going from the active editor's input to its debug view file, then
		// to the launch and then to its configuration.
		IEditorPart editor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
		ILaunchConfiguration launchConfig = PICLUtils.getViewFile(editor.getEditorInput()).getLaunch().getLaunchConfiguration();
		String configType = null;
		try
		{
			configType = launchConfig.getType().getIdentifier().trim();
		} 
		catch (CoreException e)
		{
			// A failure to read the type is logged; configType then stays null and the result is
			// treated as false.
			PICLUtils.logError(e);
		}
		// The identifier is trimmed before this exact, case-sensitive comparison.
		if (configType != null && configType.equals("com.ibm.debug.pdt.launch.configType.mvsBatch.propertygroup")) //$NON-NLS-1$
		{
			return matchesExpectedValue(true, expectedValue);
		}
		return matchesExpectedValue(false, expectedValue);
	}
	
	public static final String BATCH_WITH_PROPERTY_LAUNCH = "IsBatchWithPropGroupLaunch"; //$NON-NLS-1$
	public static final String LESS_THAN_TWO_PROPERTIES = "LessThanTwoPropertiesDefined"; //$NON-NLS-1$

}
