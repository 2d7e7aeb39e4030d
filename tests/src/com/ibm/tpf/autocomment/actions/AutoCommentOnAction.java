package com.ibm.tpf.autocomment.actions;

import org.eclipse.jface.action.Action;

/** Test double of the auto-comment action that the debug view hides by its class name. */
public class AutoCommentOnAction extends Action
{
}
