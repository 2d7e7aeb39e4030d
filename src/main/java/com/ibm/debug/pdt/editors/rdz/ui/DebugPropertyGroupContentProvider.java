/*
 * Feeds the property-group tree: the roots are the application's connection and the children are
 * that connection's z/OS property groups. getElements shows a connection only if it is connected
 * and its name matches the stored name, ignoring case. getChildren and getParent link the two
 * levels through the container that ZOSPropertyGroupManager returns for each connection name.
 */
package com.ibm.debug.pdt.editors.rdz.ui;

import com.ibm.debug.pdt.profile.internal.connection.Connection;
import com.ibm.debug.pdt.profile.internal.connection.ConnectionUtilities;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IPropertyGroupContainer;
import com.ibm.ftt.properties.zos.ZOSPropertyGroupManager;

import java.util.Collection;

import org.eclipse.jface.viewers.ITreeContentProvider;

public class DebugPropertyGroupContentProvider implements ITreeContentProvider
{
	// Field for the connection name of the application
	private String fConnectionName;
	
	public DebugPropertyGroupContentProvider(String connectionName)
	{
		fConnectionName = connectionName;
	}

	@Override
	public Object[] getElements(Object inputElement)
	{	
		// The input is only checked for being a Collection; the roots are read fresh from
		// ConnectionUtilities rather than from the input itself.
		if (inputElement instanceof Collection<?>)
		{
			Collection<Connection> conns = ConnectionUtilities.getConnections();
			// For example, a stored name of "sys1" keeps a connected "SYS1" and drops it once it
			// is disconnected, so the tree usually has at most the application's connection as its
			// root.
			return conns.stream().filter(conn -> conn.isConnected() && conn.getConnectionName().equalsIgnoreCase(fConnectionName)).toArray();
		}

		return new Object[0];
	}

	@Override
	public Object getParent(Object element) 
	{
		// The parent is found by searching for the connected connection whose container equals the
		// group's container; disconnected connections are skipped.
		if (element instanceof IPropertyGroup)
		{
			ZOSPropertyGroupManager zosManager = ZOSPropertyGroupManager.getZOSPropertyGroupManager();
			Collection<Connection> conns = ConnectionUtilities.getConnections();
			for (Connection conn : conns)
			{
				if (conn.isConnected())
				{
					IPropertyGroupContainer container = zosManager.getPropertyGroupContainer(conn.getConnectionName());
					if (((IPropertyGroup)element).getPropertyGroupContainer().equals(container))
					{
						return conn;
					}
				}
			}
			// Null is returned when no connected connection owns the group's container.
			return null;
		}
		else
		{
			return null;
		}
		
	}

	@Override
	public Object[] getChildren(Object parentElement) 
	{
		if (parentElement instanceof Connection conn)
		{
			ZOSPropertyGroupManager zosManager = ZOSPropertyGroupManager.getZOSPropertyGroupManager();
			IPropertyGroupContainer container = zosManager.getPropertyGroupContainer(conn.getConnectionName());
			// A connection that has no container gets no children.
			if (container != null)
			{
				return container.getPropertyGroups().toArray();
			}
		}
		return new Object[0];
	}
	@Override
	public boolean hasChildren(Object element)
	{
		if (element instanceof Connection)
		{
			// Every Connection reports children, even when it has no container or no groups, so it
			// always shows as expandable.
			return true;
		}
		return false;
	}
}
