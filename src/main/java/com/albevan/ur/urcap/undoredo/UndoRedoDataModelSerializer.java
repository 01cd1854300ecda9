/*
 * Wraps DataModelSerializer so that each call that writes to a DataModel runs through
 * ChangesRecorder and becomes one undoable step. serialize and removeObjectReferences both go
 * through the recorder, and deserialize calls the serializer directly. Any checked exception
 * thrown by the serializer inside a recording reaches the caller unchanged.
 */
package com.albevan.ur.urcap.undoredo;

import com.google.inject.Inject;
import com.albevan.ur.urcap.data.DataModelSerializationException;
import com.albevan.ur.urcap.data.DataModelSerializer;
import com.ur.urcap.api.domain.data.DataModel;

import java.util.concurrent.Callable;

public class UndoRedoDataModelSerializer {

    private final DataModelSerializer _dataModelSerializer;
    private final ChangesRecorder _changesRecorder;

    @Inject
    public UndoRedoDataModelSerializer(DataModelSerializer dataModelSerializer, ChangesRecorder changesRecorder) {
        _dataModelSerializer = dataModelSerializer;
        _changesRecorder = changesRecorder;
    }

    /**
     * The returned model is whatever the wrapped serializer returns, passed back through the
     * recorder.
     */
    public DataModel serialize(final DataModel dataModel, final Object object) throws Exception {
        return _changesRecorder.recordChanges(new Callable<DataModel>() {
            @Override
            public DataModel call() throws Exception {
                return _dataModelSerializer.serialize(dataModel, object);
            }
        });
    }

    /**
     * Reading changes nothing, so it is not recorded, and only DataModelSerializationException can
     * escape.
     */
    public <TModel> TModel deserialize(DataModel dataModel, Class<TModel> clazz) throws DataModelSerializationException {
        return _dataModelSerializer.deserialize(dataModel, clazz);
    }

    /**
     * Removal edits the model, so it is recorded and a single undo restores the removed
     * references.
     */
    public DataModel removeObjectReferences(final DataModel dataModel, final Class clazz) throws Exception {
        return _changesRecorder.recordChanges(new Callable<DataModel>() {
            @Override
            public DataModel call() throws Exception {
                return _dataModelSerializer.removeObjectReferences(dataModel, clazz);
            }
        });
    }

}
