/*
 * Checks that UndoRedoDataModelSerializer records each write through the bound UndoRedoManager and
 * leaves reads unrecorded, and that ChangesRecorder passes a failure from its callable back
 * unchanged. The injector binds only a counting ImmediateUndoRedoManager, so Guice builds the
 * serializer and the recorder from that binding alone. _recorded counts every recordChanges call.
 */
package com.albevan.ur.urcap.undoredo;

import com.albevan.ur.standin.ImmediateUndoRedoManager;
import com.albevan.ur.standin.MemoryDataModel;
import com.albevan.ur.urcap.data.DataModelSerializerTest;
import com.albevan.ur.urcap.data.DataModelSerializerTest.Profile;
import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.undoredo.UndoRedoManager;
import com.ur.urcap.api.domain.undoredo.UndoableChanges;

import org.junit.Test;

import java.io.IOException;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

public class UndoRedoDataModelSerializerTest {

    private int _recorded;

    private final Injector _injector = Guice.createInjector(new AbstractModule() {
        @Override
        protected void configure() {
            bind(UndoRedoManager.class).toInstance(new ImmediateUndoRedoManager() {
                @Override
                public void recordChanges(UndoableChanges changes) {
                    _recorded++;
                    super.recordChanges(changes);
                }
            });
        }
    });

    @Test
    public void writesAreRecordedAsOneChangeEachAndReadsAreNot() throws Exception {
        UndoRedoDataModelSerializer serializer = _injector.getInstance(UndoRedoDataModelSerializer.class);
        DataModel model = new MemoryDataModel();

        // serialize returns the model it was given, and writing the whole Profile, many keys,
        // counts as a single change.
        assertSame(model, serializer.serialize(model, DataModelSerializerTest.profile()));
        assertEquals(1, _recorded);
        assertEquals("John", model.get("firstName", ""));

        assertEquals("John", serializer.deserialize(model, Profile.class).firstName);
        // Reading adds nothing to the count.
        assertEquals(1, _recorded);

        serializer.removeObjectReferences(model, Profile.class);
        // Removal is a second recorded change and clears everything serialize wrote.
        assertEquals(2, _recorded);
        assertEquals("", model.toString());
    }

    @Test
    public void recordedChangeExceptionReachesTheCaller() throws Exception {
        final IOException failure = new IOException("failed");
        try {
            // The callable throws a checked IOException.
            _injector.getInstance(ChangesRecorder.class).recordChanges(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    throw failure;
                }
            });
            fail();
        } catch (IOException e) {
            // The same exception object comes out, neither wrapped nor replaced.
            assertSame(failure, e);
        }
        // The change still counts as recorded once, even though it failed.
        assertEquals(1, _recorded);
    }
}
