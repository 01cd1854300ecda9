package com.albevan.ur.urcap.data;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.ur.urcap.api.domain.data.DataModel;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Serializes and deserializes fields in {@link DataModel}
 *
 * Usage:
 * {@code
 *
 *      public class Person {
 *          public String middleName;
 *
 *          public Person(String middleName) {
 *              this.middleName = middleName;
 *          }
 *     }
 *
 *      public class Profile {
 *          public String firstName;
 *          @JsonProperty("fmName")
 *          public String familyName;
 *          @DataModelKeyName("extraName")
 *          public Person extraName;
 *
 *          public Profile(String firstName, String familyName, Person extraName) {
 *              this.firstName = firstName;
 *              this.familyName = familyName;
 *              this.extraName = extraName;
 *          }
 *      }
 *
 *      Profile profile = new Profile("John", "Snow", new Person("Middle"));
 *      DataModelSerializer dataModelSerializer = new DataModelSerializer();
 *      DataModel serializedDataModel = dataModelSerializer.serialize(dataModel, profile);
 *
 *      Profile deserializedProfile = dataModelSerializer.deserialize(serializedDataModel, Profile.class);
 *
 *      deserializedProfile.firstName equals : "John"
 *      deserializedProfile.familyName equals : "Snow"
 *      deserializedProfile.extraName.middleName equals : "Middle"
 *
 * }
 *
 */
public class DataModelSerializer {

    /**
     * Joins nested keys. For example, field extraName inside field profile is stored as
     * profile.extraName.
     */
    public static final String DATA_STRUCTURE_SEPARATOR = ".";
    /**
     * Each serialized map stores its list of entry keys under parent.KEYS, for example
     * options.KEYS.
     */
    public static final String MAP_KEYS_ID = "KEYS";

    /**
     * Values returned on deserialization when a key is absent from the data model.
     */
    private final static boolean DEFAULT_BOOLEAN = false;
    private final static int DEFAULT_INT = 0;
    private final static long DEFAULT_LONG = 0L;
    private final static float DEFAULT_FLOAT = 0.0f;
    private final static double DEFAULT_DOUBLE = 0.0d;
    private final static String DEFAULT_STRING = "";

    /**
     * Copies non-static, non-transient fields of the object to the data model
     *
     * @param dataModel data model to modify
     * @param object    object with fields to serialize
     * @return updated data model
     * @throws DataModelSerializationException
     */
    public DataModel serialize(DataModel dataModel, Object object) throws DataModelSerializationException {
        // An empty parent key stores top-level fields under their bare names.
        return serialize(dataModel, object, DEFAULT_STRING);
    }

    /**
     * Deserializes object fields from the data model
     *
     * @param dataModel   data model with fields to deserialize
     * @param objectClass class of the object to deserialize into
     * @param <TModel>    type of the object to deserialize into
     * @return instance of the deserialized object
     * @throws DataModelSerializationException
     */
    public <TModel> TModel deserialize(DataModel dataModel, Class<TModel> objectClass) throws DataModelSerializationException {
        return deserialize(dataModel, objectClass, DEFAULT_STRING);
    }

    /**
     * Removes all fields which belong to the object from {@code DataModel}
     *
     * @param dataModel        data model from which to remove the fields
     * @param referencedClass  class of the object which was serialized
     * @return updated data model
     */
    public DataModel removeObjectReferences(DataModel dataModel, Class referencedClass) throws DataModelSerializationException {
        return removeObjectReferences(dataModel, referencedClass, DEFAULT_STRING);
    }

    /**
     * Copies non-static, non-transient fields of the object to the data model
     *
     * @param dataModel      data model to modify
     * @param instance       object with fields to serialize
     * @param parentFieldKey parent object name
     * @return updated data model
     * @throws DataModelSerializationException
     */
    private DataModel serialize(DataModel dataModel, Object instance, String parentFieldKey) throws DataModelSerializationException {
        // A map's entries, not its fields, hold the data, so maps take a separate path.
        if( instance instanceof Map) {
            serializeMap(dataModel, (Map) instance, parentFieldKey);
        }
        else {
            Class objectClass = instance.getClass();

            // Includes inherited fields, with subclass fields listed before superclass fields.
            List<Field> fields = getAssignableFieldsWithParentsFields(objectClass);

            for (Field field : fields) {
                if (isFieldValidForSerialization(field)) {
                    assignFieldToDataModel(field, instance, dataModel, parentFieldKey);
                }
            }
        }

        return dataModel;
    }

