/*
 * Turns the PL/I editor into a debug source view. init looks up the debug view file for the input;
 * when one exists it associates a property group and registers for debug events, and dispose
 * unregisters. The same view file gates the ruler context menu and the debug actions added to the
 * editor context menu. When a DebuggeeProcess on this editor's debug target terminates, the editor
 * closes itself without saving.
 */
package com.ibm.debug.pdt.internal.editors.rdz;

import com.ibm.debug.pdt.internal.core.EFSEditorFile;
import com.ibm.debug.pdt.internal.core.model.DebuggeeProcess;
import com.ibm.debug.pdt.internal.core.model.ViewFile;
import com.ibm.debug.pdt.internal.ui.PICLUtils;
import com.ibm.debug.pdt.ui.DebugEditorActionContributor;
import com.ibm.systemz.pl1.editor.jface.editor.Pl1Editor;

import org.eclipse.debug.core.DebugEvent;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.IDebugEventSetListener;
import org.eclipse.debug.core.model.IDebugTarget;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.text.source.IVerticalRuler;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;

/**
 * Wrapper class for pl1
 *
 */
public class PL1Wrapper extends Pl1Editor implements IDebugEventSetListener
{
    /**
     * Created the first time the context menu opens with a view file, then reused for later menus.
     */
    private DebugEditorActionContributor fDebugEditorActionContributor;
    /**
     * Null when the input is not a debug view file; set in init and then tested by the ruler menu,
     * the context menu and dispose.
     */
    private ViewFile fViewFile;
    
    public PL1Wrapper()
    {
        super();
        // Set in the constructor, before any controls exist, so the viewer is built with the debug
        // hover and double-click strategy.
        setSourceViewerConfiguration(new PDTPL1SourceViewerConfiguration(colorManager,this));
    }
    
    protected ISourceViewer createSourceViewer(Composite parent, IVerticalRuler ruler, int styles)
    { 
        ISourceViewer sourceViewer = super.createSourceViewer(parent, ruler, styles);
        
        // Depends on init having run before the viewer is created, so fViewFile is already known
        // here.
        if (fViewFile != null){       
	        // Add a context menu listener to the ruler(left) area
	        addRulerContextMenuListener(new DebugMenuListener(this,ruler));
        }
        
        return sourceViewer;
	    
    }
    
    public void init(IEditorSite site, IEditorInput input) throws PartInitException
    {
        super.init(site, input);
        fViewFile = PICLUtils.getViewFile(input);
        if(fViewFile != null){
            RdzEditorUtilities.retrieveAndAssociateDebugPropertyGroup(fViewFile);
            DebugPlugin.getDefault().addDebugEventListener(this);
        }
        
    }
    
    protected void editorContextMenuAboutToShow(IMenuManager menu)
    {
        super.editorContextMenuAboutToShow(menu);

        // filter unwanted menu items from the base menu
        RdzEditorUtilities.cleanMenu(menu);

        // Debug actions and the open-original entry appear only for debug view files; other inputs
        // get only the cleaned base menu.
        if(fViewFile != null){
            if (fDebugEditorActionContributor == null) {
                fDebugEditorActionContributor = new DebugEditorActionContributor();
                fDebugEditorActionContributor.createDebugMenuActions(this);
            }
            fDebugEditorActionContributor.addDebugEditorMenuActions(menu, 1043935);
            
            // Offer to open the original file in its default editor
            if(fViewFile.getEditorFile() instanceof EFSEditorFile){
            	menu.add(new OpenDefaultEditorAction(((EFSEditorFile) fViewFile.getEditorFile()).getOriginalFile(), getSite().getPage()));
            }
        }
    }
    
    public boolean isSaveAsAllowed() {

        return false;     
    }
    
    /**
     * Editing is turned off whatever the input is.
     */
    public boolean isEditable()
    {
        return false;
    }
    
    public boolean isEditorInputReadOnly()
    {
        return false;
    }
    
    public void handleDebugEvents(DebugEvent[] events) {

        for ( DebugEvent debugEvent : events ) {
            // Only TERMINATE events whose source is a DebuggeeProcess matter; other kinds and
            // sources are skipped.
            if (debugEvent.getKind() == DebugEvent.TERMINATE && debugEvent.getSource() instanceof DebuggeeProcess) {
                // Any failure in this lookup, such as a null view file or target, is swallowed so
                // the remaining events are still handled.
                try {
                    IDebugTarget sourceTgt = ((DebuggeeProcess) debugEvent.getSource()).getDebugTarget();
                    // The view file is looked up again from the current input rather than taken
                    // from fViewFile.
                    ViewFile viewFile = PICLUtils.getViewFile(this.getEditorInput());
                    IDebugTarget thisTgt = viewFile.getDebugTarget();
                    if (sourceTgt.equals(thisTgt)) {
                        // Passing false closes without saving.
                        close(false);
                    }
                } catch (Throwable t){
                    // ignore
                }
            }          
        }
    }
    
    public void dispose() {
        super.dispose();
        // Mirrors the registration in init, which only happens when a view file was found.
        if(fViewFile != null) {
            DebugPlugin.getDefault().removeDebugEventListener(this);
        }
    }

    @Override
    public void createPartControl(Composite parent) {
        super.createPartControl(parent);
        // Runs after the base controls are built, then overrides one PL/I parser setting
        // preference with the values given.
        overridePl1ParserSettingPreference("PLI_ToolingOnly", "");  //$NON-NLS-1$ //$NON-NLS-2$
    }

}
