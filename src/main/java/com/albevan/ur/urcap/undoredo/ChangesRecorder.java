/*
 * Runs a caller's Callable inside one UndoRedoManager recording, so all model edits it makes form
 * a single undoable step, and returns the Callable's result to the caller.
 */
package com.albevan.ur.urcap.undoredo;

import com.google.inject.Inject;
import com.ur.urcap.api.domain.undoredo.UndoRedoManager;
import com.ur.urcap.api.domain.undoredo.UndoableChanges;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

public class ChangesRecorder {
    private final UndoRedoManager _undoRedoManager;

    @Inject
    public ChangesRecorder(UndoRedoManager undoRedoManager) {
        _undoRedoManager = undoRedoManager;
    }

    public <TChange> TChange recordChanges(final Callable<TChange> changes) throws Exception {
        // Anonymous classes can only capture final locals, so the result travels out through this
        // holder.
        final AtomicReference<TChange> changeResult = new AtomicReference<TChange>(null);
        // executeChanges cannot throw checked exceptions, so any failure is captured and rethrown afterwards
        final AtomicReference<Exception> exception = new AtomicReference<Exception>(null);
        final UndoableChanges undoableChanges = new UndoableChanges() {
            @Override
            public void executeChanges() {
                try {
                    changeResult.set(changes.call());
                } catch (Exception e) {
                    exception.set(e);
                }
            }
        };
        // The holders are read right after this returns, so the Callable must have run during this
        // call.
        _undoRedoManager.recordChanges(undoableChanges);
        // A failure wins over any result, so callers never see a partial result.
        if (exception.get() != null) {
            throw exception.get();
        } else {
            return changeResult.get();
        }
    }

}
