/*
 * Static helpers for the debug source editors: context menu filtering, and choosing and recording
 * the property group for debug view files. retrieveAndAssociateDebugPropertyGroup chains them. It
 * takes a group from the launch configuration; failing that, it finds the connection name from the
 * launch configuration or by matching the engine socket's host to a known connection, then uses
 * that connection's only group or asks the user. The group is then set on the local DebugViewFiles
 * project, with the local nature added first, and its name is written back to the launch
 * configuration. An image descriptor and error logging to this bundle's log are also provided.
 */
package com.ibm.debug.pdt.internal.editors.rdz;

import com.ibm.debug.pdt.editors.rdz.ui.IDebugPropertyGroupDialogConstants;
import com.ibm.debug.pdt.editors.rdz.ui.SelectDebugPropertyGroupDialog;
import com.ibm.debug.pdt.engine.internal.dt.DBMConnectionRegistry;
import com.ibm.debug.pdt.idz.launches.internal.ui.LaunchPropertyGroupDelegateUtils;
import com.ibm.debug.pdt.internal.core.PDTDebugTarget;
import com.ibm.debug.pdt.internal.core.model.ViewFile;
import com.ibm.debug.pdt.internal.ui.PICLUtils;
import com.ibm.debug.pdt.profile.internal.connection.Connection;
import com.ibm.debug.pdt.profile.internal.connection.ConnectionUtilities;
import com.ibm.ftt.debug.ui.composites.IJCLLaunchConstants;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IPropertyGroupContainer;
import com.ibm.ftt.properties.local.IllegalResourceException;
import com.ibm.ftt.properties.local.LocalPropertyGroupManager;
import com.ibm.ftt.properties.zos.ZOSPropertyGroupManager;

