/*
 * Base for program node contributions that embed a Swing component through
 * SwingNodeContributionHack. openView delegates to the inherited panel rework, and closeView does
 * nothing, leaving the rebuilt panel in place.
 */
package com.albevan.ur.urcap.polyscopeHack;

import com.ur.urcap.api.contribution.ProgramNodeContribution;

import javax.swing.JComponent;

public abstract class SwingProgramNodeContributionHack extends SwingNodeContributionHack implements ProgramNodeContribution {

    public SwingProgramNodeContributionHack(JComponent rootComponent) {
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