    private <TModel> TModel deserialize(DataModel dataModel, Class<TModel> objectClass, String parentFieldKey) throws DataModelSerializationException {

        try {
            // Needs an accessible no-argument constructor. If creation fails, the error is wrapped
            // in DataModelSerializationException.
            TModel instance = objectClass.newInstance();
            List<Field> fields = getAssignableFieldsWithParentsFields(objectClass);

            for (Field field : fields) {
                // Every collected field is assigned. A missing key therefore sets the field to its
                // default and overwrites any value set by the constructor.
                assignValueToFieldFromDataModel(field, instance, dataModel, parentFieldKey);
            }

            return instance;
        } catch (InstantiationException e) {
            throw new DataModelSerializationException("Cannot create new instance.", e);
        } catch (IllegalAccessException e) {
            throw new DataModelSerializationException("Cannot create new instance.", e);
        }
    }

    private DataModel removeObjectReferences(DataModel dataModel, Class referencedClass, String parentFieldKey) throws DataModelSerializationException {

        // Stored map keys are read before removal so every entry key can be found.
        // Without a field, the value type is unknown, so the entries are removed as single keys.
        if( referencedClass.equals(Map.class)) {
            removeMapReferences(dataModel, Object.class, parentFieldKey);
        }

        List<Field> fields = getAssignableFieldsWithParentsFields(referencedClass);

        for (Field field : fields) {
            String fieldKey = getFieldDataModelKeyName(field, parentFieldKey);
            // Primitive, boxed and String fields map to one key. A map's entries are removed by its
            // value type, and any other type is removed recursively as a nested object, as deep as
            // keys are stored below it.
            if( isFieldPrimitive(field)) {
                dataModel.remove(fieldKey);
            }
            else if( field.getType().equals(Map.class)) {
                removeMapReferences(dataModel, getMapValueClass(field), fieldKey);
            }
            else if( hasKeysBelow(dataModel, fieldKey)) {
                removeObjectReferences(dataModel, field.getType(), fieldKey);
            }
        }

       return dataModel;
    }

    private void assignFieldToDataModel(Field field, Object instance, DataModel dataModel, String parentFieldKey) throws DataModelSerializationException {

        try {
            field.setAccessible(true);
            Object valueObject = field.get(instance);

            // Null values are skipped, so no key is written and deserialization later falls back
            // to the default.
            if( valueObject == null ) {
                return;
            }

            String fieldName = getFieldDataModelKeyName(field, parentFieldKey);

            // fieldName already contains the parent key
            assignObjectToDataModel(fieldName, valueObject, dataModel, DEFAULT_STRING);

        } catch (IllegalAccessException e) {
            throw new DataModelSerializationException("Cannot serialize field.", e);
        }
    }

    /**
     * Strings and boxed numbers, characters or booleans become single keys; a short, byte or char is
     * stored as an int. Anything else is serialized as a nested object under the key.
     */
    private void assignObjectToDataModel(String key, Object valueObject, DataModel dataModel, String parentFieldKey) throws DataModelSerializationException {

        if(valueObject instanceof String) {
            dataModel.set(key, (String) valueObject);
        }
        else if( valueObject instanceof Double ) {
            dataModel.set(key, ((Double) valueObject).doubleValue());
        }
        else if(valueObject instanceof Integer) {
            dataModel.set(key, ((Integer) valueObject).intValue());
        }
        else if( valueObject instanceof Float) {
            dataModel.set(key, ((Float) valueObject).floatValue());
        }
        else if( valueObject instanceof Long) {
            dataModel.set(key, ((Long) valueObject).longValue());
        }
        else if( valueObject instanceof Boolean) {
            dataModel.set(key, ((Boolean) valueObject).booleanValue());
        }
        else if( valueObject instanceof Short || valueObject instanceof Byte) {
            dataModel.set(key, ((Number) valueObject).intValue());
        }
        else if( valueObject instanceof Character) {
            dataModel.set(key, (int) ((Character) valueObject).charValue());
        }
        else  {
            // Callers pass an empty parent key, so nested fields are prefixed by key alone.
            serialize(dataModel, valueObject, getFieldDataModelKeyName(key, parentFieldKey));
        }
    }

