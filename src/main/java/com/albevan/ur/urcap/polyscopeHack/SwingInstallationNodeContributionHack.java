/*
 * Base for installation contributions that embed a Swing component through
 * SwingNodeContributionHack. openView runs the inherited panel rework, while closeView does
 * nothing.
 */
package com.albevan.ur.urcap.polyscopeHack;

import com.ur.urcap.api.contribution.InstallationNodeContribution;

import javax.swing.JComponent;

public abstract class SwingInstallationNodeContributionHack extends SwingNodeContributionHack implements InstallationNodeContribution {

    public SwingInstallationNodeContributionHack(JComponent rootComponent) {
        super(rootComponent);
    }

    @Override
    public void openView() {
        super.openView();
    }

    @Override
    public void closeView() {
    }
}
