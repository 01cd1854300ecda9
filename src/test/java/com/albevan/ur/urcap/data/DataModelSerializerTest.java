/*
 * Tests DataModelSerializer against a MemoryDataModel: which fields of an object become keys and
 * under what names, how nested objects and maps are laid out, what deserialize rebuilds and what
 * removeObjectReferences leaves. The profile() fixture covers an inherited field, renamed fields,
 * a nested object, a map of objects, a map of numbers, a boxed and a primitive value, an unset
 * string and fields that must be skipped. UndoRedoDataModelSerializerTest reuses the same fixture.
 */
package com.albevan.ur.urcap.data;

import com.albevan.ur.standin.MemoryDataModel;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ur.urcap.api.domain.data.DataModel;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class DataModelSerializerTest {

    public static class Person {
        public String middleName;
        public int age;
    }

    /**
     * A Profile writes this field under its plain name, so inherited public fields are included.
     */
    public static class Base {
        public long id;
    }

    public static class Profile extends Base {
        public static String ignoredStatic = "static";
        public transient String ignoredTransient = "transient";
        public String firstName;
        @JsonProperty("fmName")
        public String familyName;
        @DataModelKeyName("extra")
        @JsonProperty("notUsed")
        public Person extraName;
        public Map<String, Person> people;
        public Map<String, Double> options;
        public Integer boxed;
        public boolean active;
        public String unset;
    }

    /**
     * Covers char, Short and byte, none of which Profile uses; each must round-trip through a
     * single key.
     */
    public static class Small {
        public char letter;
        public Short count;
        public byte flags;
    }

    /**
     * Refers to its own class, so reading must stop at the depth that was actually stored instead
     * of following the type without end.
     */
    public static class Link {
        public String name;
        public Link next;
    }

    /**
     * Has no no-argument constructor, so deserialize cannot create an instance.
     */
    public static class NoDefaultConstructor {
        public NoDefaultConstructor(String value) {
        }
    }

    private final DataModelSerializer _serializer = new DataModelSerializer();

    public static Profile profile() {
        Profile profile = new Profile();
        profile.id = 7L;
        profile.firstName = "John";
        profile.familyName = "Snow";
        profile.extraName = new Person();
        profile.extraName.middleName = "Middle";
        profile.extraName.age = 30;
        Person bob = new Person();
        bob.middleName = "B.";
        bob.age = 40;
        profile.people = new HashMap<String, Person>();
        profile.people.put("bob", bob);
        profile.options = new HashMap<String, Double>();
        profile.options.put("speed", 2.0);
        profile.boxed = 9;
        profile.active = true;
        return profile;
    }

    @Test
    public void serializeStoresFieldsUnderTheirKeys() throws Exception {
        DataModel model = _serializer.serialize(new MemoryDataModel(), profile());

        assertEquals(7L, model.get("id", 0L));
        assertEquals("John", model.get("firstName", ""));
        assertEquals("Snow", model.get("fmName", ""));
        // A nested object's fields sit under its key name and a dot: "extra" then "middleName".
        assertEquals("Middle", model.get("extra.middleName", ""));
        assertEquals(30, model.get("extra.age", 0));
        assertEquals("B.", model.get("people.bob.middleName", ""));
        // Besides one key per entry field, a map stores its own key names under "people.KEYS",
        // here just "bob".
        assertArrayEquals(new String[]{"bob"}, model.get("people.KEYS", new String[0]));
        assertEquals(2.0, model.get("options.speed", 0.0), 0.0);
        assertEquals(9, model.get("boxed", 0));
        assertTrue(model.get("active", false));
        // A null field writes no key, so get returns the default passed to it; the transient and
        // static fields are absent in the same way.
        assertEquals("absent", model.get("unset", "absent"));
        assertEquals("absent", model.get("ignoredTransient", "absent"));
        assertEquals("absent", model.get("ignoredStatic", "absent"));
    }

    @Test
    public void deserializeRebuildsTheObjectWithMapsAndDefaults() throws Exception {
        DataModel model = _serializer.serialize(new MemoryDataModel(), profile());

        Profile profile = _serializer.deserialize(model, Profile.class);

        assertEquals(7L, profile.id);
        assertEquals("John", profile.firstName);
        assertEquals("Snow", profile.familyName);
        assertEquals("Middle", profile.extraName.middleName);
        assertEquals(30, profile.extraName.age);
        // The map is rebuilt with bob's entry filled from the people.bob keys.
        assertEquals(40, profile.people.get("bob").age);
        assertEquals(Double.valueOf(2.0), profile.options.get("speed"));
        assertEquals(Integer.valueOf(9), profile.boxed);
        assertTrue(profile.active);
        // A String field with no stored key reads back as "" rather than null.
        assertEquals("", profile.unset);
        // The transient field was never written, so it keeps the value its initializer gave the
        // new instance.
        assertEquals("transient", profile.ignoredTransient);
    }

    @Test
    public void removeObjectReferencesRemovesBoxedFieldsAndMapEntries() throws Exception {
        DataModel model = _serializer.serialize(new MemoryDataModel(), profile());

        // The model prints as empty afterwards, so nothing serialize wrote for this Profile
        // remains, including the boxed field, the map entries and their KEYS lists.
        _serializer.removeObjectReferences(model, Profile.class);

        assertEquals("", model.toString());
    }

    @Test
    public void charShortAndByteFieldsAreStoredUnderOneKeyEach() throws Exception {
        Small small = new Small();
        small.letter = 'x';
        small.count = 3;
        small.flags = 5;
        DataModel model = _serializer.serialize(new MemoryDataModel(), small);

        // The char, Short and byte values each come back intact from their single key.
        Small read = _serializer.deserialize(model, Small.class);
        assertEquals('x', read.letter);
        assertEquals(Short.valueOf((short) 3), read.count);
        assertEquals(5, read.flags);
        _serializer.removeObjectReferences(model, Small.class);
        assertEquals("", model.toString());
    }

    @Test
    public void fieldOfItsOwnClassIsReadAndRemovedAsDeepAsStored() throws Exception {
        Link link = new Link();
        link.name = "a";
        link.next = new Link();
        link.next.name = "b";
        DataModel model = _serializer.serialize(new MemoryDataModel(), link);

        Link read = _serializer.deserialize(model, Link.class);
        assertEquals("b", read.next.name);
        // Only two links were written, so the second link's next is null rather than an empty
        // Link.
        assertNull(read.next.next);
        _serializer.removeObjectReferences(model, Link.class);
        assertEquals("", model.toString());
    }

    @Test
    public void deserializeWithoutNoArgumentConstructorFails() {
        try {
            _serializer.deserialize(new MemoryDataModel(), NoDefaultConstructor.class);
            fail();
        } catch (DataModelSerializationException e) {
            assertEquals("Cannot create new instance.", e.getMessage());
        }
    }
}