import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.OpenWithMenu;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class RdzEditorUtilities implements IJCLLaunchConstants, IDebugPropertyGroupDialogConstants {

    /**
     * Items are hidden, not removed, and each is judged on its own. Hidden are any submenu holding
     * an Open With menu, content assist and copy/include entries matched by id, and the
     * auto-comment action matched by class name.
     */
    public static void cleanMenu(IMenuManager menu){
		
		boolean hide;
		String id;
		
		IContributionItem[] items = menu.getItems();
		
		for (int i = 0; i < items.length; i++) {
			
			// Reset for every item so one hidden item does not carry over to the next.
			hide = false;
			
			if (items[i] instanceof MenuManager && isOpenWithMenu((MenuManager) items[i])) {
			    hide = true;
			}
			
			// Items with an id are judged only by id. The action class test runs only for items
			// with no id, since an Open With submenu is a MenuManager and never an
			// ActionContributionItem.
			if (!hide && items[i].getId() != null) {
				
				id = items[i].getId();
				
				hide = id.equals("ContentAssistProposal") //$NON-NLS-1$
					   || id.equals("com.ibm.ftt.lpex.systemz.OpenCopyInclude") //$NON-NLS-1$
					   || id.equals("com.ibm.ftt.lpex.systemz.ViewCopyInclude") //$NON-NLS-1$
					   || id.equals("com.ibm.ftt.lpex.systemz.BrowseCopyInclude"); //$NON-NLS-1$
			}
			else if (items[i] instanceof ActionContributionItem) {
				
				IAction action = ((ActionContributionItem) items[i]).getAction();
				// An action item with no action stays visible.
				if (action != null)
					hide = action.getClass().getName().equals("com.ibm.tpf.autocomment.actions.AutoCommentOnAction"); //$NON-NLS-1$
				
			}
			
			if (hide)
				items[i].setVisible(false);
		}
	}
	
	/**
	 * Only direct children of the submenu are checked, not nested submenus.
	 */
	private static boolean isOpenWithMenu(MenuManager menuManager) {
		
		for (IContributionItem item : menuManager.getItems()) {
			
			if (item instanceof OpenWithMenu)
				return true;
		}
		
		return false;
	}
	
	/**
	 * Removes mnemonic ampersands and drops any accelerator text from the first tab onward; for
	 * example "&Open\tCtrl+O" becomes "Open".
	 */
	static String clean(String menuText) {
		
		StringBuilder sb = new StringBuilder(menuText);
		
		for (int i = 0; i < sb.length(); i++) {
			
			// do we have an illegal character?
			char c = sb.charAt(i);
			if (c == '&')
				sb.deleteCharAt(i--); // delete and back up
			
			else if (c == '\t') {
				
				// truncate from here to end
				sb.delete(i, sb.length());
			}
		}
		return sb.toString();
	}
	
    /** Debug Entry point image */
    public static ImageDescriptor getEntryBreakpointImageDescriptor()
    {
        // The path is resolved inside the bundle named by PLUGIN_ID.
        return AbstractUIPlugin.imageDescriptorFromPlugin(PLUGIN_ID, "/icons/entry.png"); //$NON-NLS-1$
    }
    
    /**
     * Associate a nature with a project
     * @param project
     * @param nature
     * @throws CoreException
     */
    private static void associateNatureWithProject(IProject project, String nature) 
            throws CoreException
    {
        IProjectDescription desc = project.getDescription();

        // A nature already present leaves the description untouched. Otherwise the ids are copied
        // into a list because arrays cannot grow, the nature is appended, and the description is
        // written back with no progress monitor.
        if (!desc.hasNature(nature))
        {
            String[] natureIds = desc.getNatureIds();
            ArrayList<String> newIdArray = new ArrayList<String>( Arrays.asList(natureIds));
            newIdArray.add(nature);
            String[] newIds = newIdArray.toArray( new String[newIdArray.size()]);
            desc.setNatureIds(newIds);            
            project.setDescription(desc, null);           
        }
    }

    /**
     * Identify what system the debug connection is to
     * 
     * @param debugViewFile
     * @return the name of the connection for the debug connection
     */
    public static String getDebugConnectionName(ViewFile debugViewFile){
    	// The cast assumes a PDTDebugTarget; any other target type throws ClassCastException.
    	PDTDebugTarget debugTarget = (PDTDebugTarget) debugViewFile.getDebugTarget();
    	ILaunchConfiguration launchConfig = debugTarget.getLaunch().getLaunchConfiguration();
        
        String connectionName = null;
        String host = null;
        // if we have trouble, we will fall to here to handle the exception case
        try {
            if (launchConfig != null) {
                // A CONNECTION attribute in the launch configuration wins; the socket lookup runs
                // only when it is missing.
                connectionName = launchConfig.getAttribute("CONNECTION", (String) null); //$NON-NLS-1$
            }           
            if (connectionName == null) {
                // find system name by doing a reverse lookup on debug connection socket address
	            Socket engineSocket = (Socket)debugTarget.getProperty("ENGINE_SOCKET"); //$NON-NLS-1$
	            InetAddress hostIp = engineSocket.getInetAddress();
				// For a loopback peer the host comes from DBMConnectionRegistry, keyed by the
				// socket's remote port, rather than from the address itself.
				if (hostIp.isLoopbackAddress()){
				    int dbmPort = engineSocket.getPort();
					DBMConnectionRegistry dbmRegistry = DBMConnectionRegistry.getInstance();
				    host = dbmRegistry.getHostFromPort(dbmPort);
				}
				else{
				    host = hostIp.getHostName();
				}
				
				if (host != null){
				    Collection<Connection> conns = ConnectionUtilities.getConnections();
		            
		            // The loop does not stop at a match, so when several connections share the
		            // host name, compared ignoring case, the last one wins.
		            for(Connection conn : conns) {
		                if (host.equalsIgnoreCase(conn.getHostName())) {
		                    connectionName = conn.getConnectionName();
		                }
		            }
				}            
            }
            

        }
        catch (CoreException e) {
        	PICLUtils.logError(e);
        }
        
        // Null when there is no CONNECTION attribute, no host, or no matching connection; a
        // CoreException is logged and leaves whatever was found so far.
        return connectionName;

    }
    
    /**
     * Returns null when the launch has no configuration or reading the group throws, in which case
     * the error is logged.
     */
    public static IPropertyGroup getPropertyGroupFromLaunchConfig(ViewFile debugViewFile)
    {
        IPropertyGroup group = null;
        PDTDebugTarget debugTarget = (PDTDebugTarget) debugViewFile.getDebugTarget();
        ILaunchConfiguration launchConfig = debugTarget.getLaunch().getLaunchConfiguration();
        if (launchConfig != null)
        {
            try
            {
                group = LaunchPropertyGroupDelegateUtils.getGroup(launchConfig);
            }
            catch (CoreException e)
            {
                PICLUtils.logError(e);
            }
        }
        
        return group;
    }
    
    /**
     * The launch configuration's group comes first. Otherwise the connection's container decides:
     * a single group is used as is, several lead to a user choice, and no name, no container or no
     * groups give null.
     */
    private static IPropertyGroup getDebugPropertyGroup(ViewFile debugViewFile)
    {
        IPropertyGroup group = getPropertyGroupFromLaunchConfig(debugViewFile);
        if (group == null)
        {
            String connectionName = RdzEditorUtilities.getDebugConnectionName(debugViewFile);
            
            // determine which of the property groups to use
            if (connectionName != null)
            {
                ZOSPropertyGroupManager  zosManager = ZOSPropertyGroupManager.getZOSPropertyGroupManager();
                IPropertyGroupContainer container = zosManager.getPropertyGroupContainer(connectionName);
                if(container != null)
                {
                    List<IPropertyGroup> groups = container.getPropertyGroups();
                    if (groups.size() == 1)
                    {
                        group = groups.get(0);
                    }
                    // if we have more than one group, then prompt the user to pick a group
                    else if (groups.size() > 1){
    
                        IEclipsePreferences pref = InstanceScope.INSTANCE.getNode(PREFERENCE_PLUGIN_ID);
                        boolean showDialog = pref.getBoolean(SHOW_SELECT_PROP_DIALOG_PREFERENCE_STRING, true);
    
                        // With the dialog turned off in preferences, null is returned with no
                        // prompt rather than a default group.
                        if(!showDialog) return null;
    
                        SelectDebugPropertyGroupDialog dialog = new SelectDebugPropertyGroupDialog(PlatformUI.getWorkbench().getDisplay().getActiveShell(),connectionName);
                        // Cancelling the dialog also gives null.
                        if (dialog.open() != Window.OK)
                            return null;                    
    
                        group = dialog.getSelectedPropertyGroup();                
                    }                
                }
            }
        }
        return group;       
    }
    
    /**
     * save the selected property group in to the launch config if we know it
     * @param debugViewFile
     * @param group
     */
    private static void savePropertyGroupInLaunchConfig(ViewFile debugViewFile, IPropertyGroup group)
    {
        ILaunchConfiguration launch = debugViewFile.getDebugTarget().getLaunch().getLaunchConfiguration();
        // A missing launch configuration or a null group means nothing is written.
        if (launch != null && group != null){
            try {
                // Both attributes are set on a working copy and stored only by doSave.
                ILaunchConfigurationWorkingCopy configCopy = launch.getWorkingCopy();
                configCopy.setAttribute("com.ibm.ftt.debug.promptlevel", "TESTING"); //$NON-NLS-1$ //$NON-NLS-2$
                configCopy.setAttribute("PROPERTY_GROUP", group.getName()); //$NON-NLS-1$
                configCopy.doSave();
            } catch (CoreException e) {
            	PICLUtils.logError(e);
            }
        }
    }
    
    /**
     * Returns the property group currently associated with the local project that holds the debug view files
     */
    public static IPropertyGroup getCurrentAssociatedPropertyGroup()
    {
        //  get the property group that is used for the project
        IWorkspaceRoot workspaceRoot = ResourcesPlugin.getWorkspace().getRoot();
        // getProject returns only a handle; if the project does not exist, the CoreException from
        // the nature step is logged and the lookup still goes ahead.
        IProject viewFileProject = workspaceRoot.getProject("DebugViewFiles"); //$NON-NLS-1$
        try
        {
            // The local nature is added before the property group manager is asked about the
            // project.
            associateNatureWithProject(viewFileProject, LOCAL_NATURE_ID);
        }
        catch (CoreException e)
        {
        	PICLUtils.logError(e);
        }
        
        LocalPropertyGroupManager manager = LocalPropertyGroupManager.getLocalPropertyGroupManager();
        IPropertyGroup group;
        try
        {
            group = manager.getCurrentPropertyGroup(viewFileProject);
        }
        catch (IllegalResourceException e)
        {
        	PICLUtils.logError(e);
            group = null;
        }
    
        return group;
    }
    
    /**
     * Called from PL1Wrapper.init. A null group is still set on the project, but the launch
     * configuration is then left unchanged.
     */
    public static void retrieveAndAssociateDebugPropertyGroup(ViewFile debugViewFile){
        IPropertyGroup group = getDebugPropertyGroup(debugViewFile);
        associateDebugPropertyGroup(debugViewFile, group);
    }
    
    public static void associateDebugPropertyGroup(ViewFile debugViewFile, IPropertyGroup group)
    {
        //  set the property group that we want to use for the project
        IWorkspaceRoot workspaceRoot = ResourcesPlugin.getWorkspace().getRoot();
        IProject viewFileProject = workspaceRoot.getProject("DebugViewFiles"); //$NON-NLS-1$
        try
        {
            associateNatureWithProject(viewFileProject, LOCAL_NATURE_ID);
        }
        catch (CoreException e)
        {
            PICLUtils.logError(e);
        }
        
        LocalPropertyGroupManager manager = LocalPropertyGroupManager.getLocalPropertyGroupManager();
        try
        {
            // The group is passed as given, including null.
            manager.setCurrentPropertyGroup(viewFileProject, group);
        }
        catch (IllegalResourceException e)
        {
            PICLUtils.logError(e);
        }
        
        //  if we have the property group, then save it in the launch config as well
        savePropertyGroupInLaunchConfig(debugViewFile, group);
    
    }
    
    /**
     * Bound to this bundle's log when the class loads, looked up by the same name as PLUGIN_ID.
     */
    private static ILog fLog = Platform.getLog(Platform.getBundle("com.ibm.debug.pdt.editors.rdz")); //$NON-NLS-1$
    private static final String PLUGIN_ID = "com.ibm.debug.pdt.editors.rdz"; //$NON-NLS-1$
    private static final String LOCAL_NATURE_ID = "com.ibm.ftt.ui.views.project.navigator.local"; //$NON-NLS-1$
    
    public static final void log(Throwable t) {
        
        // Logged at ERROR severity with the throwable's own message, which can be null.
        fLog.log(new Status(IStatus.ERROR, PLUGIN_ID, t.getMessage(), t));  
    }


}
