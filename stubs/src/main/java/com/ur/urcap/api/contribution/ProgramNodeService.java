// Stand-in for the URCap API type that Polyscope supplies at run time: only what this library uses.
package com.ur.urcap.api.contribution;

import com.ur.urcap.api.domain.URCapAPI;
import com.ur.urcap.api.domain.data.DataModel;

public interface ProgramNodeService {

    ProgramNodeContribution createNode(URCapAPI api, DataModel dataModel);
}
