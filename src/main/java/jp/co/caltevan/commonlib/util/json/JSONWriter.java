package jp.co.caltevan.commonlib.util.json;

import java.io.IOException;
import java.io.Writer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSONWriter writes one JSON text to a Writer, an object or an array at a time:
 * <code>object()</code>, <code>key(</code>String<code>)</code>,
 * <code>value(</code>Object<code>)</code>, <code>array()</code>,
 * <code>endArray()</code> and <code>endObject()</code>. Each call returns the
 * writer, so calls can be chained. A call out of place throws a
 * <code>JSONException</code>.
 */
public class JSONWriter {
	/**
	 * True when a value has been written at the current level, so the next one
	 * needs a comma.
	 */
	private boolean comma;

	/**
	 * 'i' before the text, 'o' in an object, 'k' after a key, 'a' in an array,
	 * 'd' once the outermost object or array has closed.
	 */
	protected char mode;

	/**
	 * 'o' or 'a' for each open object or array, the innermost last.
	 */
	private final StringBuilder stack = new StringBuilder();

	/**
	 * The writer that receives the text.
	 */
	protected Writer writer;

	/**
	 * Make a fresh JSONWriter. It can be used to build one JSON text.
	 */
	public JSONWriter(Writer w) {
		comma = false;
		mode = 'i';
		writer = w;
	}

	/**
	 * Write a value or an opening brace. Values belong in an array or after a
	 * key; an opening brace may also start the text.
	 */
	private void append(String text, boolean opening) throws JSONException {
		// So a bare value before the text, a value in an object without a key, and anything at all
		// after 'd' all throw.
		if (mode != 'a' && mode != 'k' && !(opening && mode == 'i')) {
			throw new JSONException("Value out of sequence.");
		}
		// A value after a sibling gets a leading comma: after "[1", writing 2 gives ",2".
		write(comma ? "," + text : text);
		// A value after a key completes the pair, so the next call must be another key or
		// endObject.
		if (mode == 'k') {
			mode = 'o';
		}
		comma = true;
	}

	private void write(String text) throws JSONException {
		try {
			writer.write(text);
		} catch (IOException e) {
			// Wrapping keeps JSONException as the only checked exception thrown by this class.
			throw new JSONException(e.toString());
		}
	}

	private JSONWriter begin(char m) throws JSONException {
		append(m == 'o' ? "{" : "[", true);
		stack.append(m);
		mode = m;
		// Nothing is written inside the new container yet. The enclosing level's comma is set
		// again when end closes it.
		comma = false;
		return this;
	}

	private JSONWriter end(char m) throws JSONException {
		// This also rejects endObject straight after a key, since mode is then 'k'.
		if (mode != m) {
			throw new JSONException(m == 'o' ? "Misplaced endObject." : "Misplaced endArray.");
		}
		write(m == 'o' ? "}" : "]");
		stack.setLength(stack.length() - 1);
		// Once the outermost container closes, mode is 'd' and every further call throws.
		mode = stack.length() == 0 ? 'd' : stack.charAt(stack.length() - 1);
		// The closed container counts as a value of the enclosing level, so a following sibling
		// needs a comma.
		comma = true;
		return this;
	}

	/**
	 * Begin an object.
	 */
	public JSONWriter object() throws JSONException {
		return begin('o');
	}

	/**
	 * End an object.
	 */
	public JSONWriter endObject() throws JSONException {
		return end('o');
	}

	/**
	 * Begin an array.
	 */
	public JSONWriter array() throws JSONException {
		return begin('a');
	}

	/**
	 * End an array.
	 */
	public JSONWriter endArray() throws JSONException {
		return end('a');
	}

	/**
	 * Write a key. The next call must give its value.
	 */
	public JSONWriter key(String string) throws JSONException {
		if (string == null) {
			throw new JSONException("Null key.");
		}
		if (mode != 'o') {
			throw new JSONException("Misplaced key.");
		}
		write((comma ? "," : "") + JSONObject.quote(string) + ":");
		// The value that follows the colon must not get a comma.
		comma = false;
		mode = 'k';
		return this;
	}

	/**
	 * Write a value: null, a Boolean or a Number as JSON, a JSONString through
	 * its <code>toJSONString()</code>, anything else as a quoted string.
	 */
	public JSONWriter value(Object value) throws JSONException {
		final String text;
		if (value == null) {
			text = "null";
		} else if (value instanceof JSONString) {
			// The text is written as it is, without quoting or checking.
			text = ((JSONString)value).toJSONString();
		} else if (value instanceof Number) {
			// A NaN or infinite number makes this throw JSONException.
			text = JSONObject.numberToString((Number)value);
		} else if (value instanceof Boolean) {
			text = value.toString();
		} else {
			// For example, a Character x is written as "x", with quotes.
			text = JSONObject.quote(value.toString());
		}
		append(text, false);
		return this;
	}
}
