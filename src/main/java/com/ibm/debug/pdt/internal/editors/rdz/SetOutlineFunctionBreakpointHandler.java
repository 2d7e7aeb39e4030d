/*
 * Command handler that passes the Outline selection and the active editor's view file to a new
 * SetOutlineFunctionBreakpointAction and runs it at once, so the action decides which function is
 * toggled. Items bound to the command always show the entry-breakpoint label and icon.
 */
package com.ibm.debug.pdt.internal.editors.rdz;

import com.ibm.debug.pdt.internal.core.PICLLabels;
import com.ibm.debug.pdt.internal.ui.PICLUtils;

import java.util.Map;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.ui.commands.IElementUpdater;
import org.eclipse.ui.handlers.HandlerUtil;
import org.eclipse.ui.menus.UIElement;

/**
 * Toggles the entry breakpoint of the function selected in the Outline, in the debug session of
 * the active debug view.
 */
public class SetOutlineFunctionBreakpointHandler extends AbstractHandler implements IElementUpdater
{
    @Override
    public Object execute(ExecutionEvent event)
    {
        new SetOutlineFunctionBreakpointAction(HandlerUtil.getCurrentStructuredSelection(event),
                PICLUtils.getViewFile(HandlerUtil.getActiveEditor(event).getEditorInput())).run();
        // Null is the usual command result when there is nothing to return.
        return null;
    }

    @Override
    public void updateElement(UIElement element, @SuppressWarnings("rawtypes") Map parameters)
    {
        element.setText(PICLLabels.ToggleFunctionBreakpoint_label_entry);
        element.setIcon(RdzEditorUtilities.getEntryBreakpointImageDescriptor());
    }
}
