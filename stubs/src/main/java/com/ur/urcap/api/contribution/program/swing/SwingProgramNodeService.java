// Stand-in for the URCap API type that Polyscope supplies at run time: only what this library uses.
package com.ur.urcap.api.contribution.program.swing;

import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.contribution.ViewAPIProvider;
import com.ur.urcap.api.contribution.program.ContributionConfiguration;
import com.ur.urcap.api.contribution.program.CreationContext;
import com.ur.urcap.api.contribution.program.ProgramAPIProvider;
import com.ur.urcap.api.domain.data.DataModel;

public interface SwingProgramNodeService<C extends ProgramNodeContribution, V extends SwingProgramNodeView<C>> {

    void configureContribution(ContributionConfiguration configuration);

    V createView(ViewAPIProvider apiProvider);

    C createNode(ProgramAPIProvider apiProvider, V view, DataModel model, CreationContext context);
}
