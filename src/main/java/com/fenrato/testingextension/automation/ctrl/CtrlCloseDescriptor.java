/*
 * Answers the ctrl.close command with exactly CloseDescriptor's behaviour, adding only its own
 * annotation and the DependencyProvider constructor that reflection looks for.
 */
package com.fenrato.testingextension.automation.ctrl;

import com.fenrato.testing.DependencyProvider;
import com.fenrato.testingextension.HandlesCommand;
import com.fenrato.testingextension.automation.descriptors.CloseDescriptor;

@HandlesCommand(requiredParams = {}, value = "ctrl.close")
public class CtrlCloseDescriptor extends CloseDescriptor {

    public CtrlCloseDescriptor(DependencyProvider dependencyProvider) {
        super(dependencyProvider);
    }
}
