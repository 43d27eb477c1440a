package app.pdftools;

/**
 * The host app's callback for the PDF tools. The tools only check that one is registered
 * (HookRegistry.hook) before they offer the premium screen.
 */
public interface AppHook {
}