    private <TModel> void assignValueToFieldFromDataModel(Field field, TModel instance, DataModel dataModel, String parentFieldKey) throws IllegalAccessException, DataModelSerializationException {

        // Allows private fields to be written; access is switched off again after the assignment.
        field.setAccessible(true);
        Class fieldType = field.getType();
        String fieldKey = getFieldDataModelKeyName(field, parentFieldKey);

        if( fieldType.equals(Map.class) ) {
            Map mapValue = deserializeMap(dataModel, getMapValueClass(field), fieldKey);
            field.set(instance, mapValue);
        }
        else if( !fieldType.equals(instance.getClass()) || hasKeysBelow(dataModel, fieldKey)) {
            // A field of the object's own class stays null when nothing is stored below it, as
            // building it would never end.
            field.set(instance, getValueFromDataModel(dataModel, fieldType, fieldKey));
        }
        field.setAccessible(false);
    }

    /**
     * Reads a field or map value of the given type. Strings, primitives and boxed types come from
     * one key.
     */
    private Object getValueFromDataModel(DataModel dataModel, Class valueType, String fieldKey) throws DataModelSerializationException {
        // isAssignableFrom also matches fields typed Object or CharSequence, which then receive a
        // String.
        if (valueType.isAssignableFrom(String.class)){
            return dataModel.get(fieldKey, DEFAULT_STRING);
        }
        else if( valueType.equals(double.class) || valueType.equals(Double.class)) {
            return dataModel.get(fieldKey, DEFAULT_DOUBLE);
        }
        else if(valueType.equals(int.class) || valueType.equals(Integer.class)) {
            return dataModel.get(fieldKey, DEFAULT_INT);
        }
        else if(valueType.equals(float.class) || valueType.equals(Float.class)) {
            return dataModel.get(fieldKey, DEFAULT_FLOAT);
        }
        else if(valueType.equals(long.class) || valueType.equals(Long.class)) {
            return dataModel.get(fieldKey, DEFAULT_LONG);
        }
        else if(valueType.equals(boolean.class) || valueType.equals(Boolean.class)) {
            return dataModel.get(fieldKey, DEFAULT_BOOLEAN);
        }
        else if(valueType.equals(short.class) || valueType.equals(Short.class)) {
            return (short) dataModel.get(fieldKey, DEFAULT_INT);
        }
        else if(valueType.equals(byte.class) || valueType.equals(Byte.class)) {
            return (byte) dataModel.get(fieldKey, DEFAULT_INT);
        }
        else if(valueType.equals(char.class) || valueType.equals(Character.class)) {
            return (char) dataModel.get(fieldKey, DEFAULT_INT);
        }
        else {
            // Any other type is rebuilt recursively under the field's key, so a nested object is
            // always created, even if none was serialized (but for a field of its object's own class).
            return deserialize(dataModel, valueType, fieldKey);
        }
    }

    /**
     * A Map field must be declared with type arguments. Argument 1, the value type, decides how
     * each entry is rebuilt or removed.
     */
    private Class getMapValueClass(Field field) {
        ParameterizedType genericType = (ParameterizedType) field.getGenericType();
        Type[] actualTypeArguments = genericType.getActualTypeArguments();
        return (Class) actualTypeArguments[1];
    }

    private List<Field> getAssignableFieldsWithParentsFields(Class objectClass) {
        List<Field> allFields = new ArrayList<Field>();
        return getAssignableFields(allFields, objectClass);
    }

    private List<Field> getAssignableFields(List<Field> allFields, Class objectClass) {
        // getDeclaredFields has no guaranteed order. The walk continues up through every
        // superclass to Object.
        for (Field field : objectClass.getDeclaredFields()) {
            if (isFieldValidForSerialization(field)) {
                allFields.add(field);
            }
        }

        Class superClass = objectClass.getSuperclass();
        if (superClass != null) {
            return getAssignableFields(allFields, superClass);
        }
        return allFields;
    }

