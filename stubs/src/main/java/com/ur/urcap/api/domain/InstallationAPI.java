// Stand-in for the URCap API type that Polyscope supplies at run time: only what this library uses.
package com.ur.urcap.api.domain;

import com.ur.urcap.api.domain.function.FunctionModel;

public interface InstallationAPI {

    FunctionModel getFunctionModel();
}
