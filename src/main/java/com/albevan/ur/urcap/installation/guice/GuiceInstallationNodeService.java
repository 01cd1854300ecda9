/*
 * Base class for installation node services that build contributions through Guice. Each
 * createInstallationNode call makes a child of the constructor's injector, adding that node's
 * URCapAPI and DataModel, and asks it for the contribution class.
 */
package com.albevan.ur.urcap.installation.guice;

import com.google.inject.Injector;
import com.albevan.ur.urcap.guice.NodeContributionModule;
import com.ur.urcap.api.contribution.InstallationNodeContribution;
import com.ur.urcap.api.contribution.InstallationNodeService;
import com.ur.urcap.api.domain.URCapAPI;
import com.ur.urcap.api.domain.data.DataModel;

public abstract class GuiceInstallationNodeService<TNodeContribution extends InstallationNodeContribution> implements InstallationNodeService {

    private final Injector _injector;
    private final Class<TNodeContribution> _contributionClass;

    public GuiceInstallationNodeService(Injector injector, Class<TNodeContribution> contributionClass) {
        _injector = injector;
        _contributionClass = contributionClass;
    }

    @Override
    public TNodeContribution createInstallationNode(URCapAPI urCapAPI, DataModel dataModel) {
        // A new child per call, each with its own new SingletonScope, keeps every node's DataModel
        // and NodeContributionSingleton instances apart. Bindings made in the parent injector stay
        // visible to every node.
        final Injector nodeInjector = _injector.createChildInjector(new NodeContributionModule(urCapAPI, dataModel));
        return nodeInjector.getInstance(_contributionClass);
    }
}
