// Stand-in for the URCap API type that Polyscope supplies at run time: only what this library uses.
package com.ur.urcap.api.contribution.program.swing;

import com.ur.urcap.api.contribution.ProgramNodeContribution;

public interface SwingProgramNodeView<C extends ProgramNodeContribution> {
}
