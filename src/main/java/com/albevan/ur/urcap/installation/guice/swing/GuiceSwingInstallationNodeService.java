/*
 * Base class for Swing installation node services that build views and contributions through a
 * chain of Guice child injectors. createView makes a view injector under the root, binding the
 * ViewAPIProvider and a NodeContributionSingleton scope, and creates the view from it.
 * createInstallationNode then makes a child of that view injector that adds the DataModel and the
 * installation APIs, and creates the contribution. For this reason createView must run before
 * createInstallationNode.
 */
package com.albevan.ur.urcap.installation.guice.swing;

import com.google.inject.Injector;
import com.ur.urcap.api.contribution.InstallationNodeContribution;
import com.ur.urcap.api.contribution.ViewAPIProvider;
import com.ur.urcap.api.contribution.installation.ContributionConfiguration;
import com.ur.urcap.api.contribution.installation.CreationContext;
import com.ur.urcap.api.contribution.installation.InstallationAPIProvider;
import com.ur.urcap.api.contribution.installation.swing.SwingInstallationNodeService;
import com.ur.urcap.api.contribution.installation.swing.SwingInstallationNodeView;
import com.ur.urcap.api.domain.data.DataModel;

public abstract class GuiceSwingInstallationNodeService<
        TContribution extends InstallationNodeContribution,
        TView extends SwingInstallationNodeView<TContribution>>
        implements SwingInstallationNodeService<TContribution, TView> {

    private final Injector _rootInjector;
    private final Class<TContribution> _contributionClass;
    private final Class<TView> _viewClass;

    /**
     * Holds the injector from the latest createView call and is replaced on each call. It is null
     * until the first call, so createInstallationNode would throw NullPointerException if it ran
     * before createView.
     */
    private Injector _viewInjector;

    public GuiceSwingInstallationNodeService(Injector rootInjector, Class<TContribution> contributionClass, Class<TView> viewClass) {
        _rootInjector = rootInjector;
        _contributionClass = contributionClass;
        _viewClass = viewClass;
    }

    /**
     * Leaves the supplied configuration unchanged; subclasses can override this to set options.
     */
    @Override
    public void configureContribution(ContributionConfiguration contributionConfiguration) {
    }

    @Override
    public TView createView(ViewAPIProvider viewAPIProvider) {
        _viewInjector = _rootInjector.createChildInjector(new SwingInstallationViewModule(viewAPIProvider));
        return _viewInjector.getInstance(_viewClass);
    }

    @Override
    public TContribution createInstallationNode(InstallationAPIProvider installationAPIProvider,
                                                TView view, DataModel dataModel, CreationContext context) {
        // The contribution can inject anything bound in the view injector or the root, plus this
        // node's DataModel and the installation API objects.
        final Injector injector = _viewInjector.createChildInjector(new SwingInstallationNodeContributionModule(installationAPIProvider, dataModel));
        return injector.getInstance(_contributionClass);
    }
}