    private boolean isFieldValidForSerialization(Field field) {
        // Static and transient fields are never read or written.
        return !(Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers()));
    }

    private String getFieldDataModelKeyName(Field field, String parentKey) {
        String fieldName = getFieldDataModelKeyName(field);
        return getFieldDataModelKeyName(fieldName, parentKey);
    }

    private String getFieldDataModelKeyName(String fieldName, String parentKey) {
        // For example, parent profile and field extraName give profile.extraName, and an empty
        // parent gives extraName.
        return parentKey.isEmpty() ? fieldName : parentKey + DATA_STRUCTURE_SEPARATOR + fieldName;
    }

    private String getFieldDataModelKeyName(Field field) {
        // DataModelKeyName takes precedence over JsonProperty. With neither annotation, the Java
        // field name is used.
        if (field.isAnnotationPresent(DataModelKeyName.class)) {
            DataModelKeyName annotation = field.getAnnotation(DataModelKeyName.class);
            return annotation.value();

        } else if (field.isAnnotationPresent(JsonProperty.class)) {
            JsonProperty annotation = field.getAnnotation(JsonProperty.class);
            return annotation.value();

        } else {
            return field.getName();
        }
    }

    private <TKey,TValue> Map<TKey, TValue> deserializeMap(DataModel dataModel, Class<TValue> valueClass, String parentFieldKey) throws DataModelSerializationException {

        Map<TKey, TValue> mapValue = new HashMap<TKey, TValue>();

        // Entries are found only through the stored key list, so a map without one comes back
        // empty.
        String[] mapKeys = getMapKeys(dataModel, parentFieldKey);

        for(String key : mapKeys) {
            TValue value = (TValue) getValueFromDataModel(dataModel, valueClass, getFieldDataModelKeyName(key, parentFieldKey));
            // Keys always come back as String, whatever TKey is declared as.
            mapValue.put((TKey)key, value);
        }
        return mapValue;
    }

    private void serializeMap(DataModel dataModel, Map mapObject, String parentFieldKey) throws DataModelSerializationException {
        Set<Map.Entry> entries = mapObject.entrySet();
        String[] mapKeys = new String[entries.size()];
        int index = 0;

        for (Iterator iterator = entries.iterator(); iterator.hasNext();) {
            Map.Entry entry = (Map.Entry) iterator.next();
            // Keys are stored through toString, so a non-String key is restored as its text form.
            String key = entry.getKey().toString();
            mapKeys[index] = key;
            index++;

            Object valueObject = entry.getValue();

            // Each value is written under parent.key, for example options.speed.
            assignObjectToDataModel(getFieldDataModelKeyName(key, parentFieldKey), valueObject, dataModel, DEFAULT_STRING);
        }
        // The key list is written after the entries. For an empty map it is an empty array.
        dataModel.set(getMapKeysKeyName(parentFieldKey), mapKeys);
    }

    private void removeMapReferences(DataModel dataModel, Class valueClass, String parentFieldKey) throws DataModelSerializationException {
        String[] mapKeys = getMapKeys(dataModel, parentFieldKey);
        for(String key : mapKeys) {
            String fieldName = getFieldDataModelKeyName(key, parentFieldKey);
            dataModel.remove(fieldName);
            // An object's fields are stored below its entry key.
            if( !isPrimitive(valueClass)) {
                removeObjectReferences(dataModel, valueClass, fieldName);
            }
        }
        dataModel.remove(getMapKeysKeyName(parentFieldKey));
    }

    private String[] getMapKeys(DataModel dataModel, String parentFieldKey) {
        // An absent key list yields an empty array, so callers can loop over the result without a
        // null check.
        String[] mapKeys = dataModel.get(getMapKeysKeyName(parentFieldKey), new String[0]);
        return mapKeys != null ? mapKeys : new String[0];
    }

    private String getMapKeysKeyName(String parentFieldKey) {
        return getFieldDataModelKeyName(MAP_KEYS_ID, parentFieldKey);
    }

    private boolean hasKeysBelow(DataModel dataModel, String parentFieldKey) {
        for (String key : dataModel.getKeys()) {
            if (key.startsWith(parentFieldKey + DATA_STRUCTURE_SEPARATOR)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Is the field's type primitive. Includes: boolean, byte, short, char, int, long, float, double, void, String
     * and the boxed Integer, Double, Long, Float, Boolean, Short, Byte and Character, which serialize also writes
     * as one key
     */
    private boolean isFieldPrimitive(Field field) {
        return isPrimitive(field.getType());
    }

    private boolean isPrimitive(Class type) {
        return type.isPrimitive() || type.equals(String.class) || type.equals(Integer.class) || type.equals(Double.class)
                || type.equals(Long.class) || type.equals(Float.class) || type.equals(Boolean.class)
                || type.equals(Short.class) || type.equals(Byte.class) || type.equals(Character.class);
    }
}
