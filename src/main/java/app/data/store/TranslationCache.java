/*
 * Two public, mutable hash maps keyed by string: one maps to files, one maps to text.
 */
package app.data.store;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class TranslationCache {
    public Map<String, File> files = new HashMap<>();
    public Map<String, String> texts = new HashMap<>();
}
