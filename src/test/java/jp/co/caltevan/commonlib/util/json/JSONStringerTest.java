/*
 * Drives JSONStringer through nested objects and arrays, checking the text it builds and that
 * calls made out of order throw JSONException. Until the outermost value is closed, toString gives
 * null rather than partial text.
 */
package jp.co.caltevan.commonlib.util.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JSONStringerTest {

    @Test
    public void writesNestedTextWithJSONString() throws JSONException {
        JSONStringer j = new JSONStringer();
        j.object().key("JSON").value("Hello, World!").endObject();
        assertEquals("{\"JSON\":\"Hello, World!\"}", j.toString());

        j = new JSONStringer();
        // null writes the literal null, a quote inside a string is escaped as \", and a JSONString
        // value is written as its raw toJSONString text.
        j.object().key("a").array().value(1).value(null).value(true).object().key("q").value("x\"y").endObject().endArray()
                .key("raw").value(new JSONString() {
                    @Override
                    public String toJSONString() {
                        return "[2.5]";
                    }
                });
        // The outer object is still open here, so no text is available yet.
        assertNull(j.toString());
        j.endObject();
        assertEquals("{\"a\":[1,null,true,{\"q\":\"x\\\"y\"}],\"raw\":[2.5]}", j.toString());
    }

    @Test
    public void refusesCallsOutOfPlace() throws JSONException {
        // Refused in turn: a key inside an array, a value with no key in an object, closing the
        // wrong container, closing an object while a key awaits its value, a second top-level
        // value once the first is closed, and a value before any container is opened.
        assertRefused(new JSONStringer().array(), "key");
        assertRefused(new JSONStringer().object(), "value");
        assertRefused(new JSONStringer().object(), "endArray");
        assertRefused(new JSONStringer().array(), "endObject");
        assertRefused(new JSONStringer().object().key("k"), "endObject");
        assertRefused(new JSONStringer().array().endArray(), "array");
        assertRefused(new JSONStringer(), "value");
    }

    private static void assertRefused(JSONWriter w, String call) {
        try {
            // Any name other than the four listed falls through to array().
            switch (call) {
                case "key": w.key("k"); break;
                case "value": w.value("v"); break;
                case "endArray": w.endArray(); break;
                case "endObject": w.endObject(); break;
                default: w.array(); break;
            }
            fail(call + " was not refused");
        } catch (JSONException expected) {
        }
    }
}
