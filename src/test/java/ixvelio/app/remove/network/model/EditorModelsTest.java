/*
 * Parses JSON with a plain Gson into ScanObjectResponse and EraseObjectResponseV5. It checks that
 * the sent fields arrive and that fields absent from the JSON keep the values the app expects:
 * false for selected and null for rectF. It also checks that the deletedIds sent in the JSON are
 * not taken.
 */
package ixvelio.app.remove.network.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import org.junit.Test;

/** The editor's answers as the backend sends them: Gson fills them and leaves the app's own fields ready. */
public class EditorModelsTest {

    @Test
    public void answersParseWithTheAppsOwnFieldsReady() {
        Gson gson = new Gson();
        ScanObjectResponse scan = gson.fromJson(
                "{\"sessionId\":\"s1\",\"objects\":[{\"box\":[1.5,2,30,40],\"maskId\":\"3\",\"mask\":\"m\",\"type\":\"person\"}]}",
                ScanObjectResponse.class);
        DetectObjectModel object = scan.getObjects().get(0);
        assertEquals("s1", scan.getSessionId());
        assertEquals(1.5f, object.getBox().get(0), 0f);
        assertEquals(ObjectType.person.name(), object.getType());
        assertFalse(object.getSelected());
        assertNull(object.getRectF());

        EraseObjectResponseV5 erase = gson.fromJson(
                "{\"sessionId\":\"s1\",\"editedImage\":{\"imageId\":\"i\",\"image\":\"a\",\"mask\":\"b\"},\"deletedIds\":[\"x\"]}",
                EraseObjectResponseV5.class);
        // deletedIds is the app's record, never the server's
        assertEquals(0, erase.getDeletedIds().size());
        // The list Gson leaves is modifiable: adding to it must not throw.
        erase.getDeletedIds().add("3");
        assertEquals("b", erase.getEditedImage().getMask());
    }
}
