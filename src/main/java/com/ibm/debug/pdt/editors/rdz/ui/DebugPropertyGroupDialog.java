/*
 * Base dialog that lists a connection's property groups in a tree and returns the single group the
 * user picks. createDialogArea creates the subclass labels, the tree (using
 * DebugPropertyGroupContentProvider and DebugPropertyGroupLabelProvider), an initial selection and
 * a checkbox bound to a preference. A selection listener keeps OK enabled only for a selection of
 * at most one item that contains no connection. okPressed saves the checkbox value, stores the
 * chosen group for getSelectedPropertyGroup and then closes the dialog. Subclasses supply the
 * labels and the title.
 */
package com.ibm.debug.pdt.editors.rdz.ui;

import com.ibm.debug.pdt.internal.ui.dialogs.DebugTrayDialog;
import com.ibm.debug.pdt.profile.internal.connection.Connection;
import com.ibm.debug.pdt.profile.internal.connection.ConnectionUtilities;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IPropertyGroupContainer;
import com.ibm.ftt.properties.zos.ZOSPropertyGroupManager;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.PlatformUI;

public abstract class DebugPropertyGroupDialog extends DebugTrayDialog implements IDebugPropertyGroupDialogConstants{
	
	// TreeViewer for displaying all property groups in the current workspace
	private TreeViewer fTreeViewer;
	
	// The selected property group, or null if none was selected
	private IPropertyGroup fPropertyGroup = null;
	
	// Checkbox for Stopping Bringing up Dialog. 
	private Button fCheckboxButton;
	
	// The connection name of the application
	private String fConnectionName;
	
	public DebugPropertyGroupDialog(Shell parentShell, String connectionName) 
	{
		super(parentShell);
		fConnectionName = connectionName;
		
	}
	
	// Disable OK button if a connection or more than one item is selected
	private void setOkButtonEnablement(SelectionChangedEvent event)
	{
		// Counts the selected items so that a multi-selection can be told apart from a single one;
		// an empty selection gives 0 and leaves OK enabled.
		int count = 0;
		ISelection selection = event.getSelection();
		if (selection instanceof StructuredSelection)
		{
			StructuredSelection ss = (StructuredSelection)selection;
			for (Iterator<?> it = ss.iterator(); it.hasNext();)
			{
				count++;
				Object element = it.next();
				if (element instanceof Connection)
				{
					// A connection anywhere in the selection disables OK at once, whatever the
					// count.
					getButton(Dialog.OK).setEnabled(false);
					return;
				}
			}
			if (count > 1)
			{
				getButton(Dialog.OK).setEnabled(false);
			}
			else
			{
				getButton(Dialog.OK).setEnabled(true);
			}
		}
		
	}
	
	// Select application's property group as initial selection
	private void setInitialSelection()
	{
		Collection<Connection> conns = ConnectionUtilities.getConnections();
		for (Connection conn : conns)
		{
			// Only the first connected connection whose name matches, ignoring case, is used; the
			// method returns after it even if that connection has no container or no groups.
			if (conn.isConnected() && conn.getConnectionName().equalsIgnoreCase(fConnectionName))
			{
				ZOSPropertyGroupManager zosManager = ZOSPropertyGroupManager.getZOSPropertyGroupManager();
				IPropertyGroupContainer container = zosManager.getPropertyGroupContainer(conn.getConnectionName());
				if (container != null)
				{
					List<IPropertyGroup> groupList = container.getPropertyGroups();
					if (groupList != null && groupList.size() >0)
					{				
						// The first group in the container's list becomes the default selection.
						StructuredSelection selection = new StructuredSelection(container.getPropertyGroups().get(0));
						fTreeViewer.setSelection(selection);
					}
				}
				return;
			}
		}
	}
	
	@Override
	protected Control createDialogArea(Composite parent)
	{
		////////////////////////////
		// Create Help Group
		///////////////////////////
		PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, "com.ibm.ftt.debug.ui.selectPropertyGroupDialog"); //$NON-NLS-1$
		
		Composite container = (Composite) super.createDialogArea(parent);
		GridLayoutFactory.swtDefaults().numColumns(1).applyTo(container);
		
		////////////////////////////
		// Create the labels 
		///////////////////////////
		createLabels(container);
		
