/*
 * Empty subclass that inherits both cache maps unchanged from TranslationCache.
 */
package app.data.store;

public class DefaultTranslationCache extends TranslationCache {
}
