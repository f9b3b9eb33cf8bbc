package jp.co.caltevan.commonlib.util.json;

import java.io.StringWriter;

/**
 * A JSONStringer instance provides a <code>toString</code> method. For
 * example,
 * 
 * <pre>
 * JSONStringer j = new JSONStringer();
 * j.object().key(&quot;JSON&quot;).value(&quot;Hello, World!&quot;).endObject();
 * String t = j.toString();
 * println(t);
 * </pre>
 * 
 * which produces the string <code>{"JSON":"Hello, World!"}</code>.
 * <p>
 * The texts produced by the <code>toString</code> method will conform to
 * the JSON syntax rules.
 * <p>
 * Brackets and braces are treated differently. The writer will refuse to
 * generate JSON in which braces are mismatched.
 * <p>
 * There are no methods for generating pretty-printed or &quot;xml-ish&quot;
 * texts.
 */
public class JSONStringer extends JSONWriter {
	/**
	 * Make a fresh JSONStringer. It can be used to build one JSON text.
	 */
	public JSONStringer() {
		// The buffer is a StringWriter so the finished text can be read back in memory by
		// toString.
		super(new StringWriter());
	}

	/**
	 * Return the JSON text, or null if the text is not complete yet.
	 * 
	 * @return The JSON text.
	 */
	@Override
	public String toString() {
		// Mode 'd' is set only once the outermost object or array is closed; before that a partial
		// text would be invalid JSON, so null is returned.
		return mode == 'd' ? writer.toString() : null;
	}
}