		//////////////////////////////
		// Create the Property Groups
		//////////////////////////////
		fTreeViewer = new TreeViewer(container, SWT.BORDER | SWT.MULTI);
		Tree tree = fTreeViewer.getTree();
		// With the fixed initial size of 450 by 475, the tree is hinted at 225 by 237 pixels.
		int xHint = (int) (getInitialSize().x * 0.5);
	    int yHint = (int) (getInitialSize().y * 0.5);
		GridDataFactory.fillDefaults().grab(true, true).hint(xHint, yHint).applyTo(tree);
		fTreeViewer.setLabelProvider(new DebugPropertyGroupLabelProvider());
		fTreeViewer.setContentProvider(new DebugPropertyGroupContentProvider(fConnectionName));
		fTreeViewer.setInput(ConnectionUtilities.getConnections());
		// Every node is expanded before the initial selection is set, so the selected group shows
		// under its connection.
		fTreeViewer.expandAll();	
		// The initial selection is set before the listener is added, because JFace creates the
		// button bar after createDialogArea and getButton(OK) would not exist yet if the listener
		// ran here.
		setInitialSelection();
		fTreeViewer.addSelectionChangedListener(this::setOkButtonEnablement);
		
		//////////////////////////////
		// Create the Checkbox Button
		//////////////////////////////
		fCheckboxButton = new Button(container, SWT.CHECK | SWT.WRAP);
		fCheckboxButton.setText(RdzEditorLabels.property_group_dialog_checkbox_label);
		// The checkbox wraps at 30 pixels less than the dialog width (420). It is given twice the
		// height it needs at that width, so the wrapped label has room for a second line.
		Point size = fCheckboxButton.computeSize(getInitialSize().x - 30, -1);
		GridDataFactory.fillDefaults().hint(getInitialSize().x - 30, size.y * 2).grab(true, false).applyTo(fCheckboxButton);
		IEclipsePreferences pref = InstanceScope.INSTANCE.getNode(PREFERENCE_PLUGIN_ID);
		// When the preference has never been stored, the default of true leaves the box checked.
		boolean showDialog = pref.getBoolean(SHOW_SELECT_PROP_DIALOG_PREFERENCE_STRING, true);
		// Checkbox reflects whether the dialog should be shown
		fCheckboxButton.setSelection(showDialog);
		return container;
	}
	
	/**
	 * Subclasses add their own labels at the top of the one-column container, above the tree.
	 */
	protected abstract void createLabels(Composite parent);

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// Create OK and Cancel buttons, by default.		
		createButton(parent, Dialog.OK, IDialogConstants.OK_LABEL, true);
		createButton(parent, Dialog.CANCEL, IDialogConstants.CANCEL_LABEL, false);		
	}
	
	/**
	 * Fixed size of 450 by 475 pixels. The layout hints in this class and in its subclasses are
	 * also computed from it, so changing it resizes the tree, the checkbox and the labels.
	 */
	protected Point getInitialSize()
	{
		return new Point(450, 475);
	}
	
	@Override
	protected void okPressed()
	{
		// Store whether the dialog should be shown again.
		IEclipsePreferences pref = InstanceScope.INSTANCE.getNode(PREFERENCE_PLUGIN_ID);
		// The preference is written before the selection is read, so the checkbox state is saved
		// even when no group is selected.
		pref.putBoolean(SHOW_SELECT_PROP_DIALOG_PREFERENCE_STRING, fCheckboxButton.getSelection());
		
		// Get selection in the tree viewer. Set it to be the field.
		ISelection selection = fTreeViewer.getSelection();
		if (selection instanceof StructuredSelection)
		{
			StructuredSelection ss = (StructuredSelection)selection;
			for (Iterator<?> it = ss.iterator(); it.hasNext();)
			{
				Object element = it.next();
				// Connections in the selection are skipped. If several groups are selected, the
				// last one in iteration order is kept; if none is, the field stays null.
				if (element instanceof IPropertyGroup)
				{
					fPropertyGroup = (IPropertyGroup)element;
				}
			}
		}
		// The superclass call closes the dialog with the OK return code only after the field has
		// been set.
		super.okPressed();
	}
	
	public IPropertyGroup getSelectedPropertyGroup()
	{
		return fPropertyGroup;
	}

}
