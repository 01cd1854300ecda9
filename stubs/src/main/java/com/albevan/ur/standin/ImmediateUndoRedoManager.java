// Stand-in for Polyscope's undo/redo manager: it runs each recorded change at once, as Polyscope does.
package com.albevan.ur.standin;

import com.ur.urcap.api.domain.undoredo.UndoRedoManager;
import com.ur.urcap.api.domain.undoredo.UndoableChanges;

public class ImmediateUndoRedoManager implements UndoRedoManager {

    @Override
    public void recordChanges(UndoableChanges changes) {
        changes.executeChanges();
    }
}
